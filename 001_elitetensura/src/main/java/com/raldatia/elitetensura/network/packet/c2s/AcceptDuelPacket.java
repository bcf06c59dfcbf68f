/*
 * Carries a single boolean from client to server. A decline is the same packet with false, and
 * write and read each handle just that one value.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: the challenged Demon Lord accepts or declines a pending Combat Clause duel.
 */
public record AcceptDuelPacket(boolean accepted) implements CustomPacketPayload {
    /**
     * The id elitetensura:accept_duel is how both sides match this payload; client and server must
     * use the same string.
     */
    public static final Type<AcceptDuelPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "accept_duel"));

    /**
     * StreamCodec.of takes the encoder first and the decoder second.
     */
    public static final StreamCodec<FriendlyByteBuf, AcceptDuelPacket> STREAM_CODEC = StreamCodec.of(
            AcceptDuelPacket::write, AcceptDuelPacket::read);

    private static void write(FriendlyByteBuf buf, AcceptDuelPacket packet) {
        buf.writeBoolean(packet.accepted());
    }

    private static AcceptDuelPacket read(FriendlyByteBuf buf) {
        return new AcceptDuelPacket(buf.readBoolean());
    }

    @Override
    public Type<AcceptDuelPacket> type() {
        return PACKET_TYPE;
    }
}
