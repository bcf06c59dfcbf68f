package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.client.VoiceQueueClient;
import com.raldatia.elitetensura.network.packet.s2c.VoiceMessagePacket;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for {@link VoiceMessagePacket}: queues the message for the Voice of the World
 * overlay.
 */
public final class VoiceMessageHandler {

    private VoiceMessageHandler() {}


    public static void handle(VoiceMessagePacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> VoiceQueueClient.enqueue(pkt));
    }
}
