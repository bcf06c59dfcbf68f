/*
 * Sends a block position, an int slot and an engraving id string from client to server. write
 * emits them in that order, and read takes them back in the same order to build a new record.
 * type() returns PACKET_TYPE under elitetensura:reroll_engraving.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: rerolls one engraving of the item in an inventory slot at the station at pos.
 */
public record RerollEngravingPacket(
        BlockPos pos, int slot, String engravingId) implements CustomPacketPayload {
    public static final Type<RerollEngravingPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "reroll_engraving"));

    public static final StreamCodec<FriendlyByteBuf, RerollEngravingPacket> STREAM_CODEC = StreamCodec.of(
            RerollEngravingPacket::write, RerollEngravingPacket::read);

    private static void write(FriendlyByteBuf buf, RerollEngravingPacket packet) {
        buf.writeBlockPos(packet.pos());
        // The slot goes as a VarInt, so indexes from 0 to 127 take one byte.
        buf.writeVarInt(packet.slot());
        buf.writeUtf(packet.engravingId());
    }

    private static RerollEngravingPacket read(FriendlyByteBuf buf) {
        // The reads run left to right in the write order: position, then slot, then id.
        return new RerollEngravingPacket(buf.readBlockPos(), buf.readVarInt(), buf.readUtf());
    }

    @Override
    public Type<RerollEngravingPacket> type() {
        return PACKET_TYPE;
    }
}
