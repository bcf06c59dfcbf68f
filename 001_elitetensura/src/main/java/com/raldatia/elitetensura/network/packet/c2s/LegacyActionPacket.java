package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: a legacy action: 0 = adopt (buy), 1 = enhance (wear), 2 = take off the chat badge,
 * 3 = take off the login aura. The id is empty
 * where the action takes none.
 */
public record LegacyActionPacket(int action, String legacyId) implements CustomPacketPayload {
    public static final Type<LegacyActionPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "legacy_action"));

    public static final StreamCodec<FriendlyByteBuf, LegacyActionPacket> STREAM_CODEC = StreamCodec.of(
            LegacyActionPacket::write, LegacyActionPacket::read);

    private static void write(FriendlyByteBuf buf, LegacyActionPacket packet) {
        buf.writeVarInt(packet.action());
        buf.writeUtf(packet.legacyId());
    }

    private static LegacyActionPacket read(FriendlyByteBuf buf) {
        return new LegacyActionPacket(buf.readVarInt(), buf.readUtf());
    }

    @Override
    public Type<LegacyActionPacket> type() {
        return PACKET_TYPE;
    }
}
