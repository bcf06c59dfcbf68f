/*
 * Supplies the fixed, code-defined personal-mission catalog, each entry built through the helper
 * m, which fills in the mission mode. The arguments after the description are the metric, the
 * threshold passed as min, a weight and a cents value; for example hunt_50 is KILLS with threshold
 * 50, weight 10 and 2,000,000 cents.
 */
package com.raldatia.elitetensura.personal.mission.builtin;

import com.raldatia.elitetensura.nation.mission.MissionMode;
import com.raldatia.elitetensura.personal.mission.PersonalMetric;
import com.raldatia.elitetensura.personal.mission.PersonalMission;

import java.util.List;

/**
 * The built-in personal-mission catalog. Every mission uses the
 * {@code DELTA} mode.
 */
public final class BuiltinPersonalMissions {

    private BuiltinPersonalMissions() {}

    public static List<PersonalMission> builtinMissions() {
        // List.of returns an unmodifiable list, and since m constructs new PersonalMission
        // objects, each call yields a fresh list with no instances shared between calls.
        return List.of(
                m("hunt_50", "Hunt", "Slay 50 monsters.",
                        PersonalMetric.KILLS,  50, 10,  2_000_000L),
                m("hunt_200", "Great Hunt", "Slay 200 monsters.",
                        PersonalMetric.KILLS, 200, 6,  6_000_000L),
                m("smith_10", "Smith", "Complete 10 forge crafts.",
                        PersonalMetric.CRAFTS, 10, 8,  3_000_000L),
                m("smith_40", "Master Smith", "Complete 40 forge crafts.",
                        PersonalMetric.CRAFTS, 40, 5,  8_000_000L),
                m("grow_100k", "Grow", "Raise your max EP by 100,000.",
                        PersonalMetric.EP, 100_000, 8,  3_000_000L),
                m("grow_1m", "Ascend", "Raise your max EP by 1,000,000.",
                        PersonalMetric.EP, 1_000_000, 4,  12_000_000L),
                m("collector_3", "Collector", "Unlock 3 new titles.",
                        PersonalMetric.TITLES, 3, 6,  4_000_000L),
                m("wayfarer_10k", "Wayfarer", "Travel 10,000 blocks.",
                        PersonalMetric.DISTANCE, 10_000, 8,  2_500_000L),
                m("wayfarer_50k", "Great Wayfarer", "Travel 50,000 blocks.",
                        PersonalMetric.DISTANCE, 50_000, 4,  7_000_000L),
                m("stormbreaker", "Stormbreaker",
                        "Damage a calamity boss.",
                        PersonalMetric.CALAMITY_DAMAGE, 1, 3,  15_000_000L));
    }

    private static PersonalMission m(String id, String name, String desc,
                                     PersonalMetric metric, double min, int weight,
                                     long cents) {
        // The mode is fixed to DELTA here, whereas JSON entries parsed by
        // PersonalMissionSerializer can name another mode.
        return new PersonalMission(id, name, desc, metric, MissionMode.DELTA,
                min, weight, cents);
    }
}
