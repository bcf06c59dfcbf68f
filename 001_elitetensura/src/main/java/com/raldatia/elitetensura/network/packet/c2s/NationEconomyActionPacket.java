package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: a nation economy action (see NationEconomyActionHandler for the action codes). The amount
 * is in cents; the key names a perk, wonder or doctrine where the action needs one.
 */
public record NationEconomyActionPacket(
        int action, long amount, String key) implements CustomPacketPayload {
    public static final Type<NationEconomyActionPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "nation_economy_action"));

    public static final StreamCodec<FriendlyByteBuf, NationEconomyActionPacket> STREAM_CODEC = StreamCodec.of(
            NationEconomyActionPacket::write, NationEconomyActionPacket::read);

    private static void write(FriendlyByteBuf buf, NationEconomyActionPacket packet) {
        buf.writeVarInt(packet.action());
        buf.writeLong(packet.amount());
        buf.writeUtf(packet.key() == null ? "" : packet.key());
    }

    private static NationEconomyActionPacket read(FriendlyByteBuf buf) {
        return new NationEconomyActionPacket(buf.readVarInt(), buf.readLong(), buf.readUtf());
    }

    @Override
    public Type<NationEconomyActionPacket> type() {
        return PACKET_TYPE;
    }
}
