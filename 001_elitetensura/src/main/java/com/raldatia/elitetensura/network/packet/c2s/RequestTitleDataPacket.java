/*
 * Payload with no fields, recognised by the elitetensura:request_title_data id; encoding writes
 * nothing and decoding constructs a new empty record.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestTitleDataPacket() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RequestTitleDataPacket> packetType = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "request_title_data"));

    /**
     * With an empty body, the decoder succeeds whenever the id is recognised, whatever bytes
     * follow in the buffer.
     */
    public static final StreamCodec<FriendlyByteBuf, RequestTitleDataPacket> streamCodec = StreamCodec.of(
            (buf, packet) -> {},
            (buf) -> new RequestTitleDataPacket()
    );

    @Override
    public Type<RequestTitleDataPacket> type() {
        return packetType;
    }
}
