/*
 * Answers a client's chronicle feed request by calling ChronicleFeedManager.sendFeed for the
 * sender, on the server thread via enqueueWork.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.chronicle.ChronicleFeedManager;
import com.raldatia.elitetensura.network.packet.c2s.RequestChronicleFeedPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class RequestChronicleFeedHandler {
    private RequestChronicleFeedHandler() {
    }

    public static void handleRequestChronicleFeed(RequestChronicleFeedPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // A context player that is not a ServerPlayer, or no player at all, drops the request
            // with no reply.
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            ChronicleFeedManager.sendFeed(player);
        });
    }
}
