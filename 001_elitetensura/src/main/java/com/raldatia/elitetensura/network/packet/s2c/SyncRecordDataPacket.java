/*
 * Sends every record entry for the recipient as one counted list. RecordClientEntry writes itself
 * field by field and has a static read in the same order, and the outer write and read only frame
 * the list. The getter-style methods return the record's own components.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: every record as the recipient sees it, for the Records tab.
 */
public record SyncRecordDataPacket(List<RecordClientEntry> entries) implements CustomPacketPayload {
    public static final Type<SyncRecordDataPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "sync_record_data"));

    public static final StreamCodec<FriendlyByteBuf, SyncRecordDataPacket> STREAM_CODEC = StreamCodec.of(
            SyncRecordDataPacket::write, SyncRecordDataPacket::read);

    /** One record; hidden, unearned records come with an empty description. */
    public record RecordClientEntry(
            String id, String name, String rarity, String category, String description,
            boolean hidden, boolean worldFirst, boolean earned, long earnedAt, boolean holder,
            String requirements, String bonus) {
        /**
         * The layout is five strings, the hidden, worldFirst and earned flags, earnedAt as a fixed
         * long, the holder flag, then requirements and bonus. description is sent as supplied, so
         * whoever builds the entry decides whether it is empty.
         */
        void write(FriendlyByteBuf buf) {
            buf.writeUtf(id);
            buf.writeUtf(name);
            buf.writeUtf(rarity);
            buf.writeUtf(category);
            buf.writeUtf(description);
            buf.writeBoolean(hidden);
            buf.writeBoolean(worldFirst);
            buf.writeBoolean(earned);
            buf.writeLong(earnedAt);
            buf.writeBoolean(holder);
            buf.writeUtf(requirements);
            buf.writeUtf(bonus);
        }

        /**
         * Twelve arguments evaluated left to right mirror write, so the three booleans after
         * description fill hidden, worldFirst and earned in that order.
         */
        static RecordClientEntry read(FriendlyByteBuf buf) {
            return new RecordClientEntry(buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readLong(), buf.readBoolean(), buf.readUtf(), buf.readUtf());
        }

        /**
         * The getters cover nine of the twelve components; id, hidden and holder are read through
         * the record accessors.
         */
        public String getName() {
            return name;
        }

        public String getRarity() {
            return rarity;
        }

        public String getCategory() {
            return category;
        }

        public String getDescription() {
            return description;
        }

        public boolean isWorldFirst() {
            return worldFirst;
        }

        public boolean isEarned() {
            return earned;
        }

        /**
         * earnedAt comes back as the fixed 8-byte long that write sent.
         */
        public long getEarnedAt() {
            return earnedAt;
        }

        public String getRequirements() {
            return requirements;
        }

        public String getBonus() {
            return bonus;
        }
    }

    private static void write(FriendlyByteBuf buf, SyncRecordDataPacket packet) {
        // write is an instance method, so it is adapted with a lambda. An empty list is sent as a
        // single zero count byte.
        buf.writeCollection(packet.entries(), (b, v) -> v.write(b));
    }

    private static SyncRecordDataPacket read(FriendlyByteBuf buf) {
        // readList reads the count and then calls RecordClientEntry.read that many times.
        return new SyncRecordDataPacket(buf.readList(RecordClientEntry::read));
    }

    @Override
    public Type<SyncRecordDataPacket> type() {
        return PACKET_TYPE;
    }
}
