/*
 * Bodiless payload identified by elitetensura:request_stats_data, whose codec pairs a no-op writer
 * with a reader that only calls the constructor.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestStatsDataPacket() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RequestStatsDataPacket> packetType = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "request_stats_data"));

    /**
     * The write lambda leaves the buffer as it is and the read lambda consumes nothing, which
     * gives a zero-byte body.
     */
    public static final StreamCodec<FriendlyByteBuf, RequestStatsDataPacket> streamCodec = StreamCodec.of(
            (buf, packet) -> {},
            (buf) -> new RequestStatsDataPacket()
    );

    @Override
    public Type<RequestStatsDataPacket> type() {
        return packetType;
    }
}
