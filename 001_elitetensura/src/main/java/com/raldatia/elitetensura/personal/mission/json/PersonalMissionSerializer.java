package com.raldatia.elitetensura.personal.mission.json;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.nation.mission.MissionMode;
import com.raldatia.elitetensura.personal.mission.PersonalMetric;
import com.raldatia.elitetensura.personal.mission.PersonalMission;

import javax.annotation.Nullable;

/**
 * Parses a single {@link PersonalMission} entry.
 *
 * <p>{@link #parse} never throws: a bad entry is logged and returns null.
 */
public final class PersonalMissionSerializer {

    private PersonalMissionSerializer() {}

    /**
     * Parse one personal-mission entry.
     *
     * @param id   the mission id, used in logs and as the
     *             {@link PersonalMission#getId()}
     * @param json JSON body of the file
     * @return the constructed mission, or null if parsing threw
     */
    @Nullable
    public static PersonalMission parse(String id, JsonObject json) {
        // Every key is optional. An empty object gives the id as display name, an empty
        // description, metric "kills", mode "delta", target 1.0, weight 1 and 0 cents.
        try {
            String display = json.has("display_name")
                    ? json.get("display_name").getAsString() : id;
            String description = json.has("description")
                    ? json.get("description").getAsString() : "";
            PersonalMetric metric = PersonalMetric.fromKey(json.has("metric")
                    ? json.get("metric").getAsString() : "kills");
            MissionMode mode = MissionMode.parse(json.has("mode")
                    ? json.get("mode").getAsString() : "delta");
            double target = json.has("min") ? json.get("min").getAsDouble() : 1.0;
            int weight = json.has("weight") ? json.get("weight").getAsInt() : 1;
            long cents = json.has("cents") ? json.get("cents").getAsLong() : 0;
            return new PersonalMission(id, display, description, metric,
                    mode, target, weight, cents);
        } catch (Exception e) {
            // Any exception ends here, including a field of the wrong JSON type. Only its message
            // is logged, not the stack trace, and the caller gets null.
            EliteTensuraAddon.LOGGER.error(
                    "[PersonalMissionSerializer] Failed to parse '{}': {}", id, e.getMessage());
            return null;
        }
    }
}
