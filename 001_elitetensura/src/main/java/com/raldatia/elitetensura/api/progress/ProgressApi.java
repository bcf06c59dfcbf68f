/*
 * Reads per-player progression counters for an actor id from the server's progress storage. Each
 * public getter resolves the record through progressOf and returns one field, so the class never
 * writes progress. Callers need the server because the storage is fetched from it on every call
 * rather than cached here.
 */
package com.raldatia.elitetensura.api.progress;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.title.storage.PlayerProgressData;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** Progress pillar: per-player progression counters (read-only public surface). */
@PublicApi
public final class ProgressApi {

    private ProgressApi() {}

    public static int deaths(MinecraftServer server, UUID actorId) {
        return progressOf(server, actorId).getDeathCount();
    }

    public static int calamitiesSlain(MinecraftServer server, UUID actorId) {
        return progressOf(server, actorId).getCalamitiesSlain();
    }

    /**
     * Unlike the other counters, this returns a double: the stored largest single-hit damage.
     */
    public static double maxSingleHit(MinecraftServer server, UUID actorId) {
        return progressOf(server, actorId).getMaxSingleHitDamage();
    }

    public static int discoveredBiomes(MinecraftServer server, UUID actorId) {
        return progressOf(server, actorId).getBiomeCount();
    }

    public static int discoveredStructures(MinecraftServer server, UUID actorId) {
        return progressOf(server, actorId).getStructureCount();
    }

    public static int personalMissionsCompleted(MinecraftServer server, UUID actorId) {
        return progressOf(server, actorId).getPersonalMissionsCompleted();
    }

    public static int nationlessDays(MinecraftServer server, UUID actorId) {
        return progressOf(server, actorId).getNationlessDays();
    }

    /**
     * All seven getters share this lookup, so changing how a record is found or defaulted here
     * changes every counter at once.
     */
    private static PlayerProgressData progressOf(MinecraftServer server, UUID actorId) {
        return PlayerProgressStorage.get(server).getOrDefault(actorId);
    }
}
