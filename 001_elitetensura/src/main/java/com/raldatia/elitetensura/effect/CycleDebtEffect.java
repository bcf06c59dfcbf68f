/*
 * Defines a harmful effect that lowers an entity's maximum health and maximum magicule by the same
 * multiplicative fraction.
 */
package com.raldatia.elitetensura.effect;

import io.github.manasmods.tensura.effect.template.TensuraMobEffect;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class CycleDebtEffect extends TensuraMobEffect {
    private static final ResourceLocation healthModifierId =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "cycle_debt_health");

    private static final ResourceLocation magiculeModifierId =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "cycle_debt_magicule");

    public CycleDebtEffect() {
        super(MobEffectCategory.HARMFUL, 0x4B0082);

        // With ADD_MULTIPLIED_TOTAL, -0.15 scales the final value by 0.85, so a max health of 20
        // becomes 17 and a max magicule of 1000 becomes 850.
        addAttributeModifier(
                Attributes.MAX_HEALTH,
                healthModifierId,
                -0.15,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        // Magicule is a Tensura attribute rather than a vanilla one, so this modifier only matters
        // on entities whose attribute map holds MAX_MAGICULE.
        addAttributeModifier(
                TensuraAttributes.MAX_MAGICULE,
                magiculeModifierId,
                -0.15,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );
    }
}
