package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: the skill chosen in the provide menu, the subordinate entity, the casting skill and whether
 * the skill is taken from the target (plunder) rather than given to it.
 */
public record ProvideSkillPacket(
        String skillId, int entityId, String casterSkillId, boolean plunder) implements CustomPacketPayload {
    public static final Type<ProvideSkillPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "provide_skill"));

    public static final StreamCodec<FriendlyByteBuf, ProvideSkillPacket> STREAM_CODEC = StreamCodec.of(
            ProvideSkillPacket::write, ProvideSkillPacket::read);

    private static void write(FriendlyByteBuf buf, ProvideSkillPacket packet) {
        buf.writeUtf(packet.skillId());
        buf.writeVarInt(packet.entityId());
        buf.writeUtf(packet.casterSkillId());
        buf.writeBoolean(packet.plunder());
    }

    private static ProvideSkillPacket read(FriendlyByteBuf buf) {
        return new ProvideSkillPacket(
                buf.readUtf(),
                buf.readVarInt(),
                buf.readUtf(),
                buf.readBoolean());
    }

    @Override
    public Type<ProvideSkillPacket> type() {
        return PACKET_TYPE;
    }
}
