/*
 * Supplies the five default nation spawner tiers, each pairing a minimum nation level with an
 * entity type tag and a cap on active mobs.
 */
package com.raldatia.elitetensura.nation.spawner.builtin;

import com.raldatia.elitetensura.nation.spawner.NationSpawnerTier;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

/**
 * Built-in nation spawner tiers, used as the defaults that datapack entries
 * can override.
 */
public final class BuiltinNationSpawnerTiers {

    private BuiltinNationSpawnerTiers() {}

    public static List<NationSpawnerTier> getDefaultTiers() {
        // The levels are 1, 5, 10, 15 and 20. The registry looks up the highest tier at or below a
        // level, so a level-12 nation gets the level-10 cap of 12 and the tier1 to tier3 tags.
        return List.of(
                new NationSpawnerTier(1,  entityTypeTag("nation_spawn/tier1"), 4),
                new NationSpawnerTier(5,  entityTypeTag("nation_spawn/tier2"), 8),
                new NationSpawnerTier(10, entityTypeTag("nation_spawn/tier3"), 12),
                new NationSpawnerTier(15, entityTypeTag("nation_spawn/tier4"), 16),
                new NationSpawnerTier(20, entityTypeTag("nation_spawn/tier5"), 18)
        );
    }

    private static TagKey<EntityType<?>> entityTypeTag(String path) {
        // Only the tag key is built here; which entity types belong to it comes from data.
        return TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("elitetensura", path));
    }
}
