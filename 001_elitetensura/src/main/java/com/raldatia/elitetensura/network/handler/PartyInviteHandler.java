package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.party.PartyClientState;
import com.raldatia.elitetensura.network.packet.s2c.PartyInvitePacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for party invitations.
 * 
 * Receives a PartyInvitePacket from the server and updates the client state.
 */

public class PartyInviteHandler {
    /**
     * Handle a party invite packet from the server. Updates local client state.
     * 
     * @param data The invite packet data
     * @param ctx  Network context
     */
    public static void handlePartyInvite(PartyInvitePacket data, IPayloadContext ctx) {
        // The pending invite is written on the client main thread, the same thread that runs
        // screens and input.
        ctx.enqueueWork(() -> {
            // Record the pending invite
            PartyClientState.setPendingInvite(data.inviterId(), data.inviterName(), data.ttlSeconds());
        });
    }
}
