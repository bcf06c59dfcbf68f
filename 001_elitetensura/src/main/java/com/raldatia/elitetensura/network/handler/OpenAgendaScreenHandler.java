/*
 * Opens a new agenda submission screen on the client's game thread; the packet's own contents are
 * not read.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.WalpurgisClientState;
import com.raldatia.elitetensura.network.packet.s2c.OpenAgendaScreenPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Open the agenda-submit screen. */
public final class OpenAgendaScreenHandler {

    private OpenAgendaScreenHandler() {}

    public static void handleOpenAgendaScreen(OpenAgendaScreenPacket pkt, IPayloadContext ctx) {
        // A new screen instance is created on every packet, so reopening starts from a fresh
        // screen object.
        ctx.enqueueWork(() ->
                WalpurgisClientState.openScreen(
                        new com.raldatia.elitetensura.client.screen.AgendaSubmitScreen()));
    }
}
