/*
 * Sends the salvage menu for a station to the client: its position, tier, a money-cost flag and
 * one entry per salvageable item. Each nested record writes itself. SalvageEntry contains lists of
 * ItemCount, EngravingDto and OpenForgeMenuPacket.InputDto, so the layout is a tree written depth
 * first. write and read at every level must keep the same field order.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: opens the salvage menu of the station at menuId with every salvageable inventory item.
 */
public record OpenSalvageMenuPacket(
        BlockPos menuId, int tier, boolean showMoneyCost, List<SalvageEntry> entries) implements CustomPacketPayload {
    public static final Type<OpenSalvageMenuPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "open_salvage_menu"));

    public static final StreamCodec<FriendlyByteBuf, OpenSalvageMenuPacket> STREAM_CODEC = StreamCodec.of(
            OpenSalvageMenuPacket::write, OpenSalvageMenuPacket::read);

    /** An item id and count. */
    public record ItemCount(String itemId, int count) {
        /**
         * The item id as a string, then the count as a VarInt.
         */
        void write(FriendlyByteBuf buf) {
            buf.writeUtf(itemId);
            buf.writeVarInt(count);
        }

        static ItemCount read(FriendlyByteBuf buf) {
            return new ItemCount(buf.readUtf(), buf.readVarInt());
        }
    }

    /** One engraving on the item. */
    public record EngravingDto(String id, String name, int level) {
        /**
         * The engraving id and name as strings, then the level as a VarInt.
         */
        void write(FriendlyByteBuf buf) {
            buf.writeUtf(id);
            buf.writeUtf(name);
            buf.writeVarInt(level);
        }

        static EngravingDto read(FriendlyByteBuf buf) {
            return new EngravingDto(buf.readUtf(), buf.readUtf(), buf.readVarInt());
        }
    }

    /** One salvageable item; the block reason is empty when rerolling is allowed. */
    public record SalvageEntry(
            int slotId, String itemId, String displayName, String quality, int rerollsUsed,
            int rerollsMax, String blockReason, List<ItemCount> refund,
            List<EngravingDto> engravings, List<OpenForgeMenuPacket.InputDto> rerollCost,
            long rerollMoneyCost) {
        void write(FriendlyByteBuf buf) {
            buf.writeVarInt(slotId);
            buf.writeUtf(itemId);
            buf.writeUtf(displayName);
            buf.writeUtf(quality);
            buf.writeVarInt(rerollsUsed);
            buf.writeVarInt(rerollsMax);
            // A null blockReason is sent as "", and it is the only field here that tolerates null.
            // The client then reads "", so null and empty look the same there; every other string
            // must be non-null for writeUtf.
            buf.writeUtf(blockReason == null ? "" : blockReason);
            // Three count-prefixed lists in a row: refund, engravings, then reroll cost. The reads
            // in SalvageEntry.read follow the same sequence.
            buf.writeCollection(refund, (b, v) -> v.write(b));
            buf.writeCollection(engravings, (b, v) -> v.write(b));
            // This reuses InputDto's own write, so any change to InputDto's wire format changes
            // this packet as well as the forge menu.
            buf.writeCollection(rerollCost, (b, v) -> v.write(b));
            // Written as a fixed 8-byte long, not a VarInt.
            buf.writeLong(rerollMoneyCost);
        }

        static SalvageEntry read(FriendlyByteBuf buf) {
            // Eleven reads evaluated left to right in constructor order, mirroring write field for
            // field.
            return new SalvageEntry(buf.readVarInt(), buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readVarInt(), buf.readVarInt(), buf.readUtf(), buf.readList(ItemCount::read), buf.readList(EngravingDto::read), buf.readList(OpenForgeMenuPacket.InputDto::read), buf.readLong());
        }
    }

    private static void write(FriendlyByteBuf buf, OpenSalvageMenuPacket packet) {
        // writeBlockPos packs the position into a single long.
        buf.writeBlockPos(packet.menuId());
        buf.writeVarInt(packet.tier());
        buf.writeBoolean(packet.showMoneyCost());
        // The entries go last, count-prefixed. An empty list sends only the 0 count.
        buf.writeCollection(packet.entries(), (b, v) -> v.write(b));
    }

    private static OpenSalvageMenuPacket read(FriendlyByteBuf buf) {
        return new OpenSalvageMenuPacket(
                buf.readBlockPos(),
                buf.readVarInt(),
                buf.readBoolean(),
                buf.readList(SalvageEntry::read));
    }

    @Override
    public Type<OpenSalvageMenuPacket> type() {
        return PACKET_TYPE;
    }
}
