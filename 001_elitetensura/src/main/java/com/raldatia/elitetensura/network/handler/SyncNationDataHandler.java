package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.screen.codex.CodexScreen;
import com.raldatia.elitetensura.client.screen.nation.ClientNationData;
import com.raldatia.elitetensura.network.packet.s2c.SyncNationDataPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link SyncNationDataPacket}: stores the nation snapshot and opens an
 * awaited nation or missions tab.
 */
public final class SyncNationDataHandler {

    private SyncNationDataHandler() {}


    public static void handle(SyncNationDataPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ClientNationData.setData(pkt);
            CodexScreen.openPendingNation();
        });
    }
}
