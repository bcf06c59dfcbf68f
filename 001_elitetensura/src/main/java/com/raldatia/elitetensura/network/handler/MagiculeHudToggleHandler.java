/*
 * Stores whether a server player wants magicule-influence data synced, using the packet's enabled
 * flag on the game thread; contexts without a server player change nothing.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.network.packet.c2s.MagiculeHudTogglePacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Sets a player's magicule HUD sync preference. */
public final class MagiculeHudToggleHandler {

    private MagiculeHudToggleHandler() {}

    public static void handleMagiculeHudToggle(MagiculeHudTogglePacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (ctx.player() instanceof ServerPlayer player) {
                com.raldatia.elitetensura.world.EntityMagiculeInfluenceSystem
                        .setSyncEnabled(player, pkt.enabled());
            }
        });
    }
}
