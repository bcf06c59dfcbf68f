/*
 * Compares the vanilla ENTITY_KILLED statistic for one entity type with a required long count.
 * killsOf is public and static, so it can be called without a requirement instance.
 */
package com.raldatia.elitetensura.title.requirement.impl;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.requirement.TitleRequirement;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;

/**
 * The player has killed at least {@code count} entities of one type (vanilla kill statistic).
 */
public record EntityKillRequirement(String entityId, long count) implements TitleRequirement {

    public static final String TYPE_ID = "kills";

    /** Kills of {@code entityId} by the player; an id not in the registry counts 0. */
    public static int killsOf(ServerPlayer player, ResourceLocation entityId) {
        // An id that is not registered returns 0 here and is never passed to get.
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(entityId)) return 0;
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(entityId);
        return player.getStats().getValue(Stats.ENTITY_KILLED.get(type));
    }

    @Override
    public boolean isMet(ServerPlayer player) {
        // tryParse returns null for a malformed id, which fails the check instead of throwing.
        ResourceLocation id = ResourceLocation.tryParse(entityId);
        // The int kill count widens to long. With count 25, 24 kills fail and 25 pass.
        return id != null && killsOf(player, id) >= count;
    }

    @Override
    public String getType() { return TYPE_ID; }

    @Override
    public String describe() { return "Slay " + count + " " + entityId; }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE_ID);
        json.addProperty("entity", entityId);
        json.addProperty("count", count);
        return json;
    }

    public static EntityKillRequirement fromJson(JsonObject json) {
        // A missing "entity" or "count" field throws, dropping the whole title.
        return new EntityKillRequirement(json.get("entity").getAsString(), json.get("count").getAsLong());
    }
}
