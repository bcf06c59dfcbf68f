/*
 * Carries one text-to-speech clip to the client as raw WAV bytes followed by a playback volume
 * float, written and read in that order through STREAM_CODEC.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: server-rendered text-to-speech audio (a WAV file) and the volume to play it at.
 */
public record VoiceTtsAudioPacket(byte[] wav, float volume) implements CustomPacketPayload {
    public static final Type<VoiceTtsAudioPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "voice_tts_audio"));

    public static final StreamCodec<FriendlyByteBuf, VoiceTtsAudioPacket> STREAM_CODEC = StreamCodec.of(
            VoiceTtsAudioPacket::write, VoiceTtsAudioPacket::read);

    private static void write(FriendlyByteBuf buf, VoiceTtsAudioPacket packet) {
        // writeByteArray puts a VarInt length before the bytes, and readByteArray reads that
        // length back, so the whole clip travels in this single payload.
        buf.writeByteArray(packet.wav());
        // The volume is sent as a 4-byte float after the audio bytes.
        buf.writeFloat(packet.volume());
    }

    private static VoiceTtsAudioPacket read(FriendlyByteBuf buf) {
        return new VoiceTtsAudioPacket(buf.readByteArray(), buf.readFloat());
    }

    @Override
    public Type<VoiceTtsAudioPacket> type() {
        return PACKET_TYPE;
    }
}
