package com.raldatia.elitetensura.voice.tts;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Wraps raw little-endian PCM samples in a 44-byte RIFF/WAVE header so the client can play them.
 */
public final class WavUtil {
    private WavUtil() {}

    public static byte[] wrapPcm(byte[] pcm, int sampleRate, int bitsPerSample, int channels) {
        int blockAlign = channels * bitsPerSample / 8;
        ByteBuffer buf = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        buf.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + pcm.length).put(new byte[]{'W', 'A', 'V', 'E'});
        // fmt chunk: 16 bytes, format 1 = uncompressed PCM.
        buf.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(sampleRate).putInt(sampleRate * blockAlign).putShort((short) blockAlign)
                .putShort((short) bitsPerSample);
        buf.put(new byte[]{'d', 'a', 't', 'a'}).putInt(pcm.length).put(pcm);
        return buf.array();
    }
}
