/*
 * Sends the Walpurgis phase to the client as a single VarInt ordinal through the paired write and
 * read methods.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the current Walpurgis phase, as its ordinal.
 */
public record WalpurgisPhasePacket(int phase) implements CustomPacketPayload {
    public static final Type<WalpurgisPhasePacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "walpurgis_phase"));

    public static final StreamCodec<FriendlyByteBuf, WalpurgisPhasePacket> STREAM_CODEC = StreamCodec.of(
            WalpurgisPhasePacket::write, WalpurgisPhasePacket::read);

    private static void write(FriendlyByteBuf buf, WalpurgisPhasePacket packet) {
        // The phase is a plain int, so the receiver decides what each ordinal means. As a VarInt,
        // ordinals from 0 to 127 take one byte, while a negative value would take five.
        buf.writeVarInt(packet.phase());
    }

    private static WalpurgisPhasePacket read(FriendlyByteBuf buf) {
        return new WalpurgisPhasePacket(buf.readVarInt());
    }

    @Override
    public Type<WalpurgisPhasePacket> type() {
        return PACKET_TYPE;
    }
}
