package com.raldatia.elitetensura.network.handler;

import com.mojang.logging.LogUtils;
import com.raldatia.elitetensura.network.packet.s2c.VoiceTtsAudioPacket;

import java.io.ByteArrayInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;

import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.slf4j.Logger;

/**
 * Client-side handler for {@link VoiceTtsAudioPacket}: plays the server-rendered speech.
 * 
 * <p>The WAV is played through Java Sound on a daemon thread, so decoding never blocks the render
 * thread; a clip that cannot be played is logged and dropped.</p>
 */
public final class VoiceTtsAudioHandler {

    private VoiceTtsAudioHandler() {}


    private static final Logger LOGGER = LogUtils.getLogger();

    public static void handle(VoiceTtsAudioPacket pkt, IPayloadContext ctx) {
        if (pkt.wav().length == 0 || pkt.volume() <= 0f) return;
        Thread player = new Thread(() -> play(pkt.wav(), pkt.volume()), "elitetensura-tts");
        player.setDaemon(true);
        player.start();
    }

    private static void play(byte[] wav, float volume) {
        try {
            Clip clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(wav)));
            if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
                // Linear volume to decibels, kept inside what the line accepts.
                float db = (float) (20.0 * Math.log10(volume));
                gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), db)));
            }
            clip.addLineListener(event -> {
                if (event.getType() == LineEvent.Type.STOP) clip.close();
            });
            clip.start();
        } catch (Exception | LinkageError e) {
            LOGGER.warn("[Voice] Could not play TTS audio: {}", e.toString());
        }
    }
}
