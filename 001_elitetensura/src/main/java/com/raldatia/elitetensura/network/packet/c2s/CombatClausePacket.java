/*
 * Names the Combat Clause target by UUID alone. The codec sends it whole, and nothing here checks
 * which attendee, if any, it belongs to.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: invokes the Combat Clause against the chosen attendee, named by UUID.
 */
public record CombatClausePacket(UUID targetId) implements CustomPacketPayload {
    public static final Type<CombatClausePacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "combat_clause"));

    public static final StreamCodec<FriendlyByteBuf, CombatClausePacket> STREAM_CODEC = StreamCodec.of(
            CombatClausePacket::write, CombatClausePacket::read);

    private static void write(FriendlyByteBuf buf, CombatClausePacket packet) {
        // writeUUID sends the two 64-bit halves, 16 bytes in all, which readUUID reads back in the
        // same order.
        buf.writeUUID(packet.targetId());
    }

    private static CombatClausePacket read(FriendlyByteBuf buf) {
        return new CombatClausePacket(buf.readUUID());
    }

    @Override
    public Type<CombatClausePacket> type() {
        return PACKET_TYPE;
    }
}
