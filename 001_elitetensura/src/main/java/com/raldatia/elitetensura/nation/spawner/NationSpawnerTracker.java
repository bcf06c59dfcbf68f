package com.raldatia.elitetensura.nation.spawner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * In-memory index from team UUID to the set of spawner UUIDs
 * that belong to it.
 */
public final class NationSpawnerTracker {

    /**
     * Static index held only in memory; nothing here saves it, so it starts empty on each run.
     */
    private NationSpawnerTracker() {
    }

    /** teamId → set of spawnerUuids */
    private static final Map<UUID, Set<UUID>> trackedSpawners = new HashMap<>();

    /** Registers a spawner for a nation. Idempotent. */
    public static void trackSpawner(UUID teamId, UUID spawnerUuid) {
        trackedSpawners.computeIfAbsent(teamId, k -> new HashSet<>()).add(spawnerUuid);
    }

    /** Removes a spawner from a nation's tracked set. Safe if not present. */
    public static void untrackSpawner(UUID teamId, UUID spawnerUuid) {
        Set<UUID> spawners = trackedSpawners.get(teamId);
        if (spawners != null) {
            spawners.remove(spawnerUuid);
            if (spawners.isEmpty()) {
                // Empty sets are dropped, so the map only holds teams with at least one spawner.
                trackedSpawners.remove(teamId);
            }
        }
    }

    /** Count of currently-tracked spawners owned by a nation. */
    public static int countTrackedSpawners(UUID teamId) {
        Set<UUID> spawners = trackedSpawners.get(teamId);
        // Unknown teams count as 0.
        return spawners != null ? spawners.size() : 0;
    }

    /** Clears all tracked spawners. */
    public static void clearAll() {
        trackedSpawners.clear();
    }
}
