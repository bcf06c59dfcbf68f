/*
 * Sends the players the recipient may challenge as two lists that pair up by index:
 * playerIds.get(i) goes with playerNames.get(i).
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the attendees the recipient may challenge, as parallel id and name lists.
 */
public record DuelTargetPacket(
        List<UUID> playerIds, List<String> playerNames) implements CustomPacketPayload {
    public static final Type<DuelTargetPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "duel_target"));

    public static final StreamCodec<FriendlyByteBuf, DuelTargetPacket> STREAM_CODEC = StreamCodec.of(
            DuelTargetPacket::write, DuelTargetPacket::read);

    private static void write(FriendlyByteBuf buf, DuelTargetPacket packet) {
        // Each list gets its own count prefix and is read back on its own. The codec does not tie
        // the two lists together, so the index pairing holds only while the sender keeps them the
        // same length. Each UUID takes 16 bytes.
        buf.writeCollection(packet.playerIds(), FriendlyByteBuf::writeUUID);
        buf.writeCollection(packet.playerNames(), FriendlyByteBuf::writeUtf);
    }

    private static DuelTargetPacket read(FriendlyByteBuf buf) {
        return new DuelTargetPacket(
                buf.readList(FriendlyByteBuf::readUUID),
                buf.readList(FriendlyByteBuf::readUtf));
    }

    @Override
    public Type<DuelTargetPacket> type() {
        return PACKET_TYPE;
    }
}
