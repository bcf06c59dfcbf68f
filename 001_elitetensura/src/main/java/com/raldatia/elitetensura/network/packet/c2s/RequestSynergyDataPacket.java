/*
 * Empty payload whose type id, elitetensura:request_synergy_data, is its only content; the codec
 * moves no bytes in either direction.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestSynergyDataPacket() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RequestSynergyDataPacket> packetType = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "request_synergy_data"));

    public static final StreamCodec<FriendlyByteBuf, RequestSynergyDataPacket> streamCodec = StreamCodec.of(
            (buf, packet) -> {},
            (buf) -> new RequestSynergyDataPacket()
    );

    /**
     * Hands back the static id rather than a per-instance value, so all instances are routed the
     * same way.
     */
    @Override
    public Type<RequestSynergyDataPacket> type() {
        return packetType;
    }
}
