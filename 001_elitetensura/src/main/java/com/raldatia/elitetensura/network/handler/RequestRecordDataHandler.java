/*
 * Answers a client's record data request by queuing RecordSyncHelper.syncRecordData for the sender
 * on the server thread; none of the packet's fields are read.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.network.packet.c2s.RequestRecordDataPacket;
import com.raldatia.elitetensura.record.manager.RecordSyncHelper;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link RequestRecordDataPacket}.
 *
 * <p>Sends a fresh snapshot of record data via
 * {@link RecordSyncHelper#syncRecordData}.</p>
 */
public final class RequestRecordDataHandler {
    private RequestRecordDataHandler() {
    }

    public static void handleRequestRecordData(
            RequestRecordDataPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Requests whose context player is not a ServerPlayer are ignored without a reply.
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            RecordSyncHelper.syncRecordData(player);
        });
    }
}
