/*
 * Empty payload tagged elitetensura:open_cloud_leaderboard, whose codec is StreamCodec.unit over a
 * RegistryFriendlyByteBuf.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C Packet: tells the client to open the cloud leaderboard.
 * Carries no payload; uses StreamCodec.unit.
 */
public record OpenCloudLeaderboardPacket() implements CustomPacketPayload {
    public static final Type<OpenCloudLeaderboardPacket> packetType = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "open_cloud_leaderboard"));

    /**
     * unit writes nothing and returns this single shared instance on each decode; its encoder
     * checks that the value equals that instance, which every instance of a component-less record
     * does.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenCloudLeaderboardPacket> streamCodec =
            StreamCodec.unit(new OpenCloudLeaderboardPacket());

    @Override
    public Type<OpenCloudLeaderboardPacket> type() {
        return packetType;
    }
}
