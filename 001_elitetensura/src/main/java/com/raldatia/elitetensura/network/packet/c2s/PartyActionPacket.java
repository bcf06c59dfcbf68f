/*
 * Carries a party command from client to server: an action as its enum ordinal, an optional player
 * UUID and an int value. writeAction and readAction translate the enum to and from a VarInt. write
 * and read call them before the UUID and the value, so both sides keep one field order.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: a hunt party action with its optional target player and integer value.
 */
public record PartyActionPacket(
        Action action, Optional<UUID> target, int value) implements CustomPacketPayload {
    public static final Type<PartyActionPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "party_action"));

    /**
     * The action goes as its ordinal; an unknown ordinal decodes to a null action, which the
     * handler drops.
     */
    public static final StreamCodec<FriendlyByteBuf, PartyActionPacket> STREAM_CODEC = StreamCodec.of(
            PartyActionPacket::write, PartyActionPacket::read);

    /**
     * Constants travel by ordinal, so reordering or inserting them changes what an existing
     * ordinal decodes to. Add new constants at the end.
     */
    public enum Action {
        INVITE, ACCEPT, DECLINE, LEAVE, KICK, PROMOTE, DISBAND,
        SET_SHARE_EP, SET_FRIENDLY_FIRE, SET_INVITE_POLICY
    }

    private static void writeAction(FriendlyByteBuf buf, Action action) {
        // A null action goes out as -1, which readAction maps back to null.
        buf.writeVarInt(action == null ? -1 : action.ordinal());
    }

    private static Action readAction(FriendlyByteBuf buf) {
        int i = buf.readVarInt();
        // With ten constants, an ordinal of 9 decodes to SET_INVITE_POLICY. A value of 10 or -1
        // falls outside the range and yields null instead of an index error.
        return i >= 0 && i < Action.values().length ? Action.values()[i] : null;
    }

    private static void write(FriendlyByteBuf buf, PartyActionPacket packet) {
        writeAction(buf, packet.action());
        // writeOptional writes a presence flag before the UUID, so an empty target costs one byte.
        buf.writeOptional(packet.target(), FriendlyByteBuf::writeUUID);
        buf.writeVarInt(packet.value());
    }

    private static PartyActionPacket read(FriendlyByteBuf buf) {
        return new PartyActionPacket(
                readAction(buf),
                buf.readOptional(FriendlyByteBuf::readUUID),
                buf.readVarInt());
    }

    @Override
    public Type<PartyActionPacket> type() {
        return PACKET_TYPE;
    }
}
