/*
 * Stores the packet's phase in the static Walpurgis client state on the main thread. Each packet
 * overwrites the last, so the newest phase wins.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.WalpurgisClientState;
import com.raldatia.elitetensura.network.packet.s2c.WalpurgisPhasePacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link WalpurgisPhasePacket}: records the current Walpurgis phase.
 */
public final class WalpurgisPhaseHandler {

    private WalpurgisPhaseHandler() {}


    public static void handle(WalpurgisPhasePacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> WalpurgisClientState.phase = pkt.phase());
    }
}
