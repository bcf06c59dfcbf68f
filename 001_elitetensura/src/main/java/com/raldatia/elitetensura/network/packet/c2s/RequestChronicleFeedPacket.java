/*
 * Declares a bodiless payload identified solely by the elitetensura:request_chronicle_feed id,
 * with a codec pair that neither writes nor reads any bytes.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S Packet: requests chronicle feed from the server.
 */
public record RequestChronicleFeedPacket() implements CustomPacketPayload {
    /**
     * Both ends must use this same namespace and path, because the id is the only thing that tells
     * this empty message apart from the others.
     */
    public static final CustomPacketPayload.Type<RequestChronicleFeedPacket> packetType = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "request_chronicle_feed"));

    public static final StreamCodec<FriendlyByteBuf, RequestChronicleFeedPacket> streamCodec = StreamCodec.of(
            (buf, packet) -> {},
            (buf) -> new RequestChronicleFeedPacket()
    );

    @Override
    public Type<RequestChronicleFeedPacket> type() {
        return packetType;
    }
}
