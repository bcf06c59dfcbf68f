package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.screen.codex.CodexScreen;
import com.raldatia.elitetensura.client.screen.codex.TitlesTab;
import com.raldatia.elitetensura.network.packet.s2c.SyncTitleDataPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link SyncTitleDataPacket}: stores the titles and showcase state and
 * opens an awaited titles tab.
 */
public final class SyncTitleDataHandler {

    private SyncTitleDataHandler() {}


    public static void handle(SyncTitleDataPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            TitlesTab.State.slotsUsed = pkt.slotsUsed();
            TitlesTab.State.slotCapacity = pkt.slotCapacity();
            TitlesTab.State.showcaseMode = pkt.showcaseMode();
            TitlesTab.State.pinnedTitleId = pkt.pinnedTitleId();
            TitlesTab.State.autoTitleId = pkt.autoTitleId();
            // The list goes last: readers take a null list as "no data yet".
            TitlesTab.State.titles = pkt.entries();
            CodexScreen.openPendingTab(CodexScreen.Tab.TITLES);
        });
    }
}
