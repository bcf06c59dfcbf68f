package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.overlay.DeathRecapOverlay;
import com.raldatia.elitetensura.network.packet.s2c.DeathRecapPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link DeathRecapPacket}. Runs on the client
 * main thread via {@code enqueueWork} and hands the entry list off to the
 * {@link DeathRecapOverlay}.
 */
public class DeathRecapHandler {

    public static void handle(final DeathRecapPacket packet, final IPayloadContext context) {
        // The packet's entry list goes straight to the overlay, with no filtering or merging here.
        context.enqueueWork(() -> DeathRecapOverlay.setEntries(packet.entries()));
    }
}
