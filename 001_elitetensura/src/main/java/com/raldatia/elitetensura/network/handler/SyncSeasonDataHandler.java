package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.screen.codex.CodexScreen;
import com.raldatia.elitetensura.client.screen.codex.SeasonTab;
import com.raldatia.elitetensura.network.packet.s2c.SyncSeasonDataPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link SyncSeasonDataPacket}: stores the season snapshot and opens an
 * awaited season tab.
 */
public final class SyncSeasonDataHandler {

    private SyncSeasonDataHandler() {}


    public static void handle(SyncSeasonDataPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            SeasonTab.State.snapshot = pkt;
            CodexScreen.openPendingTab(CodexScreen.Tab.SEASON);
        });
    }
}
