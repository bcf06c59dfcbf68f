/*
 * Sends the crate preview data to the client: the crate name, the reward entries with their
 * chances, and the recipient's pity progress. Each Entry writes its own fields. The outer write
 * then lays out the name, the entry list and the three pity fields, and read follows that same
 * order.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: opens the crate preview with every reward's chance and the recipient's pity progress
 * (target 0 when no pity count is running).
 */
public record OpenCratePreviewScreenPacket(
        String crateName, List<Entry> entries, int pityTarget, int pityCurrent, String pityRarity) implements CustomPacketPayload {
    public static final Type<OpenCratePreviewScreenPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "open_crate_preview_screen"));

    public static final StreamCodec<FriendlyByteBuf, OpenCratePreviewScreenPacket> STREAM_CODEC = StreamCodec.of(
            OpenCratePreviewScreenPacket::write, OpenCratePreviewScreenPacket::read);

    /** One reward: type, icon item id, description, chance in percent and rarity. */
    public record Entry(
            String type, String itemId, String description, float chance, String rarity) {
        /**
         * The order is type, itemId, description, chance as a 4-byte float, then rarity.
         * Entry.read must match it field for field, since swapping two strings would go unnoticed.
         */
        void write(FriendlyByteBuf buf) {
            buf.writeUtf(type);
            buf.writeUtf(itemId);
            buf.writeUtf(description);
            buf.writeFloat(chance);
            buf.writeUtf(rarity);
        }

        static Entry read(FriendlyByteBuf buf) {
            return new Entry(buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readFloat(), buf.readUtf());
        }
    }

    private static void write(FriendlyByteBuf buf, OpenCratePreviewScreenPacket packet) {
        buf.writeUtf(packet.crateName());
        // Count-prefixed list, so the client receives the entries in the order the sender built
        // them.
        buf.writeCollection(packet.entries(), (b, v) -> v.write(b));
        // The pity fields are always written, even with pityTarget 0, so the reader always
        // consumes all three.
        buf.writeVarInt(packet.pityTarget());
        buf.writeVarInt(packet.pityCurrent());
        // pityRarity goes through writeUtf, so it must be a non-null string even when no pity
        // count is running.
        buf.writeUtf(packet.pityRarity());
    }

    private static OpenCratePreviewScreenPacket read(FriendlyByteBuf buf) {
        return new OpenCratePreviewScreenPacket(
                buf.readUtf(),
                buf.readList(Entry::read),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readUtf());
    }

    @Override
    public Type<OpenCratePreviewScreenPacket> type() {
        return PACKET_TYPE;
    }
}
