/*
 * Record condition met when the record store's nexus-minutes counter reaches minutes; serialized
 * under "minutes", not "count".
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;

public record NexusMinutesCondition(int minutes) implements RecordCondition {

    public static final String TYPE_ID = "nexus_minutes";

    @Override
    public boolean test(ServerPlayer player) {
        // Inclusive: minutes 60 passes at exactly 60.
        return RecordProgress.records(player).getNexusMinutes() >= minutes;
    }

    @Override
    public String describe() {
        return "Hold a ley nexus for " + minutes + " minute(s)";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("minutes", minutes);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // Absent minutes means 1.
        return new NexusMinutesCondition(json.has("minutes") ? json.get("minutes").getAsInt() : 1);
    }
}
