/*
 * Replies to a client's leaderboard request for one board. It first checks that the sender is a
 * server player, that the board id is registered and that a server is present. It then builds a
 * snapshot, maps each entry to a name-and-score row and sends the rows back to that player alone.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.leaderboard.CloudLeaderboardSnapshot;
import com.raldatia.elitetensura.leaderboard.LeaderboardBoardRegistry;
import com.raldatia.elitetensura.network.packet.c2s.RequestCloudLeaderboardPacket;
import com.raldatia.elitetensura.network.packet.s2c.CloudLeaderboardDataPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Handles the C2S cloud leaderboard request. Builds a snapshot of the requested
 * board and replies with an S2C rows payload.
 */
public final class RequestCloudLeaderboardHandler {
    private RequestCloudLeaderboardHandler() {
    }

    public static void handleRequestCloudLeaderboard(
            RequestCloudLeaderboardPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            // Ignore requests for boards that are not registered.
            if (!LeaderboardBoardRegistry.contains(packet.boardId())) {
                return;
            }
            var server = player.getServer();
            // A missing server ends the request silently, just like an unregistered board, so no
            // reply packet is sent.
            if (server == null) {
                return;
            }

            var snapshot = CloudLeaderboardSnapshot.build(server, packet.boardId());
            // Rows keep the snapshot's order, so whatever ordering CloudLeaderboardSnapshot.build
            // produces reaches the client unchanged.
            var rows = snapshot.stream()
                    .map(e -> new CloudLeaderboardDataPacket.Row(
                            e.name(), e.score()))
                    .toList();

            PacketDistributor.sendToPlayer(player, new CloudLeaderboardDataPacket(packet.boardId(), rows));
        });
    }
}
