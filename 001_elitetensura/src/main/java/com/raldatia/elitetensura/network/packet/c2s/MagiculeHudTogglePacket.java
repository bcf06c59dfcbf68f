/*
 * Sends one on/off flag from client to server as a custom payload. STREAM_CODEC encodes it as a
 * single boolean byte and decodes it back into a new record. type() hands the network layer the
 * PACKET_TYPE keyed by elitetensura:magicule_hud_toggle.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: turns the chunk magicule sync for the magicule debug HUD on or off.
 */
public record MagiculeHudTogglePacket(boolean enabled) implements CustomPacketPayload {
    public static final Type<MagiculeHudTogglePacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "magicule_hud_toggle"));

    public static final StreamCodec<FriendlyByteBuf, MagiculeHudTogglePacket> STREAM_CODEC = StreamCodec.of(
            MagiculeHudTogglePacket::write, MagiculeHudTogglePacket::read);

    private static void write(FriendlyByteBuf buf, MagiculeHudTogglePacket packet) {
        // The flag is written as one byte and read consumes exactly that byte, so the two methods
        // must stay in step.
        buf.writeBoolean(packet.enabled());
    }

    private static MagiculeHudTogglePacket read(FriendlyByteBuf buf) {
        return new MagiculeHudTogglePacket(buf.readBoolean());
    }

    @Override
    public Type<MagiculeHudTogglePacket> type() {
        return PACKET_TYPE;
    }
}
