package com.raldatia.elitetensura.nation.progression;

import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.storage.NationAggregate;

/**
 * Nation progression model.
 *
 * <p>A nation's <em>progression</em> is a weighted sum of its milestones
 * (see {@link NationAggregate}).
 *
 * <p><b>Aggregate-EP is a log-scaled component</b>: {@code weightEp * log10(1 + EP)}, so each
 * full power-of-ten in total EP is worth one {@code weightEp} step. The other components are linear.
 */
public final class NationProgression {

    private NationProgression() {}

    /** Evaluate the weighted progression score for {@code agg} from the current config weights. */
    public static double computeProgression(NationAggregate agg) {
        ETNationConfig.Settings s = ETNationConfig.settings();
        return s.weightPopulation     * agg.population
             + s.weightTerritory      * agg.territoryCount
             + s.weightEp             * Math.log10(1.0 + Math.max(0.0, agg.totalMemberEP)) // log-scaled
             + s.weightAwakened       * agg.awakenedCount
             + s.weightHero           * agg.heroCount
             + s.weightDemonLord      * agg.demonLordCount
             + s.weightRecord         * agg.recordsObtained
             + s.weightWorldEvent     * agg.worldEventsParticipated
             + s.weightAchievement    * agg.achievementsEarned
             + s.weightMissions       * agg.missionsCompleted;
    }

    /**
     * The level a nation has reached at {@code progression}: climbs from level 2 up to the
     * configured {@code maxLevel} while the score meets each {@link #scoreForLevel(int)} threshold.
     * Level 1 is the floor.
     */
    public static int levelForProgression(double progression) {
        ETNationConfig.Settings s = ETNationConfig.settings();
        int level = 1;
        // If maxLevel is below 2, the loop never runs and the result is level 1.
        for (int l = 2; l <= s.maxLevel; l++) {
            if (progression >= scoreForLevelWith(l, s)) {
                level = l;
            } else {
                // Levels must be reached in order, so a level past the first missed threshold is
                // never granted, even if its threshold is lower.
                break; // first miss ends the climb
            }
        }
        return level;
    }

    /** Score threshold to reach {@code level} (level 1 needs 0). Geometric in the level. */
    public static double scoreForLevelWith(int level, ETNationConfig.Settings s) {
        if (level <= 1) return 0.0;
        // Worked example with levelBaseScore 100 and levelGrowth 1.5: level 2 needs 100, level 3
        // needs 150, and level 4 needs 225.
        return s.levelBaseScore * Math.pow(s.levelGrowth, level - 2);
    }

    /** {@link #scoreForLevelWith} using the live config snapshot. */
    public static double scoreForLevel(int level) {
        return scoreForLevelWith(level, ETNationConfig.settings());
    }

    /**
     * Upgrade cost in cents for {@code level}, rounded to the nearest cent. Geometric in the level.
     */
    public static long costForLevel(int level) {
        ETNationConfig.Economy e = ETNationConfig.economy();
        // Math.max(0, level - 2) makes levels 1 and 2 both cost the base. Example with base 10,000
        // and growth 2: level 3 costs 20,000 and level 4 costs 40,000.
        return Math.round(e.levelBaseCostCents * Math.pow(e.levelCostGrowth, Math.max(0, level - 2)));
    }

    /** True if {@code progression} is high enough to reach {@code targetLevel}. */
    public static boolean reachesLevel(double progression, int targetLevel) {
        return levelForProgression(progression) >= targetLevel;
    }

    public static double score(NationAggregate agg) { return computeProgression(agg); }

    public static int levelForScore(double score) { return levelForProgression(score); }
}
