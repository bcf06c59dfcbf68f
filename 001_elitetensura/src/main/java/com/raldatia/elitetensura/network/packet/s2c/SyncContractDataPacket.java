/*
 * Sends one client its view of the contract board: three flags, the nation name, then a list of
 * ContractEntry rows. Each row writes itself through an instance write and is rebuilt by a static
 * read that follows the same order. The outer write and read put the header fields first and then
 * frame the rows as a counted list.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the contract board as the recipient sees it. hasAccount is whether the player may spend
 * the nation treasury.
 */
public record SyncContractDataPacket(
        boolean enabled, boolean hasAccount, boolean hasNation, String nationName,
        List<ContractEntry> entries) implements CustomPacketPayload {
    public static final Type<SyncContractDataPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "sync_contract_data"));

    public static final StreamCodec<FriendlyByteBuf, SyncContractDataPacket> STREAM_CODEC = StreamCodec.of(
            SyncContractDataPacket::write, SyncContractDataPacket::read);

    /** One contract, flattened for display. */
    public record ContractEntry(
            long id, String posterName, String summary, String reward, long expiryEpoch,
            boolean own, boolean fulfillable, boolean bounty, boolean forYou, boolean playerPosted) {
        /**
         * A row is written as the id, the poster name, the summary and reward text, the expiry as
         * a fixed 8-byte long, and then five one-byte flags. read below must keep exactly this
         * order.
         */
        void write(FriendlyByteBuf buf) {
            buf.writeLong(id);
            buf.writeUtf(posterName);
            buf.writeUtf(summary);
            buf.writeUtf(reward);
            buf.writeLong(expiryEpoch);
            buf.writeBoolean(own);
            buf.writeBoolean(fulfillable);
            buf.writeBoolean(bounty);
            buf.writeBoolean(forYou);
            buf.writeBoolean(playerPosted);
        }

        /**
         * Arguments are evaluated left to right, so the five booleans fill own, fulfillable,
         * bounty, forYou and playerPosted in that order.
         */
        static ContractEntry read(FriendlyByteBuf buf) {
            return new ContractEntry(buf.readLong(), buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readLong(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean());
        }
    }

    private static void write(FriendlyByteBuf buf, SyncContractDataPacket packet) {
        buf.writeBoolean(packet.enabled());
        buf.writeBoolean(packet.hasAccount());
        buf.writeBoolean(packet.hasNation());
        // nationName is written whether or not hasNation is set, so a player without a nation
        // still receives a string in this slot.
        buf.writeUtf(packet.nationName());
        // write is an instance method on the row, so it is adapted with a lambda to the (buffer,
        // value) shape that writeCollection expects.
        buf.writeCollection(packet.entries(), (b, v) -> v.write(b));
    }

    /**
     * This must read the three flags, then the name, then the list, mirroring write above.
     */
    private static SyncContractDataPacket read(FriendlyByteBuf buf) {
        return new SyncContractDataPacket(
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readUtf(),
                buf.readList(ContractEntry::read));
    }

    @Override
    public Type<SyncContractDataPacket> type() {
        return PACKET_TYPE;
    }
}
