/*
 * Sends one int slot index from client to server. The codec writes it as a single VarInt and reads
 * it back into a new record. type() returns the PACKET_TYPE keyed by
 * elitetensura:wonder_contribute.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: contributes the stack in one inventory slot to the nation's active wonder.
 */
public record WonderContributePacket(int slotIndex) implements CustomPacketPayload {
    public static final Type<WonderContributePacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "wonder_contribute"));

    public static final StreamCodec<FriendlyByteBuf, WonderContributePacket> STREAM_CODEC = StreamCodec.of(
            WonderContributePacket::write, WonderContributePacket::read);

    private static void write(FriendlyByteBuf buf, WonderContributePacket packet) {
        // As a VarInt, slot indexes from 0 to 127 take one byte. Negative values still round-trip,
        // but take five bytes.
        buf.writeVarInt(packet.slotIndex());
    }

    private static WonderContributePacket read(FriendlyByteBuf buf) {
        return new WonderContributePacket(buf.readVarInt());
    }

    @Override
    public Type<WonderContributePacket> type() {
        return PACKET_TYPE;
    }
}
