package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.forge.salvage.SalvageManager;
import com.raldatia.elitetensura.network.packet.c2s.SalvageItemPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for SalvageItemPacket (C2S).
 */
public final class SalvageItemHandler {

    private SalvageItemHandler() {}

    public static void handleRequest(SalvageItemPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            if (!(player instanceof ServerPlayer serverPlayer)) return;
            // Station position and slot are passed through as sent. This handler does no range checks of its
            // own.
            SalvageManager.salvageItem(serverPlayer, pkt.pos(), pkt.slot());
        });
    }
}
