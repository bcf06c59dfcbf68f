/*
 * Answers a client's season request on the server. handle queues the work, replies only to a
 * server player and sends back a snapshot built by createSeasonDataPacket, which is public and
 * needs nothing but the player. The snapshot mixes world-wide season state from ChronicleStorage,
 * the season game rule read from the player's level, and the points of the player's own nation.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.network.packet.c2s.RequestSeasonDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncSeasonDataPacket;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;
import com.raldatia.elitetensura.world.ETGameRules;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link RequestSeasonDataPacket}: answers with the season snapshot.
 */
public final class RequestSeasonDataHandler {

    private RequestSeasonDataHandler() {}


    public static void handle(RequestSeasonDataPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // A sender that is not a server player gets no reply at all.
            if (ctx.player() instanceof ServerPlayer player) {
                PacketDistributor.sendToPlayer(player, createSeasonDataPacket(player));
            }
        });
    }

    /** Builds the season snapshot as this player sees it. */
    public static SyncSeasonDataPacket createSeasonDataPacket(ServerPlayer player) {
        ChronicleStorage storage = ChronicleStorage.get(player.server);
        // A player in no nation gets 0 points. The storage lookup runs only when a nation is
        // found.
        long nationPoints = NationManager.findPlayerNation(player)
                .map(team -> storage.getNationPoints(team.getId()))
                .orElse(0L);
        return new SyncSeasonDataPacket(
                ETGameRules.isSeasonSystem(player.serverLevel()),
                storage.getSeasonNumber(),
                storage.getActiveTrackId(),
                storage.getBuffId(),
                storage.getTwistId(),
                storage.isFinalePending(),
                storage.getRaidsThisSeason(),
                nationPoints);
    }
}
