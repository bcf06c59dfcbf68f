/*
 * Replaces the client's cached chronicle feed with the packet's full entry list on the main
 * thread, then lets the codex open a chronicle tab that was waiting for this data.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.ChronicleFeedClientCache;
import com.raldatia.elitetensura.client.screen.codex.CodexScreen;
import com.raldatia.elitetensura.network.packet.s2c.SyncChronicleFeedPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link SyncChronicleFeedPacket}: replaces the cached feed.
 */
public final class SyncChronicleFeedHandler {

    private SyncChronicleFeedHandler() {}


    public static void handle(SyncChronicleFeedPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // The cache is filled first, so a tab opened on the next line already holds these
            // entries.
            ChronicleFeedClientCache.setEntries(pkt.entries());
            CodexScreen.openPendingTab(CodexScreen.Tab.CHRONICLE);
        });
    }
}
