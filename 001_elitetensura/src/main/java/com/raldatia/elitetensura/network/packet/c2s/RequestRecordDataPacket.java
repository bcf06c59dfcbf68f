/*
 * Zero-length payload whose meaning rests entirely on the elitetensura:request_record_data id;
 * encoding is a no-op and decoding just instantiates the record.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestRecordDataPacket() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RequestRecordDataPacket> packetType = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "request_record_data"));
    
    /**
     * Nothing is read from the buffer, so decoding cannot fail for lack of bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, RequestRecordDataPacket> streamCodec = StreamCodec.of(
            (buf, packet) -> {},
            (buf) -> new RequestRecordDataPacket()
    );

    @Override
    public Type<RequestRecordDataPacket> type() {
        return packetType;
    }
}
