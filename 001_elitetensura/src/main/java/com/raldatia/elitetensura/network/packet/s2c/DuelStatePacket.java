/*
 * Sends one duel notification to the client, followed by the challenger and defender names, always
 * in that order.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: a Combat Clause duel notification with the two duellists' names (empty where unused).
 */
public record DuelStatePacket(
        DuelNotification notification, String challengerName, String defenderName) implements CustomPacketPayload {
    public static final Type<DuelStatePacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "duel_state"));

    public static final StreamCodec<FriendlyByteBuf, DuelStatePacket> STREAM_CODEC = StreamCodec.of(
            DuelStatePacket::write, DuelStatePacket::read);

    /**
     * Sent by ordinal (CHALLENGED 0, STARTED 1, CANCELLED 2), so reordering constants changes
     * which notification each number means.
     */
    public enum DuelNotification { CHALLENGED, STARTED, CANCELLED }

    private static void write(FriendlyByteBuf buf, DuelStatePacket packet) {
        buf.writeEnum(packet.notification());
        // Both names are written as they are, so an unused name must be passed as a non-null
        // string.
        buf.writeUtf(packet.challengerName());
        buf.writeUtf(packet.defenderName());
    }

    private static DuelStatePacket read(FriendlyByteBuf buf) {
        return new DuelStatePacket(buf.readEnum(DuelNotification.class), buf.readUtf(), buf.readUtf());
    }

    @Override
    public Type<DuelStatePacket> type() {
        return PACKET_TYPE;
    }
}
