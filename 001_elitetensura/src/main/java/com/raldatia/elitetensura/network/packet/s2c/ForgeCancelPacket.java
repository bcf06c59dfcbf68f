package com.raldatia.elitetensura.network.packet.s2c;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C Packet — signals the client to cancel the forge session.
 *
 * Has zero payload. encode writes nothing; decode always constructs.
 */
public record ForgeCancelPacket() implements CustomPacketPayload {

    /**
     * The receiving client resolves this id to the decoder below, so the same id must be
     * registered on both sides.
     */
    public static final CustomPacketPayload.Type<ForgeCancelPacket> packetType =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath("elitetensura", "forge_cancel"));

    /**
     * Plain FriendlyByteBuf is enough here because nothing in the body needs registry access.
     */
    public static final StreamCodec<FriendlyByteBuf, ForgeCancelPacket> streamCodec =
            StreamCodec.of(
                    (buf, pkt) -> {},   // encode — always writes nothing
                    (buf)      -> new ForgeCancelPacket()   // decode — always succeeds
            );

    @Override
    public Type<ForgeCancelPacket> type() { return packetType; }
}
