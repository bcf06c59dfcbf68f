/*
 * Sends a synergy id string and a boolean from client to server. write emits the string and then
 * the flag, and read takes them back in that order into a new record. type() returns PACKET_TYPE
 * under elitetensura:toggle_synergy.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: enables (true) or disables (false) one synergy.
 */
public record ToggleSynergyPacket(String synergyId, boolean enable) implements CustomPacketPayload {
    public static final Type<ToggleSynergyPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "toggle_synergy"));

    public static final StreamCodec<FriendlyByteBuf, ToggleSynergyPacket> STREAM_CODEC = StreamCodec.of(
            ToggleSynergyPacket::write, ToggleSynergyPacket::read);

    private static void write(FriendlyByteBuf buf, ToggleSynergyPacket packet) {
        buf.writeUtf(packet.synergyId());
        // The flag is the last byte, written after the length-prefixed id so read can find it.
        buf.writeBoolean(packet.enable());
    }

    private static ToggleSynergyPacket read(FriendlyByteBuf buf) {
        return new ToggleSynergyPacket(buf.readUtf(), buf.readBoolean());
    }

    @Override
    public Type<ToggleSynergyPacket> type() {
        return PACKET_TYPE;
    }
}
