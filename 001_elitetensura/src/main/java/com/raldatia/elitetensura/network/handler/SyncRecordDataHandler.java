/*
 * Stores the packet's record entries in the client record cache and then opens a records tab that
 * was waiting for them. Both steps run together on the main thread.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.screen.codex.CodexScreen;
import com.raldatia.elitetensura.client.screen.record.ClientRecordData;
import com.raldatia.elitetensura.network.packet.s2c.SyncRecordDataPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link SyncRecordDataPacket}: stores the records and opens an awaited
 * records tab.
 */
public final class SyncRecordDataHandler {

    private SyncRecordDataHandler() {}


    public static void handle(SyncRecordDataPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // Set before the tab opens, so the opened tab shows these entries and not older ones.
            ClientRecordData.setEntries(pkt.entries());
            CodexScreen.openPendingTab(CodexScreen.Tab.RECORDS);
        });
    }
}
