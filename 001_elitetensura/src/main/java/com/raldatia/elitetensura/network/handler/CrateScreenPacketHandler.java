/*
 * Client handler that, on the client main thread, loads the packet into CrateOpenScreen's static
 * state and then opens a fresh crate-opening screen through WalpurgisClientState.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.WalpurgisClientState;
import com.raldatia.elitetensura.client.screen.CrateOpenScreen;
import com.raldatia.elitetensura.network.packet.s2c.OpenCrateScreenPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class CrateScreenPacketHandler {

    private CrateScreenPacketHandler() {}

    public static void handle(final OpenCrateScreenPacket packet, final IPayloadContext context) {
        context.enqueueWork(() -> {
            // The state goes in first so the new screen sees this packet's contents.
            CrateOpenScreen.State.apply(packet);
            WalpurgisClientState.openScreen(new CrateOpenScreen());
        });
    }
}
