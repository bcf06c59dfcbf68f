package com.raldatia.elitetensura.ability.skill.intrinsic;

import io.github.manasmods.manascore.attribute.api.ManasCoreAttributes;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

/**
 * Intrinsic skill of mechanical bodies (registered only with Create loaded). While toggled on the
 * lenses see in the dark and find weak points: night vision and a higher critical chance, more
 * once mastered.
 */
public class MechanicalEyeSkill extends Skill {

    private static final ResourceLocation skillId =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "mechanical_eyes");
    /** Percentage points of critical chance. */
    private static final double critChanceBonus = 5.0;
    private static final double masteredCritChanceBonus = 10.0;

    public MechanicalEyeSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/intrinsic/mechanical_eyes.png");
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
        entity.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, MobEffectInstance.INFINITE_DURATION,
                0, false, false, true));
        AttributeInstance crit = entity.getAttribute(ManasCoreAttributes.CRITICAL_ATTACK_CHANCE);
        if (crit != null) crit.addOrReplacePermanentModifier(new AttributeModifier(skillId,
                instance.isMastered(entity) ? masteredCritChanceBonus : critChanceBonus,
                AttributeModifier.Operation.ADD_VALUE));
        if (!instance.isMastered(entity)) instance.addMasteryPoint(entity);
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        // Only the endless night vision this skill gave is removed; a potion's is left alone.
        MobEffectInstance vision = entity.getEffect(MobEffects.NIGHT_VISION);
        if (vision != null && vision.isInfiniteDuration()) entity.removeEffect(MobEffects.NIGHT_VISION);
        AttributeInstance crit = entity.getAttribute(ManasCoreAttributes.CRITICAL_ATTACK_CHANCE);
        if (crit != null) crit.removeModifier(skillId);
    }
}
