/*
 * Encodes and decodes the Stats tab payload as two counted lists: the summary rows first, then the
 * groups, and each group carries its title and its own nested row list. The private write and read
 * are paired through STREAM_CODEC, and each nested record writes and reads its fields in the same
 * order. There are no field tags, so a field added on one side must be added at the same position
 * on the other.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the character stats of the Stats tab: a summary and titled groups of label/value rows.
 */
public record SyncStatsDataPacket(
        List<StatRow> summary, List<StatGroup> groups) implements CustomPacketPayload {
    /**
     * Namespaced id elitetensura:sync_stats_data that tags this payload type.
     */
    public static final Type<SyncStatsDataPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "sync_stats_data"));

    public static final StreamCodec<FriendlyByteBuf, SyncStatsDataPacket> STREAM_CODEC = StreamCodec.of(
            SyncStatsDataPacket::write, SyncStatsDataPacket::read);

    /** One label and its formatted value. */
    public record StatRow(String label, String value) {
        void write(FriendlyByteBuf buf) {
            // The label goes first and then the value, which is the order read consumes them in.
            buf.writeUtf(label);
            buf.writeUtf(value);
        }

        static StatRow read(FriendlyByteBuf buf) {
            return new StatRow(buf.readUtf(), buf.readUtf());
        }
    }

    /** A titled group of rows. */
    public record StatGroup(String title, List<StatRow> rows) {
        void write(FriendlyByteBuf buf) {
            buf.writeUtf(title);
            // writeCollection puts a VarInt count before the rows, so an empty group still sends
            // its title and a count of 0.
            buf.writeCollection(rows, (b, v) -> v.write(b));
        }

        static StatGroup read(FriendlyByteBuf buf) {
            return new StatGroup(buf.readUtf(), buf.readList(StatRow::read));
        }
    }

    private static void write(FriendlyByteBuf buf, SyncStatsDataPacket packet) {
        // The summary must come before the groups, because read decodes the two lists in that
        // order.
        buf.writeCollection(packet.summary(), (b, v) -> v.write(b));
        buf.writeCollection(packet.groups(), (b, v) -> v.write(b));
    }

    private static SyncStatsDataPacket read(FriendlyByteBuf buf) {
        return new SyncStatsDataPacket(buf.readList(StatRow::read), buf.readList(StatGroup::read));
    }

    @Override
    public Type<SyncStatsDataPacket> type() {
        return PACKET_TYPE;
    }
}
