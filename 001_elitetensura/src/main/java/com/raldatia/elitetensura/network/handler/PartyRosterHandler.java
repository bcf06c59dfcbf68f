/*
 * Hands each received party roster payload to PartyClientState.onRosterReceived, queued through
 * enqueueWork so the update runs on the main thread, not the network thread.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.party.PartyClientState;
import com.raldatia.elitetensura.network.packet.s2c.PartyRosterPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PartyRosterHandler {
    public static void handlePartyRoster(PartyRosterPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> PartyClientState.onRosterReceived(packet));
    }
}
