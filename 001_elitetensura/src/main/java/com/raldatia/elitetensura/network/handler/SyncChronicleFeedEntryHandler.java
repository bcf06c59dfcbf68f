package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.ChronicleFeedClientCache;
import com.raldatia.elitetensura.client.screen.codex.CodexScreen;
import com.raldatia.elitetensura.network.packet.s2c.SyncChronicleFeedEntryPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link SyncChronicleFeedEntryPacket}: adds one entry to the feed.
 */
public final class SyncChronicleFeedEntryHandler {

    private SyncChronicleFeedEntryHandler() {}


    public static void handle(SyncChronicleFeedEntryPacket pkt, IPayloadContext ctx) {
        // An entry that arrives while the chronicle tab is on screen is not counted as unseen.
        ctx.enqueueWork(() -> ChronicleFeedClientCache.addEntry(pkt.entry(),
                CodexScreen.isShowing(CodexScreen.Tab.CHRONICLE)));
    }
}
