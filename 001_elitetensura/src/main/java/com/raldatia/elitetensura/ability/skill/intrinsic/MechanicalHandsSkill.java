/*
 * Toggled intrinsic skill that, while on, adds two ADD_MULTIPLIED_BASE modifiers, one for block
 * break speed and one for attack speed, both under the same id. Turning it on scales both by
 * masteredFactor once mastered and grants a mastery point while unmastered. Turning it off removes
 * both by that id. It costs no magicule.
 */
package com.raldatia.elitetensura.ability.skill.intrinsic;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * Intrinsic skill of mechanical bodies (registered only with Create loaded). While toggled on the
 * hands work like tools: faster block breaking and faster swings, more of both once mastered.
 */
public class MechanicalHandsSkill extends Skill {

    /**
     * One id names both modifiers; they sit on different attributes, so they don't collide, and
     * onToggleOff needs this same id to remove them.
     */
    private static final ResourceLocation skillId =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "mechanical_hands");
    private static final double breakSpeedBonus = 0.5;
    private static final double attackSpeedBonus = 0.2;
    /**
     * Unmastered gives +0.5 and +0.2 of base; mastered gives 0.5 × 1.5 = +0.75 and 0.2 × 1.5 =
     * +0.3 of base.
     */
    private static final double masteredFactor = 1.5;

    public MechanicalHandsSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/intrinsic/mechanical_hands.png");
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return 0.0D;
    }

    /** Granted by race, never acquired. */
    @Override
    public boolean checkAcquiringRequirement(Player player, double magicule) {
        return false;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        // Mastery is read before the point below is added, so the toggle that reaches mastery
        // still applies the unmastered bonus until the skill is toggled on again.
        double factor = instance.isMastered(entity) ? masteredFactor : 1.0;
        // Keyed by skillId, so toggling on again replaces the modifiers instead of stacking.
        AttributeInstance breakSpeed = entity.getAttribute(Attributes.BLOCK_BREAK_SPEED);
        if (breakSpeed != null) breakSpeed.addOrReplacePermanentModifier(new AttributeModifier(
                skillId, breakSpeedBonus * factor, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        AttributeInstance attackSpeed = entity.getAttribute(Attributes.ATTACK_SPEED);
        if (attackSpeed != null) attackSpeed.addOrReplacePermanentModifier(new AttributeModifier(
                skillId, attackSpeedBonus * factor, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        // Each toggle-on before mastery earns one mastery point; toggling off earns none.
        if (!instance.isMastered(entity)) instance.addMasteryPoint(entity);
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        AttributeInstance breakSpeed = entity.getAttribute(Attributes.BLOCK_BREAK_SPEED);
        if (breakSpeed != null) breakSpeed.removeModifier(skillId);
        AttributeInstance attackSpeed = entity.getAttribute(Attributes.ATTACK_SPEED);
        if (attackSpeed != null) attackSpeed.removeModifier(skillId);
    }
}
