/*
 * Wraps a WarMapSnapshot for sending to the client and hands all of its encoding to the snapshot's
 * own STREAM_CODEC, so this packet adds nothing to the byte layout.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import com.raldatia.elitetensura.nation.war.map.WarMapSnapshot;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the recipient's war map overlay snapshot.
 */
public record WarMapSyncPacket(WarMapSnapshot snapshot) implements CustomPacketPayload {
    public static final Type<WarMapSyncPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "war_map_sync"));

    public static final StreamCodec<FriendlyByteBuf, WarMapSyncPacket> STREAM_CODEC = StreamCodec.of(
            WarMapSyncPacket::write, WarMapSyncPacket::read);

    private static void write(FriendlyByteBuf buf, WarMapSyncPacket packet) {
        // The snapshot's format is defined only in WarMapSnapshot.STREAM_CODEC. The write and read
        // here just forward the buffer to it.
        WarMapSnapshot.STREAM_CODEC.encode(buf, packet.snapshot());
    }

    private static WarMapSyncPacket read(FriendlyByteBuf buf) {
        return new WarMapSyncPacket(WarMapSnapshot.STREAM_CODEC.decode(buf));
    }

    @Override
    public Type<WarMapSyncPacket> type() {
        return PACKET_TYPE;
    }
}
