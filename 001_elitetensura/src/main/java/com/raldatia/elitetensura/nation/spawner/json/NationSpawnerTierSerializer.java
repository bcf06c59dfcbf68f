/*
 * Converts spawner tiers to and from JSON objects carrying a level, a tag id and a cap. toJson
 * writes the same three keys that fromJson reads, so a written tier parses back to an equal one.
 */
package com.raldatia.elitetensura.nation.spawner.json;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.nation.spawner.NationSpawnerTier;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

/**
 * JSON serializer / deserializer for {@link NationSpawnerTier}.
 *
 * <p>JSON format:</p>
 * <pre>{@code
 * {
 *   "level": 1,
 *   "allowed_mobs": "elitetensura:nation_spawn/tier1",
 *   "max_active_mobs": 4
 * }
 * }</pre>
 *
 * <p>{@code allowed_mobs} is an entity type tag id; the tag's contents are
 * resolved when entity types are checked, not here.</p>
 */
public final class NationSpawnerTierSerializer {

    private NationSpawnerTierSerializer() {}

    public static JsonObject toJson(NationSpawnerTier tier) {
        JsonObject obj = new JsonObject();
        obj.addProperty("level", tier.level());
        // Writes the tag's namespaced id as a string, the form that ResourceLocation.parse reads
        // back.
        obj.addProperty("allowed_mobs", tier.allowedMobs().location().toString());
        obj.addProperty("max_active_mobs", tier.maxActiveMobs());
        return obj;
    }

    /**
     * Returns null instead of throwing, so the reload caller can skip a bad entry and keep loading
     * the others.
     */
    @Nullable
    public static NationSpawnerTier fromJson(String tierId, JsonObject json) {
        try {
            // All three keys are required, because no default level or cap is assumed for a
            // missing key.
            if (!json.has("level") || !json.has("allowed_mobs") || !json.has("max_active_mobs")) {
                EliteTensuraAddon.LOGGER.warn("[NationSpawnerTierSerializer] '{}' missing level/allowed_mobs/max_active_mobs", tierId);
                return null;
            }
            // A non-numeric value here, or a malformed id for allowed_mobs, throws; the catch
            // below logs it and returns null.
            int level = json.get("level").getAsInt();
            ResourceLocation tagId = ResourceLocation.parse(json.get("allowed_mobs").getAsString());
            TagKey<EntityType<?>> tag = TagKey.create(Registries.ENTITY_TYPE, tagId);
            int cap = json.get("max_active_mobs").getAsInt();
            return new NationSpawnerTier(level, tag, cap);
        } catch (Exception e) {
            EliteTensuraAddon.LOGGER.error("[NationSpawnerTierSerializer] Failed to parse '{}': {}",
                    tierId, e.getMessage());
            return null;
        }
    }
}
