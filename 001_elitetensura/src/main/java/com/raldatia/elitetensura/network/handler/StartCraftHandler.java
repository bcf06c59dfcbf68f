package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.forge.ForgeManager;
import com.raldatia.elitetensura.network.packet.c2s.StartCraftPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for StartCraftPacket (C2S).
 */
public final class StartCraftHandler {

    private StartCraftHandler() {}

    public static void handleRequest(StartCraftPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            if (!(player instanceof ServerPlayer serverPlayer)) return;
            // Recipe id and station position are passed through as sent. This handler does no checks of its
            // own.
            ForgeManager.startCraft(serverPlayer, pkt.recipeId(), pkt.pos());
        });
    }
}
