/*
 * Copies the synergy slot limit and entry list into the synergy tab's static state on the main
 * thread, then opens a synergy tab that was awaiting this reply.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.screen.codex.CodexScreen;
import com.raldatia.elitetensura.client.screen.codex.SynergyTab;
import com.raldatia.elitetensura.network.packet.s2c.SyncSynergyDataPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link SyncSynergyDataPacket}: stores the synergies and opens an
 * awaited synergy tab.
 */
public final class SyncSynergyDataHandler {

    private SyncSynergyDataHandler() {}


    public static void handle(SyncSynergyDataPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            SynergyTab.State.slotLimit = pkt.slotLimit();
            SynergyTab.State.synergies = pkt.entries();
            // Runs after both fields are set, so the opened tab sees this packet's limit and list
            // together.
            CodexScreen.openPendingTab(CodexScreen.Tab.SYNERGY);
        });
    }
}
