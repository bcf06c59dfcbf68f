package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: posts a contract (requirement type 0, an item and amount) or a bounty (type 1, a target
 * player name). The reward item goes as an inventory slot index, -1 for none; the cash reward is
 * in cents. fundFromBank posts it personally instead of on the nation.
 */
public record PostContractPacket(
        int requirementType, String itemId, int amount, long cashReward, int rewardSlot,
        String targetName, boolean fundFromBank) implements CustomPacketPayload {
    public static final Type<PostContractPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "post_contract"));

    public static final StreamCodec<FriendlyByteBuf, PostContractPacket> STREAM_CODEC = StreamCodec.of(
            PostContractPacket::write, PostContractPacket::read);

    private static void write(FriendlyByteBuf buf, PostContractPacket packet) {
        buf.writeVarInt(packet.requirementType());
        buf.writeUtf(packet.itemId() == null ? "" : packet.itemId());
        buf.writeVarInt(packet.amount());
        buf.writeLong(packet.cashReward());
        buf.writeVarInt(packet.rewardSlot());
        buf.writeUtf(packet.targetName() == null ? "" : packet.targetName());
        buf.writeBoolean(packet.fundFromBank());
    }

    private static PostContractPacket read(FriendlyByteBuf buf) {
        return new PostContractPacket(
                buf.readVarInt(),
                buf.readUtf(),
                buf.readVarInt(),
                buf.readLong(),
                buf.readVarInt(),
                buf.readUtf(),
                buf.readBoolean());
    }

    @Override
    public Type<PostContractPacket> type() {
        return PACKET_TYPE;
    }
}
