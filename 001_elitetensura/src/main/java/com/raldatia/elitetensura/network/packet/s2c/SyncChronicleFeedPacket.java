/*
 * Sends the whole chronicle feed to the client as one counted list. writeEntry and readEntry
 * define the layout of one entry and are package-visible so the single-entry packet can reuse
 * them. write and read only wrap them in writeCollection and readList.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import com.raldatia.elitetensura.chronicle.ChronicleFeedEntry;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the whole chronicle feed, newest first.
 */
public record SyncChronicleFeedPacket(
        List<ChronicleFeedEntry> entries) implements CustomPacketPayload {
    public static final Type<SyncChronicleFeedPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "sync_chronicle_feed"));

    public static final StreamCodec<FriendlyByteBuf, SyncChronicleFeedPacket> STREAM_CODEC = StreamCodec.of(
            SyncChronicleFeedPacket::write, SyncChronicleFeedPacket::read);

    /**
     * Each entry is written as the id in 8 bytes, the type as its enum ordinal VarInt, the
     * timestamp in 8 bytes and then the text. Only the ordinal travels, so both sides need
     * ChronicleFeedType constants in the same order.
     */
    static void writeEntry(FriendlyByteBuf buf, ChronicleFeedEntry entry) {
        buf.writeLong(entry.id());
        buf.writeEnum(entry.type());
        buf.writeLong(entry.timestamp());
        buf.writeUtf(entry.text());
    }

    /**
     * Java evaluates constructor arguments left to right, so the fields come back in the order
     * writeEntry wrote them.
     */
    static ChronicleFeedEntry readEntry(FriendlyByteBuf buf) {
        return new ChronicleFeedEntry(buf.readLong(), buf.readEnum(ChronicleFeedType.class),
                buf.readLong(), buf.readUtf());
    }

    private static void write(FriendlyByteBuf buf, SyncChronicleFeedPacket packet) {
        // writeCollection writes a VarInt count and then each entry in the list's own order, so
        // any newest-first order must already be set by the caller. An empty feed is sent as one
        // zero byte.
        buf.writeCollection(packet.entries(), SyncChronicleFeedPacket::writeEntry);
    }

    private static SyncChronicleFeedPacket read(FriendlyByteBuf buf) {
        return new SyncChronicleFeedPacket(buf.readList(SyncChronicleFeedPacket::readEntry));
    }

    @Override
    public Type<SyncChronicleFeedPacket> type() {
        return PACKET_TYPE;
    }
}
