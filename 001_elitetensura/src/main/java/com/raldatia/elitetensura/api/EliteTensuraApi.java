package com.raldatia.elitetensura.api;

import com.raldatia.elitetensura.storage.PlayerPlaytimeStorage;
import com.raldatia.elitetensura.storage.ResetCountStorage;
import com.raldatia.elitetensura.utils.DataIntegrityCheck;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Entry point for read-only queries used by other mods: a player's reset
 * count, whether a player counts as active, and static content validation.
 */
public final class EliteTensuraApi {

    /**
     * Plain version string with no parsing or comparison logic here.
     */
    public static final String API_VERSION = "1.4.0";

    /**
     * Static-only holder; the private constructor keeps it from being instantiated.
     */
    private EliteTensuraApi() {}

    public static int resetCount(ServerPlayer player) {
        return ResetCountStorage.getResetCount(player);
    }

    /**
     * Returns whether a player counts as active according to the stored playtime.
     */
    public static boolean isActivePlayer(MinecraftServer server, UUID uuid) {
        return PlayerPlaytimeStorage.hasMinimumPlaytime(server, uuid);
    }

    /**
     * Runs the static content integrity checks in {@link DataIntegrityCheck}
     * and returns an immutable copy of the problems found. An empty list means
     * no problems were found.
     */
    public static java.util.List validateContent() {
        // List.copyOf returns an unmodifiable list, so callers cannot change what the checks
        // produced. It throws NullPointerException if the collected list or any issue in it is
        // null.
        return java.util.List.copyOf(DataIntegrityCheck.collectIssues());
    }
}
