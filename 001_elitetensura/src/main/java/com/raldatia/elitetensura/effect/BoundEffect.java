/*
 * Defines a harmful effect that weakens a target through three multiplicative attribute modifiers
 * and has no tick behaviour of its own.
 */
package com.raldatia.elitetensura.effect;

import io.github.manasmods.tensura.effect.template.TensuraMobEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class BoundEffect extends TensuraMobEffect {
    public BoundEffect() {
        super(MobEffectCategory.HARMFUL, 0x5A4A3A);

        // ADD_MULTIPLIED_TOTAL multiplies the final value by one plus the amount, so -0.30 leaves
        // 70%: 10 attack damage becomes 7. The armor cut below works the same way.
        addAttributeModifier(
                Attributes.ATTACK_DAMAGE,
                ResourceLocation.fromNamespaceAndPath("elitetensura", "effect.bound.attack"),
                -0.30,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        addAttributeModifier(
                Attributes.ARMOR,
                ResourceLocation.fromNamespaceAndPath("elitetensura", "effect.bound.armor"),
                -0.30,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        // The -0.80 speed cut leaves 20% of movement speed, e.g. 0.1 becomes 0.02.
        addAttributeModifier(
                Attributes.MOVEMENT_SPEED,
                ResourceLocation.fromNamespaceAndPath("elitetensura", "effect.bound.speed"),
                -0.80,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );
    }
}
