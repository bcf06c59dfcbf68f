package com.raldatia.elitetensura.nation.spawner;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

/**
 * A nation spawner tier: from nation {@code level} on, spawners may raise mobs of the
 * {@code allowedMobs} entity tag, at most {@code maxActiveMobs} alive at once.
 */
public record NationSpawnerTier(int level, TagKey<EntityType<?>> allowedMobs, int maxActiveMobs) {
    /** The tier's key: its allowed-mob tag. */
    public TagKey<EntityType<?>> key() { return allowedMobs; }
}
