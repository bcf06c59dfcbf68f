/*
 * Record condition met when the record store's skill-provided counter reaches count, written as
 * type "skill_provided".
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;

public record SkillProvidedCondition(int count) implements RecordCondition {

    public static final String TYPE_ID = "skill_provided";

    @Override
    public boolean test(ServerPlayer player) {
        // Inclusive threshold read via RecordProgress.records; count 3 passes on the third time.
        return RecordProgress.records(player).getSkillProvided() >= count;
    }

    @Override
    public String describe() {
        return "Provide skills " + count + " time(s)";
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
        return new SkillProvidedCondition(json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
