/*
 * Sends one forge minigame round: the MinigameParams, then which round this is and how many rounds
 * there are. Encoding of the params is delegated to MinigameParams.STREAM_CODEC, so their byte
 * layout is whatever that codec defines. The params must stay first in both write and read.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import com.raldatia.elitetensura.forge.minigame.MinigameParams;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: opens one forge minigame round with its parameters (the params carry the type).
 */
public record OpenMinigamePacket(
        MinigameParams params, int roundIndex, int roundCount) implements CustomPacketPayload {
    public static final Type<OpenMinigamePacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "open_minigame"));

    public static final StreamCodec<FriendlyByteBuf, OpenMinigamePacket> STREAM_CODEC = StreamCodec.of(
            OpenMinigamePacket::write, OpenMinigamePacket::read);

    /**
     * Plain factory that passes the three values to the constructor without any checks.
     */
    public static OpenMinigamePacket of(MinigameParams params, int roundIndex, int roundCount) {
        return new OpenMinigamePacket(params, roundIndex, roundCount);
    }

    /** The minigame type as its ordinal. */
    public int typeIndex() {
        // The ordinal follows the declaration order of the type enum, so reordering its constants
        // changes the index for the same type.
        return params.type().ordinal();
    }

    public MinigameParams getParams() {
        return params;
    }

    public int getRoundIndex() {
        return roundIndex;
    }

    public int getRoundCount() {
        return roundCount;
    }

    private static void write(FriendlyByteBuf buf, OpenMinigamePacket packet) {
        // The params codec consumes its own bytes before the two VarInts that follow.
        MinigameParams.STREAM_CODEC.encode(buf, packet.params());
        // roundIndex and roundCount are written as given. Nothing here relates one to the other.
        buf.writeVarInt(packet.roundIndex());
        buf.writeVarInt(packet.roundCount());
    }

    private static OpenMinigamePacket read(FriendlyByteBuf buf) {
        return new OpenMinigamePacket(
                MinigameParams.STREAM_CODEC.decode(buf),
                buf.readVarInt(),
                buf.readVarInt());
    }

    @Override
    public Type<OpenMinigamePacket> type() {
        return PACKET_TYPE;
    }
}
