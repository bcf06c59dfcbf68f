package com.raldatia.elitetensura.leaderboard;

import com.raldatia.elitetensura.api.util.PlayerNames;
import com.raldatia.elitetensura.storage.PlayerPlaytimeStorage;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Builds the current rows of one leaderboard board: players below the weekly playtime gate are
 * dropped and the rest are sorted best first.
 */
public final class CloudLeaderboardSnapshot {
    private CloudLeaderboardSnapshot() {}

    /** One ranked player. */
    public record Entry(UUID uuid, String name, double score) {}

    /** The board's rows, best first; empty for an unknown board. */
    public static List<Entry> build(MinecraftServer server, String boardId) {
        LeaderboardBoardRegistry.BoardProvider provider = LeaderboardBoardRegistry.get(boardId);
        if (provider == null) return List.of();
        return provider.build(server).stream()
                .filter(e -> e.uuid() == null || PlayerPlaytimeStorage.hasMinimumPlaytime(server, e.uuid()))
                .sorted(Comparator.comparingDouble(Entry::score).reversed())
                .toList();
    }

    /** Display name for a board row: online name, then profile cache, then the short UUID. */
    public static String name(MinecraftServer server, UUID uuid) {
        return PlayerNames.name(server, uuid);
    }
}
