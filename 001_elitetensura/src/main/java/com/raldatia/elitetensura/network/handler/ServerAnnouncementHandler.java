/*
 * Shows a server announcement on the client by passing the packet's title, message and colour to
 * ServerAnnouncementOverlay on the main thread.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.overlay.ServerAnnouncementOverlay;
import com.raldatia.elitetensura.network.packet.s2c.ServerAnnouncementPacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for ServerAnnouncementPacket (S2C).
 * Delegates to ServerAnnouncementOverlay.
 */
public class ServerAnnouncementHandler {

    public static void handleAnnouncement(ServerAnnouncementPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() ->
                ServerAnnouncementOverlay.show(pkt.title(), pkt.message(), pkt.color()));
    }
}
