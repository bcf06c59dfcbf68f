/*
 * Signal-only payload tagged elitetensura:request_season_data, with a codec that writes nothing
 * and yields a new empty record when read.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestSeasonDataPacket() implements CustomPacketPayload {
    /**
     * The namespace and path together form the id used to route this message, so both ends must
     * use the same pair.
     */
    public static final CustomPacketPayload.Type<RequestSeasonDataPacket> packetType = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "request_season_data"));

    public static final StreamCodec<FriendlyByteBuf, RequestSeasonDataPacket> streamCodec = StreamCodec.of(
            (buf, packet) -> {},
            (buf) -> new RequestSeasonDataPacket()
    );

    @Override
    public Type<RequestSeasonDataPacket> type() {
        return packetType;
    }
}
