package com.raldatia.elitetensura.api.record;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.record.manager.RecordManager;
import com.raldatia.elitetensura.record.storage.PlayerRecordData;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Convenience facade over {@link RecordManager} and {@link PlayerRecordStorage}.
 */
@PublicApi
public final class RecordApi {
    /**
     * Static-only facade; the private constructor blocks instantiation.
     */
    private RecordApi() {
    }

    /** Awards a record to the player. Delegates to {@link RecordManager#awardRecord}. */
    public static boolean award(ServerPlayer player, String recordId) {
        return RecordManager.awardRecord(player, recordId);
    }

    /** Revokes a previously awarded record. Delegates to {@link RecordManager#revokeRecord}. */
    public static boolean revoke(ServerPlayer player, String recordId) {
        return RecordManager.revokeRecord(player, recordId);
    }

    /** Returns {@code true} if the player has earned the given record. */
    public static boolean has(MinecraftServer server, UUID playerId, String recordId) {
        // Reads use getOrDefault while increment uses getOrCreate. A null result here counts as
        // not earned instead of failing.
        PlayerRecordData data = PlayerRecordStorage.get(server).getOrDefault(playerId);
        return data != null && data.hasEarned(recordId);
    }

    /** Reads a single record stat counter. */
    public static int get(MinecraftServer server, UUID playerId, RecordStat stat) {
        // Read only; unlike increment, nothing is marked dirty.
        return stat.read(PlayerRecordStorage.get(server).getOrDefault(playerId));
    }

    /** Increments a single record stat counter and marks the storage dirty. */
    public static int increment(MinecraftServer server, UUID playerId, RecordStat stat) {
        PlayerRecordStorage storage = PlayerRecordStorage.get(server);
        // consume runs the stat's increment function and returns the int it yields.
        int value = stat.consume(storage.getOrCreate(playerId));
        // Flag the entry dirty only after the counter has changed, so the save sees the new value.
        storage.markDirty(playerId);
        return value;
    }

    /** Increments a single record stat counter for the given online player. */
    public static int increment(ServerPlayer player, RecordStat stat) {
        // Routes through the UUID overload so both paths update and mark storage the same way.
        return increment(player.server, player.getUUID(), stat);
    }
}
