package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.nation.NationSyncHelper;
import com.raldatia.elitetensura.nation.wonder.NationWonderManager;
import com.raldatia.elitetensura.network.packet.c2s.WonderContributePacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link WonderContributePacket}: contributes one inventory stack to the
 * sender's active wonder and sends the refreshed nation data back.
 */
public final class WonderContributeHandler {

    private WonderContributeHandler() {}


    public static void handle(WonderContributePacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            // Only the 36 main inventory and hotbar slots can be contributed.
            if (pkt.slotIndex() < 0 || pkt.slotIndex() >= 36) return;
            NationWonderManager.Result result = NationWonderManager.contribute(player, pkt.slotIndex());
            NationEconomyActionHandler.sendWonderResultMessage(player, result);
            NationSyncHelper.sendNationData(player);
        });
    }
}
