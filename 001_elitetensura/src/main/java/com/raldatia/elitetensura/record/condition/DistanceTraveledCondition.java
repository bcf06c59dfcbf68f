/*
 * Record condition met when the distance metric read from the player reaches blocks; it reuses the
 * title requirement's metric reader instead of the record stores.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.requirement.impl.PlayerStatRequirement;

import net.minecraft.server.level.ServerPlayer;

public record DistanceTraveledCondition(long blocks) implements RecordCondition {

    public static final String TYPE_ID = "distance_traveled";

    @Override
    public boolean test(ServerPlayer player) {
        // blocks is a long, so thresholds past the int range fit; the comparison is inclusive
        // against whatever Metric.DISTANCE.read returns.
        return PlayerStatRequirement.Metric.DISTANCE.read(player) >= blocks;
    }

    @Override
    public String describe() {
        return "Travel " + blocks + " blocks";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("blocks", blocks);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // Absent blocks means 1, read as a long.
        return new DistanceTraveledCondition(json.has("blocks") ? json.get("blocks").getAsLong() : 1L);
    }
}
