/*
 * Record condition met when the biome count in the player's shared progress reaches count; count
 * round-trips through JSON under "count".
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;

public record BiomesDiscoveredCountCondition(int count) implements RecordCondition {

    public static final String TYPE_ID = "biomes_discovered_count";

    @Override
    public boolean test(ServerPlayer player) {
        // Inclusive threshold: count 5 passes with exactly 5 biomes and fails with 4.
        return RecordProgress.progress(player).getBiomeCount() >= count;
    }

    @Override
    public String describe() {
        return "Discover " + count + " biome(s)";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("count", count);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // A missing count defaults to 1, so a bare type object passes once getBiomeCount is at
        // least 1.
        return new BiomesDiscoveredCountCondition(json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
