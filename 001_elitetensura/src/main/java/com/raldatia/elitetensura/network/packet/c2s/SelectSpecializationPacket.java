/*
 * Sends one int index from client to server. The codec encodes it as a single VarInt and decodes
 * it into a new record. type() returns the PACKET_TYPE for elitetensura:select_specialization.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: the chosen forge specialization, as its ordinal.
 */
public record SelectSpecializationPacket(int specializationIndex) implements CustomPacketPayload {
    public static final Type<SelectSpecializationPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "select_specialization"));

    public static final StreamCodec<FriendlyByteBuf, SelectSpecializationPacket> STREAM_CODEC = StreamCodec.of(
            SelectSpecializationPacket::write, SelectSpecializationPacket::read);

    private static void write(FriendlyByteBuf buf, SelectSpecializationPacket packet) {
        // Any int round-trips unchanged, negative values included, although those take five bytes
        // as a VarInt.
        buf.writeVarInt(packet.specializationIndex());
    }

    private static SelectSpecializationPacket read(FriendlyByteBuf buf) {
        return new SelectSpecializationPacket(buf.readVarInt());
    }

    @Override
    public Type<SelectSpecializationPacket> type() {
        return PACKET_TYPE;
    }
}
