/*
 * Record condition met once the player's stored wars-won tally reaches count; toJson writes the
 * type id and the count, and fromJson reads them back into a new condition.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;

public record WarsWonCondition(int count) implements RecordCondition {

    public static final String TYPE_ID = "wars_won";

    @Override
    public boolean test(ServerPlayer player) {
        return RecordProgress.records(player).getWarsWon() >= count;
    }

    @Override
    public String describe() {
        return "Win " + count + " war(s)";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("count", count);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // Without a "count" key the threshold is 1, so a single won war meets it.
        return new WarsWonCondition(json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
