/*
 * Opens the salvage menu for the requesting player at the block position carried in the packet,
 * through SalvageManager.openSalvageMenu on the server thread.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.forge.salvage.SalvageManager;
import com.raldatia.elitetensura.network.packet.c2s.RequestSalvageMenuPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class RequestSalvageMenuHandler {
    private RequestSalvageMenuHandler() {
    }

    public static void handleRequestSalvageMenu(RequestSalvageMenuPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            // The position is passed on exactly as the client sent it.
            SalvageManager.openSalvageMenu(player, packet.pos());
        });
    }
}
