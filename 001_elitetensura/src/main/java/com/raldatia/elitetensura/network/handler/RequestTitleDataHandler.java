/*
 * Answers a client's title-data request by sending that player's title data through
 * TitleSyncHelper on the server thread.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.network.packet.c2s.RequestTitleDataPacket;
import com.raldatia.elitetensura.title.network.TitleSyncHelper;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link RequestTitleDataPacket}.
 * Responds by sending the player's title data.
 */
public final class RequestTitleDataHandler {

    private RequestTitleDataHandler() {}


    /**
     * The packet carries no fields read here; senders that are not a ServerPlayer get no reply.
     */
    public static void handleRequest(RequestTitleDataPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            if (player instanceof ServerPlayer serverPlayer) {
                TitleSyncHelper.sendTitleData(serverPlayer);
            }
        });
    }
}
