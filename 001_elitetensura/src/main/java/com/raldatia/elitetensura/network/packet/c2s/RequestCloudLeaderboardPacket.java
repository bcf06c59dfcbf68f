/*
 * Sends a board id string from client to server. STREAM_CODEC writes it as a length-prefixed UTF
 * string and reads it back into a new record. type() gives the network layer PACKET_TYPE, keyed by
 * elitetensura:request_cloud_leaderboard.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: asks for the rows of one cloud leaderboard board.
 */
public record RequestCloudLeaderboardPacket(String boardId) implements CustomPacketPayload {
    public static final Type<RequestCloudLeaderboardPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "request_cloud_leaderboard"));

    public static final StreamCodec<FriendlyByteBuf, RequestCloudLeaderboardPacket> STREAM_CODEC = StreamCodec.of(
            RequestCloudLeaderboardPacket::write, RequestCloudLeaderboardPacket::read);

    private static void write(FriendlyByteBuf buf, RequestCloudLeaderboardPacket packet) {
        // writeUtf enforces its default maximum string length, and readUtf applies the same limit
        // when decoding.
        buf.writeUtf(packet.boardId());
    }

    private static RequestCloudLeaderboardPacket read(FriendlyByteBuf buf) {
        return new RequestCloudLeaderboardPacket(buf.readUtf());
    }

    @Override
    public Type<RequestCloudLeaderboardPacket> type() {
        return PACKET_TYPE;
    }
}
