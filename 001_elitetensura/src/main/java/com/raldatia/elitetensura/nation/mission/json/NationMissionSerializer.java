/*
 * Turns one JSON mission definition into a NationMission and fills each absent key with a fixed
 * default. Any exception raised while reading is logged as an error, and the method then returns
 * null. The reload listener passes the entry id and object, and that id becomes both the mission
 * id and the fallback display name.
 */
package com.raldatia.elitetensura.nation.mission.json;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.nation.achievement.condition.NationMetricCondition;
import com.raldatia.elitetensura.nation.mission.MissionMode;
import com.raldatia.elitetensura.nation.mission.MissionRewards;
import com.raldatia.elitetensura.nation.mission.NationMission;

import javax.annotation.Nullable;

/**
 * Parses a JSON {@link JsonObject} into a {@link NationMission}.
 *
 * <p>Every field is optional and has a default.
 *
 * <pre>{@code
 * {
 *   "display_name": "Stoke the Forges",
 *   "description": "Members complete forge crafts.",
 *   "metric": "crafting",
 *   "mode": "delta",
 *   "min": 10,
 *   "per_member": 0.5,
 *   "min_level": 1,
 *   "max_level": 99,
 *   "weight": 8,
 *   "rewards": { "reputation": 15, "cents": 50000 }
 * }
 * }</pre>
 */
public final class NationMissionSerializer {

    private NationMissionSerializer() {}

    /** Returns the parsed mission, or {@code null} if parsing failed. */
    @Nullable
    public static NationMission parse(String id, JsonObject obj) {
        // A key that is present but has the wrong JSON type makes its getAs call throw. For
        // instance, the string "abc" under min_level throws, and the catch below turns that into a
        // null result.
        try {
            // Example: {"min": 20} on its own gives a display name equal to the id, an empty
            // description, the metric for "population", the mode for "delta", target 20.0,
            // per-member 0.0, levels 1 to Integer.MAX_VALUE, weight 1 and MissionRewards.NONE.
            String displayName = obj.has("display_name") ? obj.get("display_name").getAsString() : id;
            String description = obj.has("description") ? obj.get("description").getAsString() : "";

            NationMetricCondition.Metric metric = NationMetricCondition.Metric
                    .fromName(obj.has("metric") ? obj.get("metric").getAsString() : "population");
            MissionMode mode = MissionMode.parse(obj.has("mode") ? obj.get("mode").getAsString() : "delta");

            double target        = obj.has("min")        ? obj.get("min").getAsDouble()        : 1.0;
            double perMember     = obj.has("per_member") ? obj.get("per_member").getAsDouble() : 0.0;
            int minLevel         = obj.has("min_level")  ? obj.get("min_level").getAsInt()     : 1;
            int maxLevel         = obj.has("max_level")  ? obj.get("max_level").getAsInt()     : Integer.MAX_VALUE;
            int weight           = obj.has("weight")     ? obj.get("weight").getAsInt()        : 1;

            MissionRewards rewards = MissionRewards.NONE;
            // A rewards key whose value is not an object is skipped without an error and leaves
            // NONE in place. Inside a rewards object, each missing amount becomes 0.
            if (obj.has("rewards") && obj.get("rewards").isJsonObject()) {
                JsonObject r = obj.getAsJsonObject("rewards");
                int reputation = r.has("reputation") ? r.get("reputation").getAsInt() : 0;
                long cents     = r.has("cents")      ? r.get("cents").getAsLong()      : 0L;
                rewards = new MissionRewards(reputation, cents);
            }

            return new NationMission(id, displayName, description,
                    metric, mode, target, perMember, minLevel, maxLevel, weight, rewards);
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace, so callers must handle
            // the null return.
            EliteTensuraAddon.LOGGER.error("[NationMissionSerializer] Failed to parse '{}': {}", id, e.getMessage());
            return null;
        }
    }
}
