/*
 * Supplies the fixed set of ten default nation missions, built as a new list on each call; the
 * reload listener returns this list from collectItems as its built-in layer. Each entry uses the
 * same argument order as the JSON serializer's constructor call: id, display name, description,
 * metric, mode, target (the JSON "min"), per-member amount, minimum level, maximum level, weight,
 * and rewards given as reputation then cents.
 */
package com.raldatia.elitetensura.nation.mission.builtin;

import com.raldatia.elitetensura.nation.achievement.condition.NationMetricCondition;
import com.raldatia.elitetensura.nation.mission.MissionMode;
import com.raldatia.elitetensura.nation.mission.MissionRewards;
import com.raldatia.elitetensura.nation.mission.NationMission;

import java.util.List;

/**
 * Built-in {@link NationMission} templates.
 *
 * <p>Each template measures one {@link NationMetricCondition.Metric}, either as a change over the
 * cycle ({@code DELTA}) or as a current value ({@code ABSOLUTE}).
 */
public final class BuiltinNationMissions {

    /**
     * Private constructor, since the class only holds the static factory below.
     */
    private BuiltinNationMissions() {}

    /**
     * Creates new NationMission objects every time it is called, so separate calls never share
     * instances. The ids are written here by hand and become the registry keys, so two entries
     * with the same id would map to the same key in NationMissionRegistry.
     */
    public static List<NationMission> builtinMissions() {
        // List.of gives an unmodifiable list that rejects null elements, so callers cannot add or
        // remove missions from the result. The two TERRITORY delta missions split by level, 1 to 8
        // and 9 upward, so no level falls in both. For example, a level 8 nation falls in the
        // first range with target 5.0, and a level 9 nation falls in the second with target 20.0.
        // Integer.MAX_VALUE as the maximum level leaves the upper bound open, the same value the
        // serializer uses when max_level is missing.
        return List.of(
            // ── Territory ────────────────────────────────────────────────────────────
            new NationMission("expand_borders",
                    "Expand the Borders", "Claim new territory for the nation.",
                    NationMetricCondition.Metric.TERRITORY, MissionMode.DELTA,
                    5.0, 0.5, 1, 8, 10,
                    new MissionRewards(15, 50_000L)),
            new NationMission("expand_borders_greater",
                    "Widen the Realm", "Claim a great deal of new territory.",
                    NationMetricCondition.Metric.TERRITORY, MissionMode.DELTA,
                    20.0, 1.0, 9, Integer.MAX_VALUE, 10,
                    new MissionRewards(30, 150_000L)),

            // ── Population ───────────────────────────────────────────────────────────
            new NationMission("call_to_arms",
                    "Call to Arms", "Recruit new citizens to the nation.",
                    NationMetricCondition.Metric.POPULATION, MissionMode.DELTA,
                    2.0, 0.0, 1, Integer.MAX_VALUE, 8,
                    new MissionRewards(20, 60_000L)),

            // ── Aggregate EP ─────────────────────────────────────────────────────────
            new NationMission("gathering_strength",
                    "Gathering Strength", "Raise the nation's combined Existence Points.",
                    NationMetricCondition.Metric.TOTAL_EP, MissionMode.DELTA,
                    50_000.0, 10_000.0, 1, Integer.MAX_VALUE, 10,
                    new MissionRewards(15, 50_000L)),

            // ── Records ──────────────────────────────────────────────────────────────
            new NationMission("chronicles",
                    "Chronicles of the Nation", "Members earn new Records.",
                    NationMetricCondition.Metric.RECORDS, MissionMode.DELTA,
                    3.0, 0.25, 1, Integer.MAX_VALUE, 8,
                    new MissionRewards(20, 60_000L)),

            // ── Awakened ─────────────────────────────────────────────────────────────
            new NationMission("ascendants",
                    "Ascendants", "Members reach an awakened state.",
                    NationMetricCondition.Metric.AWAKENED, MissionMode.DELTA,
                    1.0, 0.0, 4, Integer.MAX_VALUE, 6,
                    new MissionRewards(35, 120_000L)),

            // ── ABSOLUTE territory ───────────────────────────────────────────────────
            new NationMission("hold_the_land",
                    "Hold the Land", "Maintain a large territory through the cycle.",
                    NationMetricCondition.Metric.TERRITORY, MissionMode.ABSOLUTE,
                    40.0, 1.0, 5, Integer.MAX_VALUE, 6,
                    new MissionRewards(25, 90_000L)),

            // ── Crafting ─────────────────────────────────────────────────────────────
            new NationMission("stoke_the_forges",
                    "Stoke the Forges", "Members complete forge crafts.",
                    NationMetricCondition.Metric.CRAFTING, MissionMode.DELTA,
                    10.0, 0.5, 1, Integer.MAX_VALUE, 8,
                    new MissionRewards(15, 50_000L)),
            new NationMission("master_commission",
                    "Master's Commission", "Fulfil a heavy order of forged goods.",
                    NationMetricCondition.Metric.CRAFTING, MissionMode.DELTA,
                    25.0, 1.0, 4, Integer.MAX_VALUE, 8,
                    new MissionRewards(25, 90_000L)),
            new NationMission("arsenal_of_war",
                    "Arsenal of War", "Outfit the nation with a great stock of forged arms.",
                    NationMetricCondition.Metric.CRAFTING, MissionMode.DELTA,
                    60.0, 1.5, 7, Integer.MAX_VALUE, 6,
                    new MissionRewards(35, 150_000L))
        );
    }
}
