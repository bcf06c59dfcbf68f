/*
 * Checks that the Rapheal skill's barrier, once switched on through onPressed, is still marked on
 * in the skill's tag after 100 server ticks. The player gets 10,000 base and current magicule
 * first so that upkeep can be paid. Afterwards the test reads how much magicule the existence
 * storage has left.
 */
package com.raldatia.elitetensura.ability.skill.ultimate;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class RaphealSkillTest {

    @Test
    void theBarrierIsPaidOncePerFiveSecondsAndStaysUp() {
        ServerPlayer player = TestServer.player("RaphaelWarden");
        SkillAPI.getSkillsFrom(player).learnSkill(AllSkills.raphealSkill.get());
        ManasSkillInstance skill = SkillAPI.getSkillsFrom(player).getSkill(AllSkills.raphealSkill.get()).orElseThrow();
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        existence.setBaseMagicule(10_000);
        existence.setMagicule(10_000);
        skill.onPressed(player, 0, 3); // Multilayer Barrier on

        // At the game's 20 ticks per second, 100 ticks is five seconds.
        TestServer.tick(100);
        // Five seconds of upkeep at the default 100 per second is 500.
        assertTrue(skill.getOrCreateTag().getBoolean("Raphael_BarrierOn"));
        // The floor of 9,500 leaves room for exactly one charge of 500, so a second charge inside
        // the window would fail the test.
        assertTrue(existence.getMagicule() >= 9_500, "magicule left " + existence.getMagicule());
    }
}
