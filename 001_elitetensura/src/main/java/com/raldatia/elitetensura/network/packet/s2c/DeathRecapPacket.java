/*
 * Sends the hits a player took before dying to the client. Each Entry encodes its own four fields,
 * and the outer codec wraps the entries in a count-prefixed collection. List order is kept on the
 * wire.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the damage a player took before dying, oldest first, for the death recap overlay.
 */
public record DeathRecapPacket(List<Entry> entries) implements CustomPacketPayload {
    public static final Type<DeathRecapPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "death_recap"));

    public static final StreamCodec<FriendlyByteBuf, DeathRecapPacket> STREAM_CODEC = StreamCodec.of(
            DeathRecapPacket::write, DeathRecapPacket::read);

    /** One hit: its damage type id, the source description, the raw and the landed amount. */
    public record Entry(String damageType, String sourceName, float rawAmount, float finalAmount) {
        /**
         * Two strings, then two 4-byte floats, in a fixed order that Entry.read must mirror
         * exactly. The strings go through writeUtf, so neither may be null.
         */
        void write(FriendlyByteBuf buf) {
            buf.writeUtf(damageType);
            buf.writeUtf(sourceName);
            buf.writeFloat(rawAmount);
            buf.writeFloat(finalAmount);
        }

        static Entry read(FriendlyByteBuf buf) {
            return new Entry(buf.readUtf(), buf.readUtf(), buf.readFloat(), buf.readFloat());
        }
    }

    private static void write(FriendlyByteBuf buf, DeathRecapPacket packet) {
        // Writes the entry count as a VarInt, then each entry in turn. An empty list becomes just
        // the count 0.
        buf.writeCollection(packet.entries(), (b, v) -> v.write(b));
    }

    private static DeathRecapPacket read(FriendlyByteBuf buf) {
        // Reads the count, then that many entries, back into a list in the order they were sent.
        return new DeathRecapPacket(buf.readList(Entry::read));
    }

    @Override
    public Type<DeathRecapPacket> type() {
        return PACKET_TYPE;
    }
}
