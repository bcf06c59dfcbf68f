/*
 * Defines a message with no body: its only content is the elitetensura:abort_craft type id, and
 * its codec writes zero bytes and builds a fresh instance on read.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record AbortCraftPacket() implements CustomPacketPayload {
    public static final Type<AbortCraftPacket> packetType = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "abort_craft"));

    /**
     * The encoder and decoder both leave the buffer untouched, so the message body is zero bytes
     * long.
     */
    public static final StreamCodec<FriendlyByteBuf, AbortCraftPacket> streamCodec = StreamCodec.of(
            (buf, packet) -> {},
            (buf) -> new AbortCraftPacket()
    );

    @Override
    public Type<AbortCraftPacket> type() {
        return packetType;
    }
}
