/*
 * Hands each chunk-magicule sync packet, on the client's game thread, to
 * ChunkMagiculeClientCache.applySync, which owns how the cached values are updated.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.network.packet.s2c.PacketChunkMagiculeSync;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Apply a chunk-magicule sync to the client cache. */
public final class PacketChunkMagiculeSyncHandler {

    private PacketChunkMagiculeSyncHandler() {}

    public static void handleChunkMagiculeSync(PacketChunkMagiculeSync pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() ->
                com.raldatia.elitetensura.client.ChunkMagiculeClientCache.applySync(pkt));
    }
}
