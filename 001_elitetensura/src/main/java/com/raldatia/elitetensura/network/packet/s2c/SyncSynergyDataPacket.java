/*
 * Serializes the Synergy tab view as a counted list of synergy entries followed by the VarInt slot
 * limit. Each entry writes three strings, five flags, two string lists and a description, and its
 * static read consumes them in exactly that order. The booleans carry no tags, so swapping two of
 * them in write or read swaps their meaning silently instead of failing.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: every synergy as the recipient sees it, and the number of synergies that may be active.
 */
public record SyncSynergyDataPacket(
        List<SynergyEntry> entries, int slotLimit) implements CustomPacketPayload {
    public static final Type<SyncSynergyDataPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "sync_synergy_data"));

    public static final StreamCodec<FriendlyByteBuf, SyncSynergyDataPacket> STREAM_CODEC = StreamCodec.of(
            SyncSynergyDataPacket::write, SyncSynergyDataPacket::read);

    /** One synergy; hidden ones the player has not reached come as "???" with no details. */
    public record SynergyEntry(
            String id, String name, String rarity, boolean active, boolean available,
            boolean enabled, boolean hidden, boolean optedOut, List<String> requirements,
            List<String> bonuses, String description) {
        void write(FriendlyByteBuf buf) {
            buf.writeUtf(id);
            buf.writeUtf(name);
            buf.writeUtf(rarity);
            buf.writeBoolean(active);
            buf.writeBoolean(available);
            buf.writeBoolean(enabled);
            buf.writeBoolean(hidden);
            buf.writeBoolean(optedOut);
            // Requirements and bonuses are each sent as a VarInt count followed by their strings,
            // so an empty list costs a single byte.
            buf.writeCollection(requirements, FriendlyByteBuf::writeUtf);
            buf.writeCollection(bonuses, FriendlyByteBuf::writeUtf);
            buf.writeUtf(description);
        }

        static SynergyEntry read(FriendlyByteBuf buf) {
            // Arguments are evaluated left to right, matching the component order: id, name,
            // rarity, the five flags, requirements, bonuses, description.
            return new SynergyEntry(buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readList(FriendlyByteBuf::readUtf), buf.readList(FriendlyByteBuf::readUtf), buf.readUtf());
        }
    }

    private static void write(FriendlyByteBuf buf, SyncSynergyDataPacket packet) {
        buf.writeCollection(packet.entries(), (b, v) -> v.write(b));
        // The slot limit follows the entry list, so read has to decode the whole list before it
        // reaches this VarInt.
        buf.writeVarInt(packet.slotLimit());
    }

    private static SyncSynergyDataPacket read(FriendlyByteBuf buf) {
        return new SyncSynergyDataPacket(buf.readList(SynergyEntry::read), buf.readVarInt());
    }

    @Override
    public Type<SyncSynergyDataPacket> type() {
        return PACKET_TYPE;
    }
}
