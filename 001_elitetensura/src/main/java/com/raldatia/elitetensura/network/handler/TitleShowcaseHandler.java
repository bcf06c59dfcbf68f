/*
 * Updates the nameplate title for the player named in the packet, who may be any player, by
 * passing player id, title id and rarity to the client showcase on the main thread.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.nameplate.ClientTitleShowcase;
import com.raldatia.elitetensura.network.packet.s2c.TitleShowcasePacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link TitleShowcasePacket}: updates one player's nameplate title.
 */
public final class TitleShowcaseHandler {

    private TitleShowcaseHandler() {}


    public static void handle(TitleShowcasePacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> ClientTitleShowcase.setTitle(pkt.playerId(), pkt.titleId(), pkt.rarity()));
    }
}
