/*
 * Carries one int batch id from client to server as a custom payload. STREAM_CODEC writes it as a
 * single VarInt and reads it back into a new record. type() returns the shared PACKET_TYPE so the
 * network layer can match the payload to its elitetensura:crate_reveal_ack registration.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: the crate reveal animation finished; the server may now hand out the pending batch.
 */
public record CrateRevealAckPacket(int batchId) implements CustomPacketPayload {
    public static final Type<CrateRevealAckPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "crate_reveal_ack"));

    public static final StreamCodec<FriendlyByteBuf, CrateRevealAckPacket> STREAM_CODEC = StreamCodec.of(
            CrateRevealAckPacket::write, CrateRevealAckPacket::read);

    private static void write(FriendlyByteBuf buf, CrateRevealAckPacket packet) {
        // A VarInt keeps ids from 0 to 127 to one byte. read must consume exactly this one field,
        // or later bytes would be misread.
        buf.writeVarInt(packet.batchId());
    }

    private static CrateRevealAckPacket read(FriendlyByteBuf buf) {
        return new CrateRevealAckPacket(buf.readVarInt());
    }

    @Override
    public Type<CrateRevealAckPacket> type() {
        return PACKET_TYPE;
    }
}
