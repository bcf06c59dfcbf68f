/*
 * Builds the personal-perk catalog once, during class initialisation, and returns that same list
 * afterward. Each perk carries an id, name, description, cost, duration in seconds and a list of
 * AttributeNationBonus grants. forge_focus and frugal_hands have empty grant lists, so they add no
 * attribute modifier.
 */
package com.raldatia.elitetensura.personal.perk;

import com.raldatia.elitetensura.nation.bonus.AttributeNationBonus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * The built-in personal-perk catalog.
 *
 * <p>Durations are in seconds (0 = never expires). Grants reuse
 * {@link AttributeNationBonus} so perks apply through the same pipeline as
 * nation bonuses.
 */
public final class BuiltinPersonalPerks {

    private BuiltinPersonalPerks() {}

    /**
     * Builds ids in the tensura namespace, for example tensura:magicule_gain.
     */
    private static ResourceLocation tensuraId(String path) {
        return ResourceLocation.fromNamespaceAndPath("tensura", path);
    }

    /**
     * List.copyOf makes the catalog unmodifiable, so callers of getPerks cannot add or remove
     * perks.
     */
    private static final List<PersonalPerk> perks = List.copyOf(buildPerks());

    private static List<PersonalPerk> buildPerks() {
        List<PersonalPerk> perks = new ArrayList<>();

        // 7 * 24 * 3600L gives 604,800 seconds, one week; the L suffix makes the final
        // multiplication long.
        perks.add(new PersonalPerk(
                "forge_focus", "Forge Focus",
                "Wider hammer sweet spots at the forge for a week.",
                5_000_000L, 7 * 24 * 3600L,
                List.of()));

        // ADD_MULTIPLIED_BASE with 0.05 adds 5% of each attribute's base value, applied to both
        // gain attributes.
        perks.add(new PersonalPerk(
                "keen_senses", "Keen Senses",
                "+5% magicule and aura gain from kills for a week.",
                10_000_000L, 7 * 24 * 3600L,
                List.of(
                        new AttributeNationBonus(
                                tensuraId("magicule_gain"),
                                AttributeModifier.Operation.ADD_MULTIPLIED_BASE,
                                0.05),
                        new AttributeNationBonus(
                                tensuraId("aura_gain"),
                                AttributeModifier.Operation.ADD_MULTIPLIED_BASE,
                                0.05))));

        // ADD_MULTIPLIED_TOTAL multiplies the final speed by 1.05, after the other modifiers.
        perks.add(new PersonalPerk(
                "wanderers_stride", "Wanderer's Stride",
                "+5% movement speed for a week.",
                7_500_000L, 7 * 24 * 3600L,
                List.of(new AttributeNationBonus(
                        ResourceLocation.parse("minecraft:generic.movement_speed"),
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
                        0.05))));

        // ADD_VALUE adds a flat 2.0, one heart of maximum health.
        perks.add(new PersonalPerk(
                "hardy", "Hardy",
                "+2 max health for a week.",
                7_500_000L, 7 * 24 * 3600L,
                List.of(new AttributeNationBonus(
                        ResourceLocation.parse("minecraft:generic.max_health"),
                        AttributeModifier.Operation.ADD_VALUE,
                        2.0))));

        // With no grants, applyActiveBonuses has nothing to apply for this perk; hasPerk is the
        // shown way to query it by id.
        perks.add(new PersonalPerk(
                "frugal_hands", "Frugal Hands",
                "Magicule-flow forge stages cost 10% less magicule for a week.",
                5_000_000L, 7 * 24 * 3600L,
                List.of()));

        return perks;
    }

    /**
     * Returns the same shared unmodifiable list on every call.
     */
    public static List<PersonalPerk> getPerks() {
        return perks;
    }

}
