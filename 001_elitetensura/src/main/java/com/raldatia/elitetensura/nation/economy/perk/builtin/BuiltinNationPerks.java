/*
 * Defines the mod's fixed set of nation perks as NationPerk values and hands them out as a fresh
 * mutable list on each call. Each perk pairs a string id, display name and description with a
 * price in cents, a duration in seconds and a list of NationBonus effects. Timed perks last 3,600
 * seconds. Permanent perks use a duration of 0. Only three perks carry bonuses; the rest rely on
 * other code checking their id.
 */
package com.raldatia.elitetensura.nation.economy.perk.builtin;

import com.raldatia.elitetensura.nation.bonus.AttributeNationBonus;
import com.raldatia.elitetensura.nation.bonus.EffectNationBonus;
import com.raldatia.elitetensura.nation.economy.perk.NationPerk;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Built-in nation perk definitions shipped with the mod.
 */
public final class BuiltinNationPerks {

    private BuiltinNationPerks() {}

    /**
     * Attack damage is changed with ADD_MULTIPLIED_TOTAL, which Minecraft applies to the final
     * value, so 0.1 means +10%: a base of 5.0 becomes 5.5.
     */
    private static final ResourceLocation attackDamageAttribute =
            ResourceLocation.parse("minecraft:generic.attack_damage");
    private static final ResourceLocation hasteEffect = ResourceLocation.parse("minecraft:haste");
    private static final ResourceLocation resistanceEffect =
            ResourceLocation.parse("minecraft:resistance");

    /**
     * Builds a new ArrayList on every call, so callers may add to or trim the result without
     * touching later calls.
     */
    public static List<NationPerk> builtinPerks() {
        List<NationPerk> perks = new ArrayList<>();

        // 850_000L is read as cents, so 8,500.00 in whole units, and 3_600L seconds is one hour.
        // The war_footing id is the key the registry stores under.
        perks.add(new NationPerk(
                "war_footing", "War Footing",
                "Boosts the nation's fighting strength for one hour.",
                850_000L, 3_600L,
                List.of(new AttributeNationBonus(attackDamageAttribute,
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, 0.1))));

        perks.add(new NationPerk(
                "swift_hands", "Swift Hands",
                "Grants Haste I to nation members for one hour.",
                850_000L, 3_600L,
                List.of(new EffectNationBonus(hasteEffect, 0, false))));

        perks.add(new NationPerk(
                "stone_skin", "Stone Skin",
                "Grants Resistance I to nation members for one hour.",
                850_000L, 3_600L,
                List.of(new EffectNationBonus(resistanceEffect, 0, false))));

        // The empty bonus list means this perk changes no attribute or effect itself; any tax
        // change must come from code that checks the "tax_holiday" id.
        perks.add(new NationPerk(
                "tax_holiday", "Tax Holiday",
                "Suspends the nation tax for one hour.",
                1_000_000L, 3_600L,
                List.of()));

        // --- Permanent effects (no duration) -------------------------------
        perks.add(new NationPerk(
                "veterans_discount", "Veteran's Discount",
                "Halves the treasury cost of declaring war.",
                200_000_000L, 0L, List.of()));

        // Permanent perks keep their ids as lookup keys. For example,
        // NationMissionManager.rollCycle tests hasPerk("charter_of_industry") to add
        // missionSlotBonus extra mission slots, so renaming an id here silently disables its
        // effect.
        perks.add(new NationPerk(
                "forge_boon", "Forge Boon",
                "Members forge with greater quality and crit chance at stations in the nation's territory.",
                50_000_000L, 0L, List.of()));

        perks.add(new NationPerk(
                "spawner_overclock", "Spawner Overclock",
                "Nation spawners unlock mobs and raise their cap as if the nation were a level higher.",
                100_000_000L, 0L, List.of()));

        perks.add(new NationPerk(
                "golden_ledger", "Golden Ledger",
                "The treasury's daily savings interest is increased.",
                30_000_000L, 0L, List.of()));

        perks.add(new NationPerk(
                "honored_name", "Honored Name",
                "The nation's good reputation no longer decays over time.",
                10_000_000L, 0L, List.of()));

        perks.add(new NationPerk(
                "charter_of_industry", "Charter of Industry",
                "The nation draws an extra mission every cycle.",
                60_000_000L, 0L, List.of()));

        perks.add(new NationPerk(
                "bond_of_souls", "Bond of Souls",
                "Members gain a larger share of EP from their subordinates' kills.",
                20_000_000L, 0L, List.of()));

        perks.add(new NationPerk(
                "deep_pockets", "Deep Pockets",
                "The nation may keep more contracts open on its board at once.",
                15_000_000L, 0L, List.of()));

        perks.add(new NationPerk(
                "defenders_resolve", "Defender's Resolve",
                "Members earn bonus war points from kills while the nation fights as the defender.",
                150_000_000L, 0L, List.of()));

        perks.add(new NationPerk(
                "magicule_attunement", "Magicule Attunement",
                "Members slowly recover magicule and aura while inside the nation's territory.",
                40_000_000L, 0L, List.of()));

        return perks;
    }
}
