/*
 * Record condition met once the player's shared progress holds the given structure; the string
 * goes to hasStructure exactly as read from JSON.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;

public record StructureDiscoveredCondition(String structure) implements RecordCondition {

    public static final String TYPE_ID = "structure_discovered";

    @Override
    public boolean test(ServerPlayer player) {
        // Reads the shared progress store via RecordProgress.progress, which looks the player up
        // by UUID with getOrDefault.
        return RecordProgress.progress(player).hasStructure(structure);
    }

    @Override
    public String describe() {
        return "Discover the structure " + structure;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("structure", structure);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // structure is required; without it parsing throws.
        return new StructureDiscoveredCondition(json.get("structure").getAsString());
    }
}
