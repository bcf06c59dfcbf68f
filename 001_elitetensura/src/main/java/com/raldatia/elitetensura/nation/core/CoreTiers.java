package com.raldatia.elitetensura.nation.core;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tier table of the National Core. Every value comes from a comma-separated string in
 * {@link ETNationConfig.Core} indexed by tier (1..{@link #tierCount()}), so tiers are added or
 * removed in config. Costs are converted to cents through
 * {@link NationEconomyManager#toCents}.
 */
public final class CoreTiers {

    /**
     * The tier count comes from the cost list alone, so raising this does not add tiers.
     */
    public static final int MAX_TIERS = 4;

    private CoreTiers() {
    }

    private static ETNationConfig.Core coreConfig() {
        return ETNationConfig.core();
    }

    /**
     * Deduplicates malformed-entry warnings so a bad tier-list entry is only logged once.
     */
    private static final Set<String> warnedEntries = ConcurrentHashMap.newKeySet();

    /**
     * Tiers are counted from the cost list; the other per-tier lists may be shorter and fall back
     * to their flat defaults past their end.
     */
    public static int tierCount() {
        // Never report zero tiers, even if the cost list is empty.
        return Math.max(1, splitTierList(coreConfig().tierCostDollars).length);
    }

    /**
     * Out-of-range tiers snap to the nearest valid tier: with four cost entries, 0 reads tier 1
     * and 9 reads tier 4.
     */
    public static int clampTier(int tier) {
        return Math.max(1, Math.min(tierCount(), tier));
    }

    /**
     * Per-tier table values. Each falls back to the matching flat default in
     * {@link ETNationConfig.Core} when a tier list is shorter than the tier count or its entry is
     * not a number.
     */
    public static double maxHpForTier(int tier) {
        return tierListValue(coreConfig().tierMaxHp, tier, coreConfig().maxHp);
    }

    public static int auraRadiusForTier(int tier) {
        return (int) Math.round(tierListValue(coreConfig().tierAuraRadiusChunks, tier, coreConfig().auraRadiusChunks));
    }

    public static double auraRegenForTier(int tier) {
        return tierListValue(coreConfig().tierAuraRegenBonus, tier, coreConfig().auraRegenBonus);
    }

    public static double auraArmorForTier(int tier) {
        return tierListValue(coreConfig().tierAuraArmorBonus, tier, coreConfig().auraArmorBonus);
    }

    public static int fallWarPointsForTier(int tier) {
        return (int) Math.round(tierListValue(coreConfig().tierFallWarPoints, tier, coreConfig().fallWarPoints));
    }

    /**
     * Budget cost of upgrading from {@code tier} to the next tier. Returns -1 when the next tier
     * is past the end of the cost table or its entry is not a number.
     */
    public static long costForTier(int tier) {
        // Reads the entry of the next tier, not this one, and the tier is not clamped. With
        // "0,500,2000,8000", costForTier(1) reads 500 and costForTier(4) returns -1, so the first
        // entry is never charged here.
        int index = tier + 1;
        String[] entries = splitTierList(coreConfig().tierCostDollars);
        if (index > entries.length) {
            return -1L;
        }
        String entry = entries[index - 1].trim();
        try {
            double dollars = Double.parseDouble(entry);
            return NationEconomyManager.toCents(dollars);
        } catch (NumberFormatException malformed) {
            // The key includes the whole list string, so editing the list lets the same bad entry
            // warn again.
            if (warnedEntries.add(coreConfig().tierCostDollars + "|" + entry)) {
                EliteTensuraAddon.LOGGER.warn(
                        "ETNationConfig.Core.tierCostDollars entry '{}' is not a number; tier {} cannot be bought",
                        entry, index);
            }
            return -1L;
        }
    }

    public static String describeTier(int tier) {
        int clamped = clampTier(tier);
        return String.format("%,d HP \u00b7 %d-chunk aura \u00b7 +%d%% regen \u00b7 +%d armor",
                Math.round(maxHpForTier(clamped)),
                auraRadiusForTier(clamped),
                Math.round(auraRegenForTier(clamped) * 100.0),
                Math.round(auraArmorForTier(clamped)));
    }

    private static String[] splitTierList(String raw) {
        // String.split drops trailing empty strings, so "1,2," has two entries, while ",,3" keeps
        // two blanks that fail to parse and fall back.
        return raw == null || raw.isBlank() ? new String[0] : raw.split(",");
    }

    /**
     * Reads entry {@code tier - 1} of a comma-separated per-tier list, falling back to the matching
     * flat default when the list is shorter than the tier count or the entry is not a number.
     */
    private static double tierListValue(String raw, int tier, double fallback) {
        String[] entries = splitTierList(raw);
        // Clamped against the cost-list count, so a tier list longer than the cost list never has
        // its extra entries read.
        int index = clampTier(tier) - 1;
        if (index >= entries.length) {
            return fallback;
        }
        String entry = entries[index].trim();
        try {
            return Double.parseDouble(entry);
        } catch (NumberFormatException malformed) {
            if (warnedEntries.add(raw + "|" + entry)) {
                EliteTensuraAddon.LOGGER.warn(
                        "ETNationConfig.Core tier list '{}' entry '{}' is not a number; using {}",
                        raw, entry, fallback);
            }
            return fallback;
        }
    }
}
