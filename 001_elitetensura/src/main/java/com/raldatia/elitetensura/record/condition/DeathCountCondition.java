/*
 * Record condition met when the player's recorded deaths reach count; serialized as type
 * "death_count" with a count key.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;

public record DeathCountCondition(int count) implements RecordCondition {

    public static final String TYPE_ID = "death_count";

    @Override
    public boolean test(ServerPlayer player) {
        // Deaths come from the shared progress store, looked up by UUID; inclusive, so count 10
        // passes on the tenth death.
        return RecordProgress.progress(player).getDeathCount() >= count;
    }

    @Override
    public String describe() {
        return "Die " + count + " time(s)";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("count", count);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // count defaults to 1.
        return new DeathCountCondition(json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
