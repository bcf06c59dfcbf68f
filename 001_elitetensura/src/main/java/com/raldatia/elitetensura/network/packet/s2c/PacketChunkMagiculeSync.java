/*
 * Sends five float values for the chunk the player is in to the client. write and read move them
 * as five 4-byte floats, 20 bytes in all, in one fixed order.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the magicule values of the chunk the player stands in, for the magicule debug HUD.
 */
public record PacketChunkMagiculeSync(
        float magicule, float maxMagicule, float regenRate, float targetBonus, float currentBonus) implements CustomPacketPayload {
    public static final Type<PacketChunkMagiculeSync> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "chunk_magicule_sync"));

    public static final StreamCodec<FriendlyByteBuf, PacketChunkMagiculeSync> STREAM_CODEC = StreamCodec.of(
            PacketChunkMagiculeSync::write, PacketChunkMagiculeSync::read);

    private static void write(FriendlyByteBuf buf, PacketChunkMagiculeSync packet) {
        // The order is magicule, maxMagicule, regenRate, targetBonus, currentBonus. All five share
        // one type, so reordering lines here without the same change in read would swap values
        // without any error.
        buf.writeFloat(packet.magicule());
        buf.writeFloat(packet.maxMagicule());
        buf.writeFloat(packet.regenRate());
        buf.writeFloat(packet.targetBonus());
        buf.writeFloat(packet.currentBonus());
    }

    private static PacketChunkMagiculeSync read(FriendlyByteBuf buf) {
        // Constructor arguments evaluate left to right, so each readFloat lands in the component
        // that write filled at that position.
        return new PacketChunkMagiculeSync(
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat());
    }

    @Override
    public Type<PacketChunkMagiculeSync> type() {
        return PACKET_TYPE;
    }
}
