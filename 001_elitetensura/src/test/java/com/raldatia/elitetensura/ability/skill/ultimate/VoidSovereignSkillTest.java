/*
 * Checks that when the Void Sovereign domain is on and the player's aura is zero, a single server
 * tick prints output that names the mode in brackets.
 */
package com.raldatia.elitetensura.ability.skill.ultimate;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class VoidSovereignSkillTest {

    @Test
    void theDomainTurnsOffByItsModeNameWhenAuraRunsShort() {
        ServerPlayer player = TestServer.player("VoidSovereign");
        SkillAPI.getSkillsFrom(player).learnSkill(AllSkills.voidSovereignSkill.get());
        ManasSkillInstance skill = SkillAPI.getSkillsFrom(player).getSkill(AllSkills.voidSovereignSkill.get()).orElseThrow();
        skill.onPressed(player, 0, 0); // Void Domain on
        // Aura is emptied only after the domain is switched on, so the next tick finds it short.
        TensuraStorages.getExistenceFrom(player).setAura(0);

        // capture returns everything printed during the one tick as a string, which the assertion
        // then searches.
        String out = TestServer.capture(() -> TestServer.tick(1));
        assertTrue(out.contains("[Void Domain]"), out);
    }
}
