/*
 * Carries the result of one forge craft from server to client as a single payload. write and read
 * move the fields in one fixed order: the item stack, score, XP and mastery. STREAM_CODEC joins
 * the two, so any new field must go in at the same spot in both.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * S2C: the finished forge craft: the item made, the average minigame score, the craft XP gained
 * and the new mastery level (-1 when mastery did not rise).
 */
public record CraftResultPacket(
        ItemStack stack, double score, double xp, int mastery) implements CustomPacketPayload {
    /**
     * Payload id elitetensura:craft_result, returned by type(), so the networking side can match
     * this payload to its registered codec.
     */
    public static final Type<CraftResultPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "craft_result"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CraftResultPacket> STREAM_CODEC = StreamCodec.of(
            CraftResultPacket::write, CraftResultPacket::read);

    public ItemStack getStack() {
        return stack;
    }

    public double getScore() {
        return score;
    }

    public double getXp() {
        return xp;
    }

    public int getMastery() {
        return mastery;
    }

    private static void write(RegistryFriendlyByteBuf buf, CraftResultPacket packet) {
        // The optional codec also accepts an empty stack. It needs a registry-aware buffer, which
        // is why this codec is typed on RegistryFriendlyByteBuf rather than FriendlyByteBuf.
        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, packet.stack());
        buf.writeDouble(packet.score());
        buf.writeDouble(packet.xp());
        // Sent as a VarInt, so -1 (no mastery rise) takes 5 bytes and a small level such as 3
        // takes 1.
        buf.writeVarInt(packet.mastery());
    }

    private static CraftResultPacket read(RegistryFriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so these reads run in the same order
        // write used.
        return new CraftResultPacket(
                ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                buf.readDouble(),
                buf.readDouble(),
                buf.readVarInt());
    }

    @Override
    public Type<CraftResultPacket> type() {
        return PACKET_TYPE;
    }
}
