/*
 * Carries no fields: the elitetensura:request_contract_data type id is the whole message, and the
 * codec sends nothing and decodes by constructing a new empty record.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestContractDataPacket() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RequestContractDataPacket> packetType = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "request_contract_data"));

    /**
     * The record has no components, so every instance is equal and building a new one on decode
     * loses nothing.
     */
    public static final StreamCodec<FriendlyByteBuf, RequestContractDataPacket> streamCodec = StreamCodec.of(
            (buf, packet) -> {},
            (buf) -> new RequestContractDataPacket()
    );

    @Override
    public Type<RequestContractDataPacket> type() {
        return packetType;
    }
}
