/*
 * Turns a client's nation data request into a NationSyncHelper.sendNationData call for the sender,
 * queued onto the server thread with enqueueWork.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.nation.NationSyncHelper;
import com.raldatia.elitetensura.network.packet.c2s.RequestNationDataPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link RequestNationDataPacket}. Sends a fresh nation
 * snapshot via {@link NationSyncHelper#sendNationData}.
 */
public final class RequestNationDataHandler {
    private RequestNationDataHandler() {
    }

    public static void handleRequestNationData(RequestNationDataPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Only a ServerPlayer sender gets a reply; any other context player, or none, makes
            // the request a no-op.
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            NationSyncHelper.sendNationData(player);
        });
    }
}
