/*
 * Opens the banquet invitation screen when the packet says the player is invited, on the main
 * thread through the client Walpurgis state.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.WalpurgisClientState;
import com.raldatia.elitetensura.client.screen.WalpurgisInviteScreen;
import com.raldatia.elitetensura.network.packet.s2c.WalpurgisInvitePacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link WalpurgisInvitePacket}: shows the banquet invitation.
 */
public final class WalpurgisInviteHandler {

    private WalpurgisInviteHandler() {}


    public static void handle(WalpurgisInvitePacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // A packet with invited false does nothing here and leaves any screen already open as
            // it is.
            if (pkt.invited()) WalpurgisClientState.openScreen(new WalpurgisInviteScreen());
        });
    }
}
