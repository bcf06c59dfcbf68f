/*
 * Defines a harmful slowing effect: five multiplicative modifiers cut movement, swim, jump, attack
 * and block-break speed, and a once-per-second tick cancels sprinting. The tick can also end the
 * effect early when Abnormal Condition Nullification is toggled.
 */
package com.raldatia.elitetensura.effect;

import io.github.manasmods.manascore.attribute.api.ManasCoreAttributes;
import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.effect.template.TensuraMobEffect;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FenrirSwordEffect extends TensuraMobEffect {
    /**
     * One id serves all five modifiers, which works because each attribute keeps its own modifier
     * set.
     */
    private static final ResourceLocation fenrirModifierId =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "fenrir_sword_effect");

    public FenrirSwordEffect() {
        super(MobEffectCategory.HARMFUL, 0xBFFF);

        addAttributeModifier(
                Attributes.MOVEMENT_SPEED,
                fenrirModifierId,
                -0.20F,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        addAttributeModifier(
                ManasCoreAttributes.SWIM_SPEED_MULTIPLIER,
                fenrirModifierId,
                -0.20F,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        addAttributeModifier(
                Attributes.JUMP_STRENGTH,
                fenrirModifierId,
                -0.33F,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        addAttributeModifier(
                Attributes.ATTACK_SPEED,
                fenrirModifierId,
                -0.10F,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        addAttributeModifier(
                Attributes.BLOCK_BREAK_SPEED,
                fenrirModifierId,
                -0.30F,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int remainingTicks) {
        // The int is what the game passes as the amplifier. With nullification toggled it drops by
        // one, so at amplifier 0 it reaches -1, and returning false removes the effect.
        if (SkillUtils.isSkillToggled(livingEntity, ResistanceSkills.ABNORMAL_CONDITION_NULLIFICATION.get())) {
            remainingTicks--;
            if (remainingTicks < 0) {
                return false;
            }
        }

        // Sprinting stops only if the value, after any reduction, is at least 1: amplifier 0 never
        // stops it, and amplifier 1 stops it only without nullification.
        if (livingEntity.isSprinting() && remainingTicks >= 1) {
            livingEntity.setSprinting(false);
        }

        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // duration counts the remaining ticks, so this fires once every 20 ticks.
        return duration % 20 == 0;
    }
}
