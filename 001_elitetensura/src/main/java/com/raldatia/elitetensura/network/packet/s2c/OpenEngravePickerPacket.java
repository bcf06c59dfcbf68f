/*
 * Sends the engraving picker's candidate enchantments and the number of free slots. Each Entry
 * encodes its id, label and max level, and the packet writes the list before slotCount.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: opens the Hephaestus engraving picker with the candidate enchantments and the free slots.
 */
public record OpenEngravePickerPacket(
        List<Entry> entries, int slotCount) implements CustomPacketPayload {
    public static final Type<OpenEngravePickerPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "open_engrave_picker"));

    public static final StreamCodec<FriendlyByteBuf, OpenEngravePickerPacket> STREAM_CODEC = StreamCodec.of(
            OpenEngravePickerPacket::write, OpenEngravePickerPacket::read);

    /** One candidate enchantment. */
    public record Entry(String id, String label, int maxLevel) {
        /**
         * id and label go out as strings, then maxLevel as a VarInt. Entry.read takes them back in
         * the same order.
         */
        void write(FriendlyByteBuf buf) {
            buf.writeUtf(id);
            buf.writeUtf(label);
            buf.writeVarInt(maxLevel);
        }

        static Entry read(FriendlyByteBuf buf) {
            return new Entry(buf.readUtf(), buf.readUtf(), buf.readVarInt());
        }
    }

    private static void write(FriendlyByteBuf buf, OpenEngravePickerPacket packet) {
        // The list comes first, so read, which builds the record in argument order, consumes the
        // count-prefixed entries before slotCount.
        buf.writeCollection(packet.entries(), (b, v) -> v.write(b));
        buf.writeVarInt(packet.slotCount());
    }

    private static OpenEngravePickerPacket read(FriendlyByteBuf buf) {
        return new OpenEngravePickerPacket(buf.readList(Entry::read), buf.readVarInt());
    }

    @Override
    public Type<OpenEngravePickerPacket> type() {
        return PACKET_TYPE;
    }
}
