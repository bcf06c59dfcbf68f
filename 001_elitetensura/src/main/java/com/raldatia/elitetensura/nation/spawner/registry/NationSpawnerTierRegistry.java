package com.raldatia.elitetensura.nation.spawner.registry;

import com.raldatia.elitetensura.nation.spawner.NationSpawnerTier;
import com.raldatia.elitetensura.utils.registry.FreezableRegistry;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.entity.EntityType;

/**
 * Server-side registry of {@link NationSpawnerTier} entries.
 *
 * <p>The registry stores tiers in a {@link TreeMap} keyed by {@code level} so
 * tiers are cumulative (e.g. "Lv7 unlocks tier1+tier2").
 * The {@link #getMaxActiveMobs(int)} helper returns the cap for the highest
 * tier whose level is {@code <= requestedLevel}, so a higher tier overrides
 * the cap of lower ones.</p>
 *
 * <p>Lifecycle follows {@link FreezableRegistry}: entries are cleared with
 * {@link #reset()} and locked with {@link #freeze()}.</p>
 */
public final class NationSpawnerTierRegistry {

    /**
     * Holds one tier per level. The TreeMap's ascending key order is what headMap and floorEntry
     * rely on.
     */
    private static final TreeMap<Integer, NationSpawnerTier> tiersByLevel = new TreeMap<>();
    private static final FreezableRegistry<NationSpawnerTier> registry =
            new FreezableRegistry<>(tiersByLevel,
                    "[NationSpawnerTierRegistry] register level {} after freeze — ignoring.",
                    "[NationSpawnerTierRegistry] Frozen with {} tiers loaded.");

    private NationSpawnerTierRegistry() {}

    /**
     * After freeze(), further registrations are ignored and logged.
     */
    public static void register(NationSpawnerTier tier) {
        registry.put(tier.level(), tier);
    }

    /**
     * Returns true if the given entity type is unlocked at the requested
     * nation level (i.e. at least one tier {@code <= level} contains it).
     */
    public static boolean isUnlocked(int level, EntityType<?> entityType) {
        // headMap(level, true) covers every tier with level <= the requested one. For example,
        // level 12 checks tiers 1, 5 and 10 in the defaults.
        for (NationSpawnerTier tier : tiersByLevel.headMap(level, true).values()) {
            if (entityType.builtInRegistryHolder().is(tier.allowedMobs())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the active-mob cap for the given nation level. Picks the cap of
     * the highest tier {@code <= level}; returns 0 if no tier is reachable.
     */
    public static int getMaxActiveMobs(int level) {
        // Level 12 picks tier 10's cap of 12. A level below every tier returns 0.
        Map.Entry<Integer, NationSpawnerTier> entry = tiersByLevel.floorEntry(level);
        return entry != null ? entry.getValue().maxActiveMobs() : 0;
    }

    /**
     * Returns a live view in ascending level order, which is emptied by reset().
     */
    public static Collection<NationSpawnerTier> getTiers() {
        return tiersByLevel.values();
    }

    public static int size() { return registry.size(); }

    public static void reset() { registry.clear(); }

    public static void freeze() { registry.freeze(); }

    public static boolean isFrozen() { return registry.isFrozen(); }
}
