/*
 * Record condition met when the forged-items count, read through the title system's
 * PlayerStatRequirement.Metric.ITEMS_FORGED, reaches count; serialized under type
 * "forge_crafted_count".
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.requirement.impl.PlayerStatRequirement;

import net.minecraft.server.level.ServerPlayer;

public record ForgeCraftedCountCondition(int count) implements RecordCondition {

    public static final String TYPE_ID = "forge_crafted_count";

    @Override
    public boolean test(ServerPlayer player) {
        // Inclusive comparison against the metric value, so count 20 passes at exactly 20 forged
        // items.
        return PlayerStatRequirement.Metric.ITEMS_FORGED.read(player) >= count;
    }

    @Override
    public String describe() {
        return "Forge " + count + " item(s)";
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
        return new ForgeCraftedCountCondition(json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
