package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.screen.CouncilBoardScreen;
import com.raldatia.elitetensura.network.packet.s2c.CouncilBoardUpdatePacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link CouncilBoardUpdatePacket}: replaces the Council board snapshot.
 */
public final class CouncilBoardUpdateHandler {

    private CouncilBoardUpdateHandler() {}


    public static void handle(CouncilBoardUpdatePacket pkt, IPayloadContext ctx) {
        // The motion type label is the board's heading (it picks the accent colour); the
        // recipient's own vote disables the vote buttons.
        ctx.enqueueWork(() -> CouncilBoardScreen.State.current = new CouncilBoardScreen.State(
                pkt.typeLabel(), pkt.title(), pkt.proposerName(), pkt.index(), pkt.total(),
                pkt.ayes(), pkt.nays(), pkt.abstains(), pkt.pending(), pkt.voted()));
    }
}
