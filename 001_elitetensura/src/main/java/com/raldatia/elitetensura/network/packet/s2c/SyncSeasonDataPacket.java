package com.raldatia.elitetensura.network.packet.s2c;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the running chronicle season for the Season tab: whether seasons are on, the season number,
 * the active track, its buff and twist mutators, whether the finale is pending, the raids held
 * this season and the points of the recipient's nation (0 without one).
 */
public record SyncSeasonDataPacket(
        boolean enabled, int seasonNumber, String trackId, String buffId, String twistId,
        boolean finalePending, int raidsThisSeason, long nationPoints) implements CustomPacketPayload {
    public static final Type<SyncSeasonDataPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "sync_season_data"));

    public static final StreamCodec<FriendlyByteBuf, SyncSeasonDataPacket> STREAM_CODEC = StreamCodec.of(
            SyncSeasonDataPacket::write, SyncSeasonDataPacket::read);

    private static void write(FriendlyByteBuf buf, SyncSeasonDataPacket packet) {
        buf.writeBoolean(packet.enabled());
        buf.writeVarInt(packet.seasonNumber());
        buf.writeUtf(packet.trackId());
        buf.writeUtf(packet.buffId());
        buf.writeUtf(packet.twistId());
        buf.writeBoolean(packet.finalePending());
        buf.writeVarInt(packet.raidsThisSeason());
        buf.writeLong(packet.nationPoints());
    }

    private static SyncSeasonDataPacket read(FriendlyByteBuf buf) {
        return new SyncSeasonDataPacket(
                buf.readBoolean(),
                buf.readVarInt(),
                buf.readUtf(),
                buf.readUtf(),
                buf.readUtf(),
                buf.readBoolean(),
                buf.readVarInt(),
                buf.readLong());
    }

    @Override
    public Type<SyncSeasonDataPacket> type() {
        return PACKET_TYPE;
    }
}
