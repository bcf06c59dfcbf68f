package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.forge.salvage.SalvageManager;
import com.raldatia.elitetensura.network.packet.c2s.RerollEngravingPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for RerollEngravingPacket (C2S).
 */
public final class RerollEngravingHandler {

    private RerollEngravingHandler() {}

    public static void handleRequest(RerollEngravingPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            if (!(player instanceof ServerPlayer serverPlayer)) return;
            // Station position, slot and engraving id are passed through as sent. This handler does no
            // range checks of its own.
            SalvageManager.rerollEngraving(serverPlayer, pkt.pos(), pkt.slot(), pkt.engravingId());
        });
    }
}
