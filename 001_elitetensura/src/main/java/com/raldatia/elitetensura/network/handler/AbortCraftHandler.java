/*
 * Server handler for the abort-craft request: on the main server thread, it cancels the sending
 * player's current craft through ForgeManager.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.forge.ForgeManager;
import com.raldatia.elitetensura.network.packet.c2s.AbortCraftPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class AbortCraftHandler {

    private AbortCraftHandler() {}

    public static void handle(AbortCraftPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The call is skipped when the context player is not a ServerPlayer.
            if (context.player() instanceof ServerPlayer player) {
                ForgeManager.abortCraft(player);
            }
        });
    }
}
