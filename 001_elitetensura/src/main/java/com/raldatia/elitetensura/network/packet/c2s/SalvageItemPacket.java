/*
 * Sends a block position and an int slot from client to server. write emits the position and then
 * the slot, and read takes them back in that order into a new record. type() returns PACKET_TYPE
 * for elitetensura:salvage_item.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: salvages the item in an inventory slot at the station at pos.
 */
public record SalvageItemPacket(BlockPos pos, int slot) implements CustomPacketPayload {
    public static final Type<SalvageItemPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "salvage_item"));

    public static final StreamCodec<FriendlyByteBuf, SalvageItemPacket> STREAM_CODEC = StreamCodec.of(
            SalvageItemPacket::write, SalvageItemPacket::read);

    private static void write(FriendlyByteBuf buf, SalvageItemPacket packet) {
        buf.writeBlockPos(packet.pos());
        // The slot follows the eight-byte position as a VarInt, so read must take the position
        // first.
        buf.writeVarInt(packet.slot());
    }

    private static SalvageItemPacket read(FriendlyByteBuf buf) {
        return new SalvageItemPacket(buf.readBlockPos(), buf.readVarInt());
    }

    @Override
    public Type<SalvageItemPacket> type() {
        return PACKET_TYPE;
    }
}
