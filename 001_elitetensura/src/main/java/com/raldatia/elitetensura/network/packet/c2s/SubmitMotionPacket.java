/*
 * Sends a motion from client to server: an enum constant, two strings and a target name. write
 * emits them in order, and read mirrors that order to build a new record. type() gives PACKET_TYPE
 * under elitetensura:submit_motion.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import com.raldatia.elitetensura.walpurgis.AgendaItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: submits a motion to the Walpurgis agenda. The target name is null (sent as empty) for
 * motion types that take no target.
 */
public record SubmitMotionPacket(
        AgendaItem.Type motionType, String title, String description, String targetName) implements CustomPacketPayload {
    public static final Type<SubmitMotionPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "submit_motion"));

    public static final StreamCodec<FriendlyByteBuf, SubmitMotionPacket> STREAM_CODEC = StreamCodec.of(
            SubmitMotionPacket::write, SubmitMotionPacket::read);

    private static void write(FriendlyByteBuf buf, SubmitMotionPacket packet) {
        // writeEnum sends the constant's ordinal as a VarInt, so AgendaItem.Type must have the
        // same constant order on both ends.
        buf.writeEnum(packet.motionType());
        buf.writeUtf(packet.title());
        buf.writeUtf(packet.description());
        // A null target is replaced with an empty string before writing. read never turns it back
        // into null, so the receiver sees an empty string where there is no target.
        buf.writeUtf(packet.targetName() == null ? "" : packet.targetName());
    }

    private static SubmitMotionPacket read(FriendlyByteBuf buf) {
        // readEnum looks the ordinal up in the enum's constants, in the order that writeEnum used.
        return new SubmitMotionPacket(
                buf.readEnum(AgendaItem.Type.class),
                buf.readUtf(),
                buf.readUtf(),
                buf.readUtf());
    }

    @Override
    public Type<SubmitMotionPacket> type() {
        return PACKET_TYPE;
    }
}
