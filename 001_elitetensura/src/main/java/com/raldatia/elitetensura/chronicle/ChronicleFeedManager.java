package com.raldatia.elitetensura.chronicle;

import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.network.packet.s2c.SyncChronicleFeedEntryPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncChronicleFeedPacket;
import com.raldatia.elitetensura.storage.ChronicleFeedStorage;

import io.github.manasmods.manascore.config.ConfigRegistry;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The server's chronicle feed: managers post one-line entries here, the feed keeps the newest
 * ones in {@link ChronicleFeedStorage} and pushes each new entry to every online player.
 */
public final class ChronicleFeedManager {

    private ChronicleFeedManager() {}

    private static ETMiscConfig.Chronicle config() {
        return ConfigRegistry.getConfig(ETMiscConfig.class).CHRONICLE;
    }

    /**
     * Stores an entry and sends it to all players. Does nothing while the feed is disabled, for
     * a blank text or without a server.
     *
     * @return the stored entry, or null when nothing was posted
     */
    @Nullable
    public static ChronicleFeedEntry post(@Nullable MinecraftServer server, ChronicleFeedType type, String text) {
        if (server == null || text == null || text.isBlank()) return null;
        ETMiscConfig.Chronicle conf = config();
        if (!conf.enabled) return null;
        ChronicleFeedEntry entry = ChronicleFeedStorage.get(server).addEntry(type, text, conf.maxEntries);
        PacketDistributor.sendToAllPlayers(new SyncChronicleFeedEntryPacket(entry));
        return entry;
    }

    /** An operator's post (the /chronicle command). */
    @Nullable
    public static ChronicleFeedEntry post(@Nullable MinecraftServer server, String text) {
        return post(server, ChronicleFeedType.ADMIN, text);
    }

    /** The name the announcers use; same as {@link #post(MinecraftServer, ChronicleFeedType, String)}. */
    public static void addEntry(@Nullable MinecraftServer server, ChronicleFeedType type, String text) {
        post(server, type, text);
    }

    /** The name the public API uses; same as {@link #post(MinecraftServer, ChronicleFeedType, String)}. */
    public static void append(@Nullable MinecraftServer server, ChronicleFeedType type, String text) {
        post(server, type, text);
    }

    /** Empties the feed and resends it (now empty) to every player; returns how many entries went. */
    public static int clear(MinecraftServer server) {
        int cleared = ChronicleFeedStorage.get(server).clearEntries();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) sendFeed(player);
        return cleared;
    }

    /** Sends the whole feed, newest first, to one player. */
    public static void sendFeed(ServerPlayer player) {
        MinecraftServer server = player.getServer();
        if (server == null) return;
        PacketDistributor.sendToPlayer(player, new SyncChronicleFeedPacket(ChronicleFeedStorage.get(server).getEntries()));
    }
}
