/*
 * Record condition met when the player has killed one entity type count times, using
 * EntityKillRequirement's per-type tally; the entity id stays a string so it round-trips
 * unchanged.
 */
package com.raldatia.elitetensura.record.condition;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.requirement.impl.EntityKillRequirement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public record KillEntityCondition(String entityId, int count) implements RecordCondition {

    public static final String TYPE_ID = "kill_entity";

    @Override
    public boolean test(ServerPlayer player) {
        // tryParse returns null on a malformed id instead of throwing, so a bad id just fails the
        // test.
        ResourceLocation id = ResourceLocation.tryParse(entityId);
        // Example: entity "minecraft:zombie" with count 10 passes at the tenth zombie kill.
        return id != null && EntityKillRequirement.killsOf(player, id) >= count;
    }

    @Override
    public String describe() {
        return "Slay " + count + " " + entityId;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("entity", entityId);
        json.addProperty("count", count);
        return json;
    }

    public static RecordCondition fromJson(JsonObject json) {
        // entity is required; count defaults to 1.
        return new KillEntityCondition(json.get("entity").getAsString(),
                json.has("count") ? json.get("count").getAsInt() : 1);
    }
}
