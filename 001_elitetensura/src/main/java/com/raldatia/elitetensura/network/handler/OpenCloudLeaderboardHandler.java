/*
 * Opens a new cloud-leaderboard screen on the client's game thread when the server asks; nothing
 * is read from the packet.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.WalpurgisClientState;
import com.raldatia.elitetensura.network.packet.s2c.OpenCloudLeaderboardPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Open the cloud-leaderboard screen. */
public final class OpenCloudLeaderboardHandler {

    private OpenCloudLeaderboardHandler() {}

    public static void handleOpenCloudLeaderboard(OpenCloudLeaderboardPacket pkt,
                                                  IPayloadContext ctx) {
        // The work is queued so the screen is created on the game thread and not on the network
        // thread.
        ctx.enqueueWork(() ->
                WalpurgisClientState.openScreen(
                        new com.raldatia.elitetensura.client.screen.CloudLeaderboardScreen()));
    }
}
