/*
 * Checks the mechanical eye skill's toggle effects. Turning it on gives infinite night vision and
 * a critical-chance bonus of 5, or 10 at max mastery. Turning it off takes both away but keeps a
 * finite night vision that came from elsewhere.
 */
package com.raldatia.elitetensura.ability.skill.intrinsic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.attribute.api.ManasCoreAttributes;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

class MechanicalEyeSkillTest {

    /** The host's toggle key: flip the state, then the skill's toggle hook. */
    private static void toggle(ManasSkillInstance instance, ServerPlayer player) {
        // Flipping the state before calling the hook matters: each hook then runs with isToggled
        // already showing the new state.
        instance.setToggled(!instance.isToggled());
        if (instance.isToggled()) instance.onToggleOn(player);
        else instance.onToggleOff(player);
    }

    @Test
    void lensesGiveNightVisionAndCritChanceWhileToggledOn() {
        ServerPlayer player = TestServer.player("MechanicalEyes");
        SkillAPI.getSkillsFrom(player).learnSkill(AllSkills.mechanicalEyesSkill.get());
        ManasSkillInstance eyes = SkillAPI.getSkillsFrom(player).getSkill(AllSkills.mechanicalEyesSkill.get()).orElseThrow();
        // The baseline is read before any toggle, so each check compares against the unmodified
        // attribute.
        double crit = player.getAttributeValue(ManasCoreAttributes.CRITICAL_ATTACK_CHANCE);

        toggle(eyes, player);
        assertTrue(player.getEffect(MobEffects.NIGHT_VISION).isInfiniteDuration());
        assertEquals(crit + 5.0, player.getAttributeValue(ManasCoreAttributes.CRITICAL_ATTACK_CHANCE), 1e-9);
        // Turning the skill on once leaves its mastery at 1.
        assertEquals(1, eyes.getMastery());

        toggle(eyes, player);
        assertFalse(player.hasEffect(MobEffects.NIGHT_VISION));
        assertEquals(crit, player.getAttributeValue(ManasCoreAttributes.CRITICAL_ATTACK_CHANCE), 1e-9);

        // Mastered lenses see sharper; toggling off leaves a potion's night vision alone.
        eyes.setMastery(eyes.getMaxMastery());
        toggle(eyes, player);
        assertEquals(crit + 10.0, player.getAttributeValue(ManasCoreAttributes.CRITICAL_ATTACK_CHANCE), 1e-9);
        // The infinite night vision is swapped for a 600-tick one, so the final toggle off meets a
        // finite-duration night vision and must leave it in place.
        player.removeEffect(MobEffects.NIGHT_VISION);
        player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 600));
        toggle(eyes, player);
        assertTrue(player.hasEffect(MobEffects.NIGHT_VISION));
    }
}
