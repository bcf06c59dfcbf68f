/*
 * Sends a title id string and a boolean from client to server. write emits the id and then the
 * flag, and read rebuilds the record in that order. type() returns PACKET_TYPE for
 * elitetensura:toggle_title.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: activates (true) or deactivates (false) one unlocked title.
 */
public record ToggleTitlePacket(String titleId, boolean activate) implements CustomPacketPayload {
    public static final Type<ToggleTitlePacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "toggle_title"));

    public static final StreamCodec<FriendlyByteBuf, ToggleTitlePacket> STREAM_CODEC = StreamCodec.of(
            ToggleTitlePacket::write, ToggleTitlePacket::read);

    private static void write(FriendlyByteBuf buf, ToggleTitlePacket packet) {
        buf.writeUtf(packet.titleId());
        // The single flag byte follows the length-prefixed id, so the field order must not change
        // on one side alone.
        buf.writeBoolean(packet.activate());
    }

    private static ToggleTitlePacket read(FriendlyByteBuf buf) {
        return new ToggleTitlePacket(buf.readUtf(), buf.readBoolean());
    }

    @Override
    public Type<ToggleTitlePacket> type() {
        return PACKET_TYPE;
    }
}
