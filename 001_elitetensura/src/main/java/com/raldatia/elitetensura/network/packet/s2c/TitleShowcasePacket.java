/*
 * Tells a client which title to show on one player's nameplate, sending the player's UUID and then
 * the title id and rarity strings. write and read keep that order through STREAM_CODEC.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: a player's showcased nameplate title; an empty id removes it.
 */
public record TitleShowcasePacket(
        UUID playerId, String titleId, String rarity) implements CustomPacketPayload {
    public static final Type<TitleShowcasePacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "title_showcase"));

    public static final StreamCodec<FriendlyByteBuf, TitleShowcasePacket> STREAM_CODEC = StreamCodec.of(
            TitleShowcasePacket::write, TitleShowcasePacket::read);

    private static void write(FriendlyByteBuf buf, TitleShowcasePacket packet) {
        // writeUUID sends the id as two longs, which is 16 bytes, ahead of the strings.
        buf.writeUUID(packet.playerId());
        // An empty id is written and read like any other string, so the removal case needs no
        // extra flag.
        buf.writeUtf(packet.titleId());
        buf.writeUtf(packet.rarity());
    }

    private static TitleShowcasePacket read(FriendlyByteBuf buf) {
        return new TitleShowcasePacket(buf.readUUID(), buf.readUtf(), buf.readUtf());
    }

    @Override
    public Type<TitleShowcasePacket> type() {
        return PACKET_TYPE;
    }
}
