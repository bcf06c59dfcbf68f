/*
 * Calls MixinMagicUtils' chant-annulment handler through Handlers.call. An original true result is
 * kept. Hecate learned but not toggled adds nothing, while Hecate toggled turns a false result
 * into true.
 */
package com.raldatia.elitetensura.mixin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class MixinMagicUtilsTest {

    @Test
    void toggledHecateGrantsChantAnnulment() {
        ServerPlayer player = TestServer.player("MixChant");
        assertFalse(annulment(false, player));
        assertTrue(annulment(true, player), "an existing annulment is kept");

        SkillAPI.getSkillsFrom(player).learnSkill(AllSkills.hecateSkill.get());
        // Learning Hecate alone is not enough; it must also be toggled.
        assertFalse(annulment(false, player), "slotted but not toggled");
        SkillAPI.getSkillsFrom(player).getSkill(AllSkills.hecateSkill.get()).orElseThrow().setToggled(true);
        assertTrue(annulment(false, player));
    }

    private static boolean annulment(boolean original, ServerPlayer player) {
        // The first argument is the annulment value the injection point computed, which the
        // handler may keep or raise to true.
        return (boolean) Handlers.call(MixinMagicUtils.class, null, "et$hasChantAnnulment", original, player);
    }
}
