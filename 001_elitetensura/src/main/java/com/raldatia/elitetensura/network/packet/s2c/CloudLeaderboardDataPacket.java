/*
 * Sends one leaderboard from server to client: a category string and a list of name and score
 * rows. The outer write and read handle the category and hand each list element to Row.write or
 * Row.read. writeCollection and readList add and consume the count prefix. type() returns
 * PACKET_TYPE for elitetensura:cloud_leaderboard_data.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the rows of one cloud leaderboard board, best first.
 */
public record CloudLeaderboardDataPacket(
        String category, List<Row> entries) implements CustomPacketPayload {
    public static final Type<CloudLeaderboardDataPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "cloud_leaderboard_data"));

    public static final StreamCodec<FriendlyByteBuf, CloudLeaderboardDataPacket> STREAM_CODEC = StreamCodec.of(
            CloudLeaderboardDataPacket::write, CloudLeaderboardDataPacket::read);

    /** One ranked name and its score. */
    public record Row(String name, double value) {
        /**
         * Writes the name and then the score as an eight-byte double, in the order Row.read
         * expects.
         */
        void write(FriendlyByteBuf buf) {
            buf.writeUtf(name);
            buf.writeDouble(value);
        }

        /**
         * Reads the string first, then the double, to match Row.write.
         */
        static Row read(FriendlyByteBuf buf) {
            return new Row(buf.readUtf(), buf.readDouble());
        }

        /**
         * These getters sit alongside the record accessors name() and value() and return the same
         * fields.
         */
        public String getName() {
            return name;
        }

        public double getValue() {
            return value;
        }
    }

    private static void write(FriendlyByteBuf buf, CloudLeaderboardDataPacket packet) {
        buf.writeUtf(packet.category());
        // The row count goes first as a VarInt, so an empty board costs one byte and decodes to an
        // empty list.
        buf.writeCollection(packet.entries(), (b, v) -> v.write(b));
    }

    private static CloudLeaderboardDataPacket read(FriendlyByteBuf buf) {
        // The category must be read before the list, matching the write order.
        return new CloudLeaderboardDataPacket(buf.readUtf(), buf.readList(Row::read));
    }

    @Override
    public Type<CloudLeaderboardDataPacket> type() {
        return PACKET_TYPE;
    }
}
