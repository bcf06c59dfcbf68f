/*
 * Reads a player's forge-bonus attributes into one immutable snapshot. compute fetches each
 * attribute through value, which reads 0 for any attribute the player has no instance of. It
 * floors the bonus slots and the minimum quality to whole numbers.
 */
package com.raldatia.elitetensura.forge.bonus;

import com.raldatia.elitetensura.registry.attributes.ETAttributes;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;

/**
 * The forge bonuses a player carries as attributes (titles, synergies, records, nation boons),
 * read in one snapshot. Chances are fractions (0-1), {@code qualityMult} and {@code xpMult} are
 * added fractions, {@code minQuality} is a quality rank ordinal.
 */
public record CraftingModifiers(double qualityFlat, double qualityMult, int bonusSlots, double critChance,
                                double failReduction, double xpMult, double rareChance, double hiddenChance,
                                int minQuality, double bonusAttack, double bonusArmor) {

    /**
     * All-zero snapshot, returned for a null player so every bonus reads as no effect.
     */
    public static final CraftingModifiers NONE = new CraftingModifiers(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

    public static CraftingModifiers compute(Player player) {
        if (player == null) return NONE;
        // Fractional slot and rank values are floored, so 2.7 enhancement slots gives 2 bonus
        // slots and 1.9 minimum quality gives ordinal 1.
        return new CraftingModifiers(
                value(player, ETAttributes.qualityFlat),
                value(player, ETAttributes.qualityMult),
                (int) Math.floor(value(player, ETAttributes.enhancementSlots)),
                value(player, ETAttributes.critChance),
                value(player, ETAttributes.failureReduction),
                value(player, ETAttributes.xpMult),
                value(player, ETAttributes.rareModifierChance),
                value(player, ETAttributes.hiddenPotentialChance),
                (int) Math.floor(value(player, ETAttributes.minQuality)),
                value(player, ETAttributes.bonusAttackDamage),
                value(player, ETAttributes.bonusArmor));
    }

    /**
     * The raw Holder parameter needs an unchecked cast to Holder<Attribute>, hence the suppressed
     * warnings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static double value(Player player, Holder attribute) {
        AttributeInstance instance = player.getAttribute((Holder<Attribute>) attribute);
        // A missing instance yields 0.0, matching the NONE value for that field.
        return instance == null ? 0.0 : instance.getValue();
    }
}
