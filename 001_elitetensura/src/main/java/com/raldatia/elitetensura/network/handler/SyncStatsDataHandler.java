package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.screen.codex.CodexScreen;
import com.raldatia.elitetensura.client.screen.codex.StatsTab;
import com.raldatia.elitetensura.network.packet.s2c.SyncStatsDataPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link SyncStatsDataPacket}: stores the stats snapshot and opens an
 * awaited stats tab.
 */
public final class SyncStatsDataHandler {

    private SyncStatsDataHandler() {}


    public static void handle(SyncStatsDataPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            StatsTab.State.snapshot = pkt;
            CodexScreen.openPendingTab(CodexScreen.Tab.STATS);
        });
    }
}
