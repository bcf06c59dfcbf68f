/*
 * Turns a nation's stored doctrine into numeric multipliers and mission weights, plus matching
 * status text, all from the doctrines config. Each multiplier method checks the bonus side through
 * hasDoctrine, which also requires the bonus not to be suspended, and the penalty side through
 * isDoctrine, which does not. Any nation without the relevant doctrine gets a neutral 1.0.
 * Configured values are clamped at zero, so no multiplier goes negative.
 */
package com.raldatia.elitetensura.nation.doctrine;

import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.achievement.condition.NationMetricCondition;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.data.NationDoctrine;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;

/**
 * Turns a nation's active doctrine into modifier multipliers. While the
 * economy is enabled and the nation is in debt, every bonus resolves to 1.0;
 * the penalty side of every doctrine still applies.
 */
public final class Doctrines {
    private Doctrines() {
    }

    private static ETNationConfig.Doctrines config() {
        return ETNationConfig.doctrines();
    }

    /**
     * With the feature turned off in config, every nation is treated as having NONE, whatever it
     * stored. Every multiplier then returns 1.0 and every mission weight returns 1.
     */
    public static NationDoctrine activeDoctrine(NationData n) {
        if (!config().enabled) {
            return NationDoctrine.NONE;
        }

        return n.getDoctrine();
    }

    public static boolean isBonusSuspended(NationData n) { //? True when the economy is enabled and the nation is in debt.
        return NationEconomyManager.isEconomyEnabled() && n.isInDebt();
    }

    /**
     * The bonus-side check: the doctrine must match and the nation must not be in debt with the
     * economy enabled.
     */
    private static boolean hasDoctrine(NationData n, NationDoctrine doctrine) {
        return activeDoctrine(n) == doctrine && !isBonusSuspended(n);
    }

    private static boolean isDoctrine(NationData n, NationDoctrine doctrine) { //? Penalty-side check — not suspended, so the costs never lapse.
        return activeDoctrine(n) == doctrine;
    }

    public static double killPointMultiplier(NationData n) { //? Scales war kill points.
        // Example: a bonus of 0.25 gives 1.25. A negative bonus clamps to 0 and gives 1.0.
        if (hasDoctrine(n, NationDoctrine.MILITARIST)) {
            return 1.0D + Math.max(0.0D, config().militaristKillPointBonus);
        }

        if (isDoctrine(n, NationDoctrine.MERCANTILE)) {
            // Example: a penalty of 0.2 gives 0.8. A penalty above 1 clamps the result to 0
            // instead of going negative.
            return Math.max(0.0D, 1.0D - config().mercantileKillPointPenalty);
        }

        return 1.0D;
    }

    public static double upkeepMultiplier(NationData n) {
        // The penalty side, so a MILITARIST nation pays this even while in debt. Example: 0.5
        // gives 1.5.
        return isDoctrine(n, NationDoctrine.MILITARIST)
                ? 1.0D + Math.max(0.0D, config().militaristUpkeepPenalty)
                : 1.0D;
    }

    public static double interestMultiplier(NationData n) {
        // Suspended by debt like every other bonus. Example: 0.1 gives 1.1.
        return hasDoctrine(n, NationDoctrine.MERCANTILE)
                ? 1.0D + Math.max(0.0D, config().mercantileInterestBonus)
                : 1.0D;
    }

    public static double incomeMultiplier(NationData n) {
        if (hasDoctrine(n, NationDoctrine.MERCANTILE)) {
            return 1.0D + Math.max(0.0D, config().mercantileIncomeBonus);
        }

        // BUILDER's income cut keeps applying while its wonder discount is suspended by debt.
        if (isDoctrine(n, NationDoctrine.BUILDER)) {
            return Math.max(0.0D, 1.0D - config().builderIncomePenalty);
        }

        return 1.0D;
    }

    public static double auraMultiplier(NationData n) { //? Scales the core's aura.
        // Unlike the other bonuses, this config value is the multiplier itself, not 1 plus a
        // fraction. Example: 1.5 gives 1.5, and a negative value gives 0.
        return hasDoctrine(n, NationDoctrine.ARCANE)
                ? Math.max(0.0D, config().arcaneAuraMultiplier)
                : 1.0D;
    }

