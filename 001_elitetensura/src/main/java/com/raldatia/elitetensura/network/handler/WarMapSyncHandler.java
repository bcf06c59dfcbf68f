package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.warmap.WarMapClientState;
import com.raldatia.elitetensura.network.packet.s2c.WarMapSyncPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link WarMapSyncPacket}: replaces the war map overlay snapshot.
 */
public final class WarMapSyncHandler {

    private WarMapSyncHandler() {}


    public static void handle(WarMapSyncPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> WarMapClientState.setSnapshot(pkt.snapshot()));
    }
}
