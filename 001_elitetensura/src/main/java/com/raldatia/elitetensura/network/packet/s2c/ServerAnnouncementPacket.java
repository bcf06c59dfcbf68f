/*
 * Carries a server-wide announcement to the client as a custom payload. write and read put the
 * title, message and colour on the buffer in one fixed order, STREAM_CODEC joins the two, and
 * type() returns PACKET_TYPE so the network layer can route incoming bytes to this codec.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: a server-wide announcement banner with its title, message and colour.
 */
public record ServerAnnouncementPacket(
        String title, String message, int color) implements CustomPacketPayload {
    /**
     * The id elitetensura:server_announcement must be registered the same way on both sides, or
     * the payload cannot be matched to this codec.
     */
    public static final Type<ServerAnnouncementPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "server_announcement"));

    public static final StreamCodec<FriendlyByteBuf, ServerAnnouncementPacket> STREAM_CODEC = StreamCodec.of(
            ServerAnnouncementPacket::write, ServerAnnouncementPacket::read);

    private static void write(FriendlyByteBuf buf, ServerAnnouncementPacket packet) {
        buf.writeUtf(packet.title());
        buf.writeUtf(packet.message());
        // The colour goes out as a VarInt, which has no sign handling, so a colour with its top
        // bit set is negative and always takes the full five bytes.
        buf.writeVarInt(packet.color());
    }

    private static ServerAnnouncementPacket read(FriendlyByteBuf buf) {
        return new ServerAnnouncementPacket(buf.readUtf(), buf.readUtf(), buf.readVarInt());
    }

    @Override
    public Type<ServerAnnouncementPacket> type() {
        return PACKET_TYPE;
    }
}
