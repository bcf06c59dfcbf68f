/*
 * Serializes the Titles tab as a counted list of title entries, then two VarInt slot figures, then
 * three strings: showcaseMode, pinnedTitleId and autoTitleId. TitleEntry writes its own eleven
 * fields in component order and reads them back the same way. The format has no field tags or
 * version, so write and read here and in TitleEntry have to change together.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the recipient's titles, slot use and nameplate showcase state.
 */
public record SyncTitleDataPacket(
        List<TitleEntry> entries, int slotsUsed, int slotCapacity, String showcaseMode,
        String pinnedTitleId, String autoTitleId) implements CustomPacketPayload {
    public static final Type<SyncTitleDataPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "sync_title_data"));

    public static final StreamCodec<FriendlyByteBuf, SyncTitleDataPacket> STREAM_CODEC = StreamCodec.of(
            SyncTitleDataPacket::write, SyncTitleDataPacket::read);

    /** One title; evolvesInto is empty when the evolution is unknown or hidden. */
    public record TitleEntry(
            String id, String name, String rarity, boolean hidden, boolean unlocked,
            boolean active, List<String> bonuses, List<String> tags, String evolvesInto,
            boolean hasEvolution, boolean evolved) {
        void write(FriendlyByteBuf buf) {
            buf.writeUtf(id);
            buf.writeUtf(name);
            buf.writeUtf(rarity);
            buf.writeBoolean(hidden);
            buf.writeBoolean(unlocked);
            buf.writeBoolean(active);
            // Bonuses and tags go as two separate counted string lists, bonuses first.
            buf.writeCollection(bonuses, FriendlyByteBuf::writeUtf);
            buf.writeCollection(tags, FriendlyByteBuf::writeUtf);
            // This is written as a string even when empty. hasEvolution travels as its own flag,
            // so an empty evolvesInto does not by itself mean that the title has no evolution.
            buf.writeUtf(evolvesInto);
            buf.writeBoolean(hasEvolution);
            buf.writeBoolean(evolved);
        }

        static TitleEntry read(FriendlyByteBuf buf) {
            return new TitleEntry(buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readList(FriendlyByteBuf::readUtf), buf.readList(FriendlyByteBuf::readUtf), buf.readUtf(), buf.readBoolean(), buf.readBoolean());
        }
    }

    private static void write(FriendlyByteBuf buf, SyncTitleDataPacket packet) {
        buf.writeCollection(packet.entries(), (b, v) -> v.write(b));
        // slotsUsed comes before slotCapacity, and read takes them in the same order, so swapping
        // them on one side would invert the slot figures.
        buf.writeVarInt(packet.slotsUsed());
        buf.writeVarInt(packet.slotCapacity());
        // The three showcase strings follow the slot counts. Each is passed to writeUtf, so none
        // of them may be null.
        buf.writeUtf(packet.showcaseMode());
        buf.writeUtf(packet.pinnedTitleId());
        buf.writeUtf(packet.autoTitleId());
    }

    private static SyncTitleDataPacket read(FriendlyByteBuf buf) {
        return new SyncTitleDataPacket(
                buf.readList(TitleEntry::read),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readUtf(),
                buf.readUtf(),
                buf.readUtf());
    }

    @Override
    public Type<SyncTitleDataPacket> type() {
        return PACKET_TYPE;
    }
}
