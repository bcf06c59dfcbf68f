package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.network.packet.c2s.ToggleSynergyPacket;
import com.raldatia.elitetensura.title.synergy.manager.SynergyManager;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link ToggleSynergyPacket}: enables or disables one synergy for the
 * sender and sends the refreshed synergy list back.
 */
public final class ToggleSynergyHandler {

    private ToggleSynergyHandler() {}


    public static void handle(ToggleSynergyPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            // A refused toggle changes nothing; the resync still shows the true state.
            if (pkt.enable()) {
                SynergyManager.activateSynergy(player, pkt.synergyId());
            } else {
                SynergyManager.deactivateSynergy(player, pkt.synergyId());
            }
            RequestSynergyDataHandler.sendSynergyData(player);
        });
    }
}
