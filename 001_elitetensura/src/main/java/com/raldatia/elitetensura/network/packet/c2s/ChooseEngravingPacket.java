/*
 * Sends the picked enchantment id as plain text from client to server. Nothing here checks that
 * the id exists or is valid.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: the enchantment id the player picked in the Hephaestus engraving window.
 */
public record ChooseEngravingPacket(String enchantmentId) implements CustomPacketPayload {
    public static final Type<ChooseEngravingPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "choose_engraving"));

    public static final StreamCodec<FriendlyByteBuf, ChooseEngravingPacket> STREAM_CODEC = StreamCodec.of(
            ChooseEngravingPacket::write, ChooseEngravingPacket::read);

    private static void write(FriendlyByteBuf buf, ChooseEngravingPacket packet) {
        // writeUtf writes the UTF-8 bytes after their length, so an empty id still makes a valid
        // packet.
        buf.writeUtf(packet.enchantmentId());
    }

    private static ChooseEngravingPacket read(FriendlyByteBuf buf) {
        // readUtf uses its default maximum length, so a longer string fails to decode.
        return new ChooseEngravingPacket(buf.readUtf());
    }

    @Override
    public Type<ChooseEngravingPacket> type() {
        return PACKET_TYPE;
    }
}
