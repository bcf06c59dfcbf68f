/*
 * Builds and serializes a Voice of the World overlay message from a message type, header, body and
 * tts flag. The create and createWithTts factories copy the type, header and body out of a
 * VoiceMessage, and create always sets the flag off. write and read send the four fields in the
 * order shown.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import com.raldatia.elitetensura.voice.VoiceMessage;
import com.raldatia.elitetensura.voice.VoiceMessageType;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: a Voice of the World message for the overlay queue; tts says whether server-side speech
 * for it follows as a VoiceTtsAudioPacket.
 */
public record VoiceMessagePacket(
        VoiceMessageType messageType, String header, String body, boolean tts) implements CustomPacketPayload {
    public static final Type<VoiceMessagePacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "voice_message"));

    public static final StreamCodec<FriendlyByteBuf, VoiceMessagePacket> STREAM_CODEC = StreamCodec.of(
            VoiceMessagePacket::write, VoiceMessagePacket::read);

    public static VoiceMessagePacket create(VoiceMessage message) {
        // Delegates with tts set to false, so no audio packet is announced for this message.
        return createWithTts(message, false);
    }

    public static VoiceMessagePacket createWithTts(VoiceMessage message, boolean tts) {
        return new VoiceMessagePacket(message.type(), message.header(), message.body(), tts);
    }

    private static void write(FriendlyByteBuf buf, VoiceMessagePacket packet) {
        // writeEnum sends the constant's ordinal as a VarInt, and readEnum maps it back by
        // position. Reordering or inserting VoiceMessageType constants therefore changes which
        // type a client with a different build decodes.
        buf.writeEnum(packet.messageType());
        buf.writeUtf(packet.header());
        buf.writeUtf(packet.body());
        // The tts flag comes last, after both strings, and read takes it last as well.
        buf.writeBoolean(packet.tts());
    }

    private static VoiceMessagePacket read(FriendlyByteBuf buf) {
        return new VoiceMessagePacket(
                buf.readEnum(VoiceMessageType.class),
                buf.readUtf(),
                buf.readUtf(),
                buf.readBoolean());
    }

    @Override
    public Type<VoiceMessagePacket> type() {
        return PACKET_TYPE;
    }
}
