/*
 * Sends one block position from client to server. The codec writes it with writeBlockPos and
 * rebuilds the record from readBlockPos. type() returns the PACKET_TYPE under
 * elitetensura:request_salvage_menu that ties the payload to its registration.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: asks the forge station at pos to open its salvage menu.
 */
public record RequestSalvageMenuPacket(BlockPos pos) implements CustomPacketPayload {
    public static final Type<RequestSalvageMenuPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "request_salvage_menu"));

    public static final StreamCodec<FriendlyByteBuf, RequestSalvageMenuPacket> STREAM_CODEC = StreamCodec.of(
            RequestSalvageMenuPacket::write, RequestSalvageMenuPacket::read);

    private static void write(FriendlyByteBuf buf, RequestSalvageMenuPacket packet) {
        // writeBlockPos packs x, y and z into one long, so the position costs a fixed eight bytes.
        buf.writeBlockPos(packet.pos());
    }

    private static RequestSalvageMenuPacket read(FriendlyByteBuf buf) {
        return new RequestSalvageMenuPacket(buf.readBlockPos());
    }

    @Override
    public Type<RequestSalvageMenuPacket> type() {
        return PACKET_TYPE;
    }
}
