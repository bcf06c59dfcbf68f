/*
 * Record condition met once the player's slain calamity count reaches count, written as type
 * "calamity_slain" with a count key.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;

public record CalamitySlainCondition(int count) implements RecordCondition {

    public static final String TYPE_ID = "calamity_slain";

    @Override
    public boolean test(ServerPlayer player) {
        // Reads the shared progress store via RecordProgress.progress, not the record counters;
        // inclusive, so count 3 passes at exactly 3.
        return RecordProgress.progress(player).getCalamitiesSlain() >= count;
    }

    @Override
    public String describe() {
        return "Slay " + count + " calamity-class being(s)";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("count", count);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // Absent count means 1: one slain calamity is enough.
        return new CalamitySlainCondition(json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
