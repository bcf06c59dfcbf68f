/*
 * Sends two strings, a mode and a title id, from client to server. write emits them in that order
 * and read takes them back positionally into a new record. type() returns PACKET_TYPE under
 * elitetensura:set_showcase_title.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: sets the nameplate showcase mode ("AUTO", "PINNED" or "HIDDEN"); the title id is only used
 * for PINNED and is empty otherwise.
 */
public record SetShowcaseTitlePacket(String mode, String titleId) implements CustomPacketPayload {
    public static final Type<SetShowcaseTitlePacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "set_showcase_title"));

    public static final StreamCodec<FriendlyByteBuf, SetShowcaseTitlePacket> STREAM_CODEC = StreamCodec.of(
            SetShowcaseTitlePacket::write, SetShowcaseTitlePacket::read);

    private static void write(FriendlyByteBuf buf, SetShowcaseTitlePacket packet) {
        buf.writeUtf(packet.mode());
        // The title id is always written, even when empty, so read can take exactly two strings
        // every time.
        buf.writeUtf(packet.titleId());
    }

    private static SetShowcaseTitlePacket read(FriendlyByteBuf buf) {
        return new SetShowcaseTitlePacket(buf.readUtf(), buf.readUtf());
    }

    @Override
    public Type<SetShowcaseTitlePacket> type() {
        return PACKET_TYPE;
    }
}
