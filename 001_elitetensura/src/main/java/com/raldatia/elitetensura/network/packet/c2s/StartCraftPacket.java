/*
 * Sends a recipe id string and a block position from client to server. write puts the string
 * before the position and read mirrors that order to build a new record. type() returns
 * PACKET_TYPE for elitetensura:start_craft.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: starts crafting a recipe at the forge station at pos.
 */
public record StartCraftPacket(String recipeId, BlockPos pos) implements CustomPacketPayload {
    public static final Type<StartCraftPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "start_craft"));

    public static final StreamCodec<FriendlyByteBuf, StartCraftPacket> STREAM_CODEC = StreamCodec.of(
            StartCraftPacket::write, StartCraftPacket::read);

    private static void write(FriendlyByteBuf buf, StartCraftPacket packet) {
        // The id is length-prefixed, so the reader knows where it ends and where the eight-byte
        // position begins.
        buf.writeUtf(packet.recipeId());
        buf.writeBlockPos(packet.pos());
    }

    private static StartCraftPacket read(FriendlyByteBuf buf) {
        return new StartCraftPacket(buf.readUtf(), buf.readBlockPos());
    }

    @Override
    public Type<StartCraftPacket> type() {
        return PACKET_TYPE;
    }
}