    public static double spawnerCapMultiplier(NationData n) {
        return isDoctrine(n, NationDoctrine.ARCANE)
                ? Math.max(0.0D, 1.0D - config().arcaneSpawnerCapPenalty)
                : 1.0D;
    }

    /**
     * Example: a discount of 0.3 gives 0.7, and a discount of 1 or more makes wonders cost nothing
     * in cash.
     */
    public static double wonderCostMultiplier(NationData n) {
        return hasDoctrine(n, NationDoctrine.BUILDER)
                ? Math.max(0.0D, 1.0D - config().builderWonderDiscount)
                : 1.0D;
    }

    public static int missionWeight(NationData n, NationMetricCondition.Metric metric) { //? Mission selection weight for one metric kind.
        // Uses activeDoctrine rather than hasDoctrine, so debt does not reset mission weighting.
        NationDoctrine doctrine = activeDoctrine(n);

        if (doctrine == NationDoctrine.NONE || metric == null) {
            return 1;
        }

        boolean favored = switch (doctrine) {
            case MILITARIST -> metric == NationMetricCondition.Metric.WORLD_EVENTS || metric == NationMetricCondition.Metric.AWAKENED;
            case MERCANTILE -> metric == NationMetricCondition.Metric.TERRITORY || metric == NationMetricCondition.Metric.POPULATION;
            case ARCANE -> metric == NationMetricCondition.Metric.TOTAL_EP || metric == NationMetricCondition.Metric.RECORDS;
            case BUILDER -> metric == NationMetricCondition.Metric.CRAFTING || metric == NationMetricCondition.Metric.LEVEL;
            case NONE -> false;
        };

        // The configured weight is floored at 1, so favored metrics are never weighted below the
        // rest. Example: 3 gives 3, and 0 gives 1.
        return favored ? Math.max(1, config().missionWeightMultiplier) : 1;
    }

    //? Short player-facing descriptions, shown in the doctrine status listing.

    public static String bonusDescription(NationDoctrine doctrine) {
        // Reads the current config, so the text shows the configured values even while a nation's
        // bonuses are suspended.
        ETNationConfig.Doctrines c = config();

        return switch (doctrine) {
            // Negative config values print as "+0%", matching the clamp applied in the
            // multipliers.
            case MILITARIST -> "+" + toPercent(c.militaristKillPointBonus) + "% war kill points";
            case MERCANTILE -> "+" + toPercent(c.mercantileInterestBonus) + "% interest, +" + toPercent(c.mercantileIncomeBonus) + "% income";
            case ARCANE -> "Core aura ×" + formatNumber(c.arcaneAuraMultiplier);
            case BUILDER -> "-" + toPercent(c.builderWonderDiscount) + "% wonder cash";
            case NONE -> "";
        };
    }

    public static String penaltyDescription(NationDoctrine doctrine) {
        ETNationConfig.Doctrines c = config();

        return switch (doctrine) {
            case MILITARIST -> "+" + toPercent(c.militaristUpkeepPenalty) + "% upkeep";
            case MERCANTILE -> "-" + toPercent(c.mercantileKillPointPenalty) + "% war kill points";
            case ARCANE -> "-" + toPercent(c.arcaneSpawnerCapPenalty) + "% spawner cap";
            case BUILDER -> "-" + toPercent(c.builderIncomePenalty) + "% income";
            case NONE -> "";
        };
    }

    private static long toPercent(double fraction) { //? Fraction to a rounded whole percent, clamped at zero.
        // Example: 0.25 gives 25, and -0.1 gives 0.
        return Math.round(Math.max(0.0D, fraction) * 100.0D);
    }

    private static String formatNumber(double value) { //? Whole-number presets render without a trailing ".0" mid-sentence.
        // Example: 2.0 prints "2" and 1.5 prints "1.5". NaN never equals itself, so it prints
        // "NaN".
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
