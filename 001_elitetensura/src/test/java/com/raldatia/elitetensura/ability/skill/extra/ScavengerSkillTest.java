/*
 * Follows Luck from the scavenger skill through its two modes. While unmastered it is granted on
 * every tick. At max mastery it is granted only while the skill is toggled on, and toggling off
 * clears it at once.
 */
package com.raldatia.elitetensura.ability.skill.extra;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

class ScavengerSkillTest {

    @Test
    void givesLuckPassivelyUntilMasteredThenOnlyWhileToggledOn() {
        ServerPlayer player = TestServer.player("LuckyScavenger");
        ScavengerSkill scavenger = AllSkills.scavengerSkill.get();
        SkillAPI.getSkillsFrom(player).learnSkill(scavenger);
        ManasSkillInstance instance = SkillAPI.getSkillsFrom(player).getSkill(scavenger).orElseThrow();

        // One server tick is enough for the unmastered skill to apply Luck.
        TestServer.tick(1);
        assertTrue(player.hasEffect(MobEffects.LUCK));

        // Once mastered it stops ticking until toggled on.
        instance.setMastery(scavenger.getMaxMastery());
        // Luck is removed by hand first, so the next tick shows whether the mastered skill grants
        // it again.
        player.removeEffect(MobEffects.LUCK);
        TestServer.tick(1);
        assertFalse(player.hasEffect(MobEffects.LUCK));

        // The host's toggle key: flip the state, then the skill's toggle hook.
        assertTrue(instance.canBeToggled(player));
        instance.setToggled(true);
        instance.onToggleOn(player);
        TestServer.tick(1);
        assertTrue(player.hasEffect(MobEffects.LUCK));

        instance.setToggled(false);
        instance.onToggleOff(player);
        // Checked both right after onToggleOff and after a further tick, so the hook clears Luck
        // and the tick does not put it back.
        assertFalse(player.hasEffect(MobEffects.LUCK));
        TestServer.tick(1);
        assertFalse(player.hasEffect(MobEffects.LUCK));
    }
}
