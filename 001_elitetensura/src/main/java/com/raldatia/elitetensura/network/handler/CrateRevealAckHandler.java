/*
 * Server handler for the client's acknowledgement of a crate reveal: on the main thread, it passes
 * the sending player and the acknowledged batch id to CratePendingRewards.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.crate.CratePendingRewards;
import com.raldatia.elitetensura.network.packet.c2s.CrateRevealAckPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link CrateRevealAckPacket}.
 * Passes the acknowledged batch id to {@link CratePendingRewards}.
 */
public final class CrateRevealAckHandler {

    private CrateRevealAckHandler() {}

    public static void handle(final CrateRevealAckPacket packet,
                              final IPayloadContext context) {
        context.enqueueWork(() -> {
            // A context player that is not a ServerPlayer is ignored, so nothing is acknowledged.
            if (!(context.player() instanceof ServerPlayer player)) return;
            CratePendingRewards.acknowledge(player, packet.batchId());
        });
    }
}
