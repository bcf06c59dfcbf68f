package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S packet: Demon Lord requests teleportation to the Walpurgis dimension.
 *
 * <p>No payload fields -- the server side validates phase and Demon Lord status
 * before teleporting.</p>
 *
 * <p>The actual handler logic lives in
 * {@link com.raldatia.elitetensura.network.handler.TeleportRequestHandler}.</p>
 */
public record WalpurgisTeleportRequestPacket() implements CustomPacketPayload {

    /**
     * Client and server both identify this payload by this id.
     */
    public static final Type<WalpurgisTeleportRequestPacket> packetType =
            new Type<>(ResourceLocation.fromNamespaceAndPath("elitetensura", "walpurgis_teleport_request"));

    /**
     * The encoder writes nothing and the decoder reads nothing, so the payload is zero bytes; a
     * field added to the record needs a matching write and read here.
     */
    public static final StreamCodec<FriendlyByteBuf, WalpurgisTeleportRequestPacket> streamCodec =
            StreamCodec.of(
                    (buf, packet) -> {}, // no payload
                    buf -> new WalpurgisTeleportRequestPacket()
            );

    @Override
    public Type<WalpurgisTeleportRequestPacket> type() {
        return packetType;
    }
}
