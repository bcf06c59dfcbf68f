/*
 * Passes the whole contract board packet, not its fields, to the client contract store, on the
 * main thread that also reads it.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.screen.nation.ClientContractData;
import com.raldatia.elitetensura.network.packet.s2c.SyncContractDataPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link SyncContractDataPacket}: stores the contract board.
 */
public final class SyncContractDataHandler {

    /**
     * Static handler only; the class is never instantiated.
     */
    private SyncContractDataHandler() {}


    public static void handle(SyncContractDataPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> ClientContractData.setData(pkt));
    }
}
