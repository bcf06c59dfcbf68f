/*
 * Record condition met once the player's shared progress holds the given biome; the biome string
 * goes to hasBiome exactly as read from JSON, with no parsing.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;

public record BiomeDiscoveredCondition(String biome) implements RecordCondition {

    public static final String TYPE_ID = "biome_discovered";

    @Override
    public boolean test(ServerPlayer player) {
        // Reads through RecordProgress.progress, which looks the player's UUID up with
        // getOrDefault.
        return RecordProgress.progress(player).hasBiome(biome);
    }

    @Override
    public String describe() {
        return "Discover the biome " + biome;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("biome", biome);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // The biome key is required; without it get returns null and parsing throws.
        return new BiomeDiscoveredCondition(json.get("biome").getAsString());
    }
}
