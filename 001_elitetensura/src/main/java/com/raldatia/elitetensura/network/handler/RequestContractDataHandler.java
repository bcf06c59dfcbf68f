/*
 * Turns a client's contract data request into a ContractSyncHelper.syncToPlayer call for the
 * sender, run on the server thread. This is the same call PostContractHandler makes after a
 * successful post, so both paths refresh the board the same way.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.nation.contract.ContractSyncHelper;
import com.raldatia.elitetensura.network.packet.c2s.RequestContractDataPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link RequestContractDataPacket}. Pushes a fresh
 * contract snapshot back to the requesting player.
 */
public final class RequestContractDataHandler {
    private RequestContractDataHandler() {
    }

    public static void handleRequestContractData(RequestContractDataPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            ContractSyncHelper.syncToPlayer(player);
        });
    }
}
