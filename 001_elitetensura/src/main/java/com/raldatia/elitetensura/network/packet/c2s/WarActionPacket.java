package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: a war or alliance action of the nation screen: 0 = accept alliance, 1 = reject alliance,
 * 2 = break alliance (target is the other nation or proposer UUID), 3 = surrender, 4 = join the
 * war on the attacking side, 5 = join it on the defending side (no target; sent as empty).
 */
public record WarActionPacket(int action, String target) implements CustomPacketPayload {
    public static final Type<WarActionPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "war_action"));

    public static final StreamCodec<FriendlyByteBuf, WarActionPacket> STREAM_CODEC = StreamCodec.of(
            WarActionPacket::write, WarActionPacket::read);

    private static void write(FriendlyByteBuf buf, WarActionPacket packet) {
        buf.writeVarInt(packet.action());
        buf.writeUtf(packet.target() == null ? "" : packet.target());
    }

    private static WarActionPacket read(FriendlyByteBuf buf) {
        return new WarActionPacket(buf.readVarInt(), buf.readUtf());
    }

    @Override
    public Type<WarActionPacket> type() {
        return PACKET_TYPE;
    }
}
