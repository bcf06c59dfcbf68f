/*
 * Carries one round's raw client input to the server as a VarInt id followed by three
 * length-prefixed arrays. write and read walk the fields in the same fixed order, and the codec
 * built from them serves the minigame_result type.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: the raw input of one forge minigame round. The server scores it itself; the session id is
 * the round (stage) index the result belongs to.
 */
public record MinigameResultPacket(
        int sessionId, int[] timings, byte[] samples, int[] actions) implements CustomPacketPayload {
    public static final Type<MinigameResultPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "minigame_result"));

    public static final StreamCodec<FriendlyByteBuf, MinigameResultPacket> STREAM_CODEC = StreamCodec.of(
            MinigameResultPacket::write, MinigameResultPacket::read);

    private static void write(FriendlyByteBuf buf, MinigameResultPacket packet) {
        buf.writeVarInt(packet.sessionId());
        // writeVarIntArray puts the length first, so arrays of any size, empty ones included,
        // round-trip; each element is itself a VarInt.
        buf.writeVarIntArray(packet.timings());
        // writeByteArray also prefixes its length, so the read side knows where the samples end
        // and the actions begin.
        buf.writeByteArray(packet.samples());
        buf.writeVarIntArray(packet.actions());
    }

    private static MinigameResultPacket read(FriendlyByteBuf buf) {
        // The argument order mirrors the write order. Java evaluates arguments left to right, so
        // each read pulls the next field in turn.
        return new MinigameResultPacket(
                buf.readVarInt(),
                buf.readVarIntArray(),
                buf.readByteArray(),
                buf.readVarIntArray());
    }

    @Override
    public Type<MinigameResultPacket> type() {
        return PACKET_TYPE;
    }
}
