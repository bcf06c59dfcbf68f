/*
 * Defines a harmful effect whose only action is a flat armor reduction, with no tick behaviour.
 */
package com.raldatia.elitetensura.effect;

import io.github.manasmods.tensura.effect.template.TensuraMobEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class RendEffect extends TensuraMobEffect {
    public RendEffect() {
        super(MobEffectCategory.HARMFUL, 0x8B0000);

        // ADD_VALUE subtracts 2 armor points directly, before any multiplicative modifiers, so 10
        // armor becomes 8.
        addAttributeModifier(
                Attributes.ARMOR,
                ResourceLocation.fromNamespaceAndPath("elitetensura", "effect.rend"),
                -2.0D,
                AttributeModifier.Operation.ADD_VALUE
        );
    }
}
