/*
 * Opens the engrave-picker screen on the client's game thread, passing the whole packet to the
 * screen's constructor so it renders from the data the server sent.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.WalpurgisClientState;
import com.raldatia.elitetensura.client.screen.HephaestusEngraveScreen;
import com.raldatia.elitetensura.network.packet.s2c.OpenEngravePickerPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Open the engrave-picker screen. */
public final class OpenEngravePickerHandler {

    private OpenEngravePickerHandler() {}

    public static void handleOpenEngravePicker(OpenEngravePickerPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() ->
                WalpurgisClientState.openScreen(new HephaestusEngraveScreen(pkt)));
    }
}
