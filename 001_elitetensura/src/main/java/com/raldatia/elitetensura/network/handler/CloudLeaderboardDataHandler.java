package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.screen.CloudLeaderboardScreen;
import com.raldatia.elitetensura.network.packet.s2c.CloudLeaderboardDataPacket;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-to-client handler for {@link CloudLeaderboardDataPacket}. Caches the
 * received data on the client thread and refreshes the leaderboard screen
 * when it is open.
 */
public final class CloudLeaderboardDataHandler {

    private CloudLeaderboardDataHandler() {}

    public static void handle(CloudLeaderboardDataPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Data is cached whether or not the screen is open; only an open
            // CloudLeaderboardScreen is told which category arrived.
            CloudLeaderboardScreen.cache
                    .put(packet.category(), packet.entries());
            if (Minecraft.getInstance().screen instanceof CloudLeaderboardScreen screen) {
                screen.onDataUpdated(packet.category());
            }
        });
    }
}
