/*
 * Sends a single chronicle feed entry to the client. It has no byte layout of its own: write and
 * read hand off to SyncChronicleFeedPacket.writeEntry and readEntry, so one entry here has exactly
 * the bytes of one element of the full feed. Any change to that shared layout changes both packets
 * at once.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import com.raldatia.elitetensura.chronicle.ChronicleFeedEntry;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: one new chronicle feed entry.
 */
public record SyncChronicleFeedEntryPacket(
        ChronicleFeedEntry entry) implements CustomPacketPayload {
    /**
     * This id is separate from sync_chronicle_feed, so the single-entry update and the full feed
     * arrive as two distinct payload types.
     */
    public static final Type<SyncChronicleFeedEntryPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "sync_chronicle_feed_entry"));

    public static final StreamCodec<FriendlyByteBuf, SyncChronicleFeedEntryPacket> STREAM_CODEC = StreamCodec.of(
            SyncChronicleFeedEntryPacket::write, SyncChronicleFeedEntryPacket::read);

    private static void write(FriendlyByteBuf buf, SyncChronicleFeedEntryPacket packet) {
        SyncChronicleFeedPacket.writeEntry(buf, packet.entry());
    }

    private static SyncChronicleFeedEntryPacket read(FriendlyByteBuf buf) {
        return new SyncChronicleFeedEntryPacket(SyncChronicleFeedPacket.readEntry(buf));
    }

    @Override
    public Type<SyncChronicleFeedEntryPacket> type() {
        return PACKET_TYPE;
    }
}
