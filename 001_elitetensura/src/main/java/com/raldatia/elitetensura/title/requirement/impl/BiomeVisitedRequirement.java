/*
 * Checks whether one biome id is among the biomes discovered in the player's record in
 * PlayerProgressStorage. The id is stored under "biome" in JSON.
 */
package com.raldatia.elitetensura.title.requirement.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.requirement.TitleRequirement;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;

import net.minecraft.server.level.ServerPlayer;

/**
 * The player has discovered the biome {@code biomeId} (progress store, e.g. "minecraft:plains").
 */
public record BiomeVisitedRequirement(String biomeId) implements TitleRequirement {

    public static final String TYPE_ID = "biome";

    @Override
    public boolean isMet(ServerPlayer player) {
        // biomeId goes to hasBiome unparsed; unlike EntityKillRequirement, no ResourceLocation
        // check is made first.
        return PlayerProgressStorage.get(player.server).getOrDefault(player.getUUID()).hasBiome(biomeId);
    }

    @Override
    public String getType() { return TYPE_ID; }

    @Override
    public String describe() { return "Discover " + biomeId; }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("biome", biomeId);
        return json;
    }

    public static BiomeVisitedRequirement fromJson(JsonObject json) {
        // A missing "biome" field makes json.get return null and this throws, dropping the whole
        // title.
        return new BiomeVisitedRequirement(json.get("biome").getAsString());
    }
}
