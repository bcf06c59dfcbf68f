/*
 * Carries one title evolution to the client: the names of the consumed titles as a counted string
 * list, then the resulting title's name and its rarity. write and read handle these three fields
 * in the same order through STREAM_CODEC.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: titles were consumed and evolved into a new one.
 */
public record TitleEvolvedPacket(
        List<String> consumedNames, String resultName, String rarity) implements CustomPacketPayload {
    public static final Type<TitleEvolvedPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "title_evolved"));

    public static final StreamCodec<FriendlyByteBuf, TitleEvolvedPacket> STREAM_CODEC = StreamCodec.of(
            TitleEvolvedPacket::write, TitleEvolvedPacket::read);

    private static void write(FriendlyByteBuf buf, TitleEvolvedPacket packet) {
        // A VarInt count comes before the names, so any number of consumed titles, including none,
        // round-trips.
        buf.writeCollection(packet.consumedNames(), FriendlyByteBuf::writeUtf);
        buf.writeUtf(packet.resultName());
        buf.writeUtf(packet.rarity());
    }

    private static TitleEvolvedPacket read(FriendlyByteBuf buf) {
        return new TitleEvolvedPacket(buf.readList(FriendlyByteBuf::readUtf), buf.readUtf(), buf.readUtf());
    }

    @Override
    public Type<TitleEvolvedPacket> type() {
        return PACKET_TYPE;
    }
}
