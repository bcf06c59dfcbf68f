/*
 * Record condition met when the player's EP from Refs.getEp reaches ep, stored as a double under
 * "ep".
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.utils.Refs;

import net.minecraft.server.level.ServerPlayer;

public record EpReachedCondition(double ep) implements RecordCondition {

    public static final String TYPE_ID = "ep_reached";

    @Override
    public boolean test(ServerPlayer player) {
        return Refs.getEp(player) >= ep;
    }

    @Override
    public String describe() {
        // The cast truncates for display only: ep 1500.9 reads as "Reach 1500 EP" while test still
        // needs 1500.9.
        return "Reach " + (long) ep + " EP";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("ep", ep);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // Defaults to 1.0 when ep is absent.
        return new EpReachedCondition(json.has("ep") ? json.get("ep").getAsDouble() : 1.0);
    }
}
