/*
 * Record condition met when the structure count in the player's shared progress reaches count,
 * written as type "structures_discovered_count".
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;

public record StructuresDiscoveredCountCondition(int count) implements RecordCondition {

    public static final String TYPE_ID = "structures_discovered_count";

    @Override
    public boolean test(ServerPlayer player) {
        // Inclusive: count 4 passes with exactly 4 structure types recorded and fails with 3.
        return RecordProgress.progress(player).getStructureCount() >= count;
    }

    @Override
    public String describe() {
        return "Discover " + count + " structure type(s)";
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("count", count);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // count defaults to 1 when absent.
        return new StructuresDiscoveredCountCondition(json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
