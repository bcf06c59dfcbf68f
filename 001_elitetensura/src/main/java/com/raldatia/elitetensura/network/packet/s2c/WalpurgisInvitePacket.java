/*
 * Sends the Walpurgis banquet invite as a single boolean, encoded as one byte through the paired
 * write and read methods.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: invites a Demon Lord to the convened Walpurgis banquet.
 */
public record WalpurgisInvitePacket(boolean invited) implements CustomPacketPayload {
    public static final Type<WalpurgisInvitePacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "walpurgis_invite"));

    public static final StreamCodec<FriendlyByteBuf, WalpurgisInvitePacket> STREAM_CODEC = StreamCodec.of(
            WalpurgisInvitePacket::write, WalpurgisInvitePacket::read);

    private static void write(FriendlyByteBuf buf, WalpurgisInvitePacket packet) {
        // The flag is the entire payload. A false value is sent as well, so the same packet type
        // can carry either outcome to the client.
        buf.writeBoolean(packet.invited());
    }

    private static WalpurgisInvitePacket read(FriendlyByteBuf buf) {
        return new WalpurgisInvitePacket(buf.readBoolean());
    }

    @Override
    public Type<WalpurgisInvitePacket> type() {
        return PACKET_TYPE;
    }
}
