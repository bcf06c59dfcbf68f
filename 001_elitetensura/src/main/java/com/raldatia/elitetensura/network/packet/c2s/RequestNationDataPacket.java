/*
 * Empty payload keyed by elitetensura:request_nation_data; its codec reads and writes no data, so
 * the network layer can tell it apart only by that id.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestNationDataPacket() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RequestNationDataPacket> packetType = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "request_nation_data"));

    public static final StreamCodec<FriendlyByteBuf, RequestNationDataPacket> streamCodec = StreamCodec.of(
            (buf, packet) -> {},
            (buf) -> new RequestNationDataPacket()
    );

    /**
     * Returns the shared static id, so every instance reports the same type.
     */
    @Override
    public Type<RequestNationDataPacket> type() {
        return packetType;
    }
}
