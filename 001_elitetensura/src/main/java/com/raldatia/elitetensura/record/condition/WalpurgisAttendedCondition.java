package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;

/**
 * Record condition met when the record store's Walpurgis attendance counter reaches count,
 * serialized as type "walpurgis_attended".
 */
public record WalpurgisAttendedCondition(int count) implements RecordCondition {

    public static final String TYPE_ID = "walpurgis_attended";

    @Override
    public boolean test(ServerPlayer player) {
        // Read via RecordProgress.records; inclusive, so count 2 passes at the second banquet.
        return RecordProgress.records(player).getWalpurgisAttended() >= count;
    }

    @Override
    public String describe() {
        return "Attend " + count + " Walpurgis banquet(s)";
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
        return new WalpurgisAttendedCondition(json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
