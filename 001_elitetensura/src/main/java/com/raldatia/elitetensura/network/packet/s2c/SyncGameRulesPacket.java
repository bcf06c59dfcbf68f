/*
 * Sends a fixed set of ten server rule flags to the client. Each flag takes one byte, so the
 * payload is always ten bytes. write and read list the flags in the same order as the record
 * components, and that order alone decides which flag is which.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the server game rules the client needs, read from the overworld.
 */
public record SyncGameRulesPacket(
        boolean titleSystem, boolean walpurgis, boolean blockPlayerToPlayerPlunder,
        boolean ouroborosProvideLoseSkill, boolean synergyRequireActiveTitle,
        boolean recordsEnabled, boolean nationSystem, boolean skillProvideLoseSkill,
        boolean seasonSystem, boolean partySystem) implements CustomPacketPayload {
    public static final Type<SyncGameRulesPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "sync_game_rules"));

    public static final StreamCodec<FriendlyByteBuf, SyncGameRulesPacket> STREAM_CODEC = StreamCodec.of(
            SyncGameRulesPacket::write, SyncGameRulesPacket::read);

    /**
     * To add a rule, insert a component, a writeBoolean here and a readBoolean in read, all at the
     * same position. A mismatch shifts every later flag without any error, because every field has
     * the same type and size.
     */
    private static void write(FriendlyByteBuf buf, SyncGameRulesPacket packet) {
        buf.writeBoolean(packet.titleSystem());
        buf.writeBoolean(packet.walpurgis());
        buf.writeBoolean(packet.blockPlayerToPlayerPlunder());
        buf.writeBoolean(packet.ouroborosProvideLoseSkill());
        buf.writeBoolean(packet.synergyRequireActiveTitle());
        buf.writeBoolean(packet.recordsEnabled());
        buf.writeBoolean(packet.nationSystem());
        buf.writeBoolean(packet.skillProvideLoseSkill());
        buf.writeBoolean(packet.seasonSystem());
        buf.writeBoolean(packet.partySystem());
    }

    /**
     * Reads are purely positional: the first boolean becomes titleSystem and the tenth becomes
     * partySystem.
     */
    private static SyncGameRulesPacket read(FriendlyByteBuf buf) {
        return new SyncGameRulesPacket(
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean());
    }

    @Override
    public Type<SyncGameRulesPacket> type() {
        return PACKET_TYPE;
    }
}
