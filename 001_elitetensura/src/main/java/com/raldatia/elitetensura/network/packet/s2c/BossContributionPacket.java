/*
 * Sends a boss fight ranking from server to client: two strings, two floats, an int and a list of
 * Row entries. The outer write and read handle the header fields and hand each list element to
 * Row.write or Row.read. writeCollection and readList add and consume the count prefix. type()
 * returns PACKET_TYPE under elitetensura:boss_contribution.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the live damage ranking of a boss fight for the contribution HUD: the top rows, plus the
 * recipient's own row when it ranks below them.
 */
public record BossContributionPacket(
        String eventType, String bossName, float damageRequirement, float maxHealth,
        int intervalTicks, List<Row> rows) implements CustomPacketPayload {
    public static final Type<BossContributionPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "boss_contribution"));

    public static final StreamCodec<FriendlyByteBuf, BossContributionPacket> STREAM_CODEC = StreamCodec.of(
            BossContributionPacket::write, BossContributionPacket::read);

    /** One ranked contributor. */
    public record Row(String name, int rank, float damage) {
        /**
         * Writes name, rank and damage in exactly the order that Row.read expects them.
         */
        void write(FriendlyByteBuf buf) {
            buf.writeUtf(name);
            buf.writeVarInt(rank);
            // Damage travels as a four-byte float, so the client sees float precision only.
            buf.writeFloat(damage);
        }

        /**
         * Reads one row positionally: the string, then the VarInt rank, then the float damage.
         */
        static Row read(FriendlyByteBuf buf) {
            return new Row(buf.readUtf(), buf.readVarInt(), buf.readFloat());
        }
    }

    private static void write(FriendlyByteBuf buf, BossContributionPacket packet) {
        buf.writeUtf(packet.eventType());
        buf.writeUtf(packet.bossName());
        buf.writeFloat(packet.damageRequirement());
        buf.writeFloat(packet.maxHealth());
        buf.writeVarInt(packet.intervalTicks());
        // writeCollection sends the size as a VarInt before the rows, so an empty list costs one
        // byte and arrives as an empty list.
        buf.writeCollection(packet.rows(), (b, v) -> v.write(b));
    }

    private static BossContributionPacket read(FriendlyByteBuf buf) {
        // The arguments follow the write order: the header fields first, then readList, which
        // reads the count and calls Row.read that many times.
        return new BossContributionPacket(
                buf.readUtf(),
                buf.readUtf(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readVarInt(),
                buf.readList(Row::read));
    }

    @Override
    public Type<BossContributionPacket> type() {
        return PACKET_TYPE;
    }
}
