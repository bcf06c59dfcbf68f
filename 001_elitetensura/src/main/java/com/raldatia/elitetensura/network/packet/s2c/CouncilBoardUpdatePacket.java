/*
 * Sends a motion's vote tally from server to client: three strings, six ints and a boolean. write
 * emits them in declaration order and read takes them back positionally, so the two must change
 * together. type() returns PACKET_TYPE under elitetensura:council_board_update.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the Council's live standing on the motion under deliberation, with whether the recipient
 * has already voted.
 */
public record CouncilBoardUpdatePacket(
        String typeLabel, String title, String proposerName, int index, int total, int ayes,
        int nays, int abstains, int pending, boolean voted) implements CustomPacketPayload {
    public static final Type<CouncilBoardUpdatePacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "council_board_update"));

    public static final StreamCodec<FriendlyByteBuf, CouncilBoardUpdatePacket> STREAM_CODEC = StreamCodec.of(
            CouncilBoardUpdatePacket::write, CouncilBoardUpdatePacket::read);

    private static void write(FriendlyByteBuf buf, CouncilBoardUpdatePacket packet) {
        buf.writeUtf(packet.typeLabel());
        buf.writeUtf(packet.title());
        buf.writeUtf(packet.proposerName());
        // The six counts go as VarInts, so values from 0 to 127 take one byte each.
        buf.writeVarInt(packet.index());
        buf.writeVarInt(packet.total());
        buf.writeVarInt(packet.ayes());
        buf.writeVarInt(packet.nays());
        buf.writeVarInt(packet.abstains());
        buf.writeVarInt(packet.pending());
        // The voted flag is the final byte and must stay last in read as well.
        buf.writeBoolean(packet.voted());
    }

    private static CouncilBoardUpdatePacket read(FriendlyByteBuf buf) {
        // Reads are positional: the six readVarInt calls fill index, total, ayes, nays, abstains
        // and pending in that order. Swapping two writes would silently swap the tallies without
        // any decode error.
        return new CouncilBoardUpdatePacket(
                buf.readUtf(),
                buf.readUtf(),
                buf.readUtf(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readBoolean());
    }

    @Override
    public Type<CouncilBoardUpdatePacket> type() {
        return PACKET_TYPE;
    }
}
