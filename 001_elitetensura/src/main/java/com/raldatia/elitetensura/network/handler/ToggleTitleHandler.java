package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.network.packet.c2s.ToggleTitlePacket;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.title.network.TitleSyncHelper;
import com.raldatia.elitetensura.title.synergy.manager.SynergyManager;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link ToggleTitlePacket}: equips or unequips one title for the sender,
 * refreshes the synergies that depend on it and sends the title and synergy data back.
 */
public final class ToggleTitleHandler {

    private ToggleTitleHandler() {}


    public static void handle(ToggleTitlePacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            boolean changed = pkt.activate()
                    ? TitleManager.equipTitle(player, pkt.titleId())
                    : TitleManager.unequipTitle(player, pkt.titleId());
            if (changed) SynergyManager.refreshSynergies(player);
            TitleSyncHelper.sendTitleData(player);
            RequestSynergyDataHandler.sendSynergyData(player);
        });
    }
}
