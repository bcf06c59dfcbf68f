/*
 * Sends the voter's choice from the VoteRecord.Choice enum to the server as a single enum value,
 * with a matching write and read.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import com.raldatia.elitetensura.walpurgis.VoteRecord;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: an attendee casts a vote on the current Walpurgis motion.
 */
public record CastVotePacket(VoteRecord.Choice vote) implements CustomPacketPayload {
    public static final Type<CastVotePacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "cast_vote"));

    public static final StreamCodec<FriendlyByteBuf, CastVotePacket> STREAM_CODEC = StreamCodec.of(
            CastVotePacket::write, CastVotePacket::read);

    private static void write(FriendlyByteBuf buf, CastVotePacket packet) {
        // writeEnum sends the constant's ordinal, so reordering the Choice constants changes which
        // vote a number means unless client and server change together.
        buf.writeEnum(packet.vote());
    }

    private static CastVotePacket read(FriendlyByteBuf buf) {
        // An ordinal outside the Choice range fails while decoding instead of becoming a vote.
        return new CastVotePacket(buf.readEnum(VoteRecord.Choice.class));
    }

    @Override
    public Type<CastVotePacket> type() {
        return PACKET_TYPE;
    }
}
