/*
 * Client handler that, on the client main thread, stores the packet's preview data in
 * CratePreviewScreen's static state and then opens a new preview screen through
 * WalpurgisClientState.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.WalpurgisClientState;
import com.raldatia.elitetensura.client.screen.CratePreviewScreen;
import com.raldatia.elitetensura.network.packet.s2c.OpenCratePreviewScreenPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class CratePreviewPacketHandler {

    private CratePreviewPacketHandler() {}

    public static void handle(final OpenCratePreviewScreenPacket packet,
                              final IPayloadContext context) {
        context.enqueueWork(() -> {
            // The state is applied before the screen is built, so the screen reads this packet's
            // data.
            CratePreviewScreen.State.apply(packet);
            WalpurgisClientState.openScreen(new CratePreviewScreen());
        });
    }
}
