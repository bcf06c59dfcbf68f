/*
 * Sends a party invite's inviter id, name and time to live to the client, in that fixed order.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: a pending hunt party invite; the nil UUID, an empty name and a TTL of 0 clear it.
 */
public record PartyInvitePacket(
        UUID inviterId, String inviterName, int ttlSeconds) implements CustomPacketPayload {
    public static final Type<PartyInvitePacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "party_invite"));

    public static final StreamCodec<FriendlyByteBuf, PartyInvitePacket> STREAM_CODEC = StreamCodec.of(
            PartyInvitePacket::write, PartyInvitePacket::read);

    private static void write(FriendlyByteBuf buf, PartyInvitePacket packet) {
        // The UUID goes out as two longs, 16 bytes in all. The name must be a non-null string for
        // writeUtf.
        buf.writeUUID(packet.inviterId());
        buf.writeUtf(packet.inviterName());
        // ttlSeconds is a VarInt: 60 fits in 1 byte and 300 takes 2.
        buf.writeVarInt(packet.ttlSeconds());
    }

    private static PartyInvitePacket read(FriendlyByteBuf buf) {
        // The reads mirror write: UUID, then name, then TTL.
        return new PartyInvitePacket(buf.readUUID(), buf.readUtf(), buf.readVarInt());
    }

    @Override
    public Type<PartyInvitePacket> type() {
        return PACKET_TYPE;
    }
}
