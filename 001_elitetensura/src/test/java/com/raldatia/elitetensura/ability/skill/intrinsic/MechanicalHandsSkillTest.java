/*
 * Checks the mechanical hands skill while it is toggled on. It multiplies block break speed by 1.5
 * and attack speed by 1.2, and raises the break factor to 1.75 once mastered. Toggling off
 * restores both attributes.
 */
package com.raldatia.elitetensura.ability.skill.intrinsic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class MechanicalHandsSkillTest {

    @Test
    void handsSpeedUpBreakingAndSwingsWhileToggledOnMoreOnceMastered() {
        ServerPlayer player = TestServer.player("MechanicalHands");
        SkillAPI.getSkillsFrom(player).learnSkill(AllSkills.mechanicalHandsSkill.get());
        ManasSkillInstance hands = SkillAPI.getSkillsFrom(player).getSkill(AllSkills.mechanicalHandsSkill.get()).orElseThrow();
        // Both baselines are taken before the toggle, so every expected value is a factor of the
        // unmodified attribute.
        double breakSpeed = player.getAttributeValue(Attributes.BLOCK_BREAK_SPEED);
        double attackSpeed = player.getAttributeValue(Attributes.ATTACK_SPEED);

        // The host's toggle key: flip the state, then the skill's toggle hook.
        hands.setToggled(true);
        hands.onToggleOn(player);
        assertEquals(breakSpeed * 1.5, player.getAttributeValue(Attributes.BLOCK_BREAK_SPEED), 1e-9);
        // Only break speed is rechecked after mastery; attack speed is next checked at toggle off.
        assertEquals(attackSpeed * 1.2, player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-9);

        hands.setMastery(hands.getMaxMastery());
        hands.onToggleOn(player); // toggled on again: replaced, not stacked
        assertEquals(breakSpeed * 1.75, player.getAttributeValue(Attributes.BLOCK_BREAK_SPEED), 1e-9);

        // A single toggle off must undo the replaced modifier, leaving both attributes at their
        // baseline rather than at the first 1.5 step.
        hands.setToggled(false);
        hands.onToggleOff(player);
        assertEquals(breakSpeed, player.getAttributeValue(Attributes.BLOCK_BREAK_SPEED), 1e-9);
        assertEquals(attackSpeed, player.getAttributeValue(Attributes.ATTACK_SPEED), 1e-9);
    }
}
