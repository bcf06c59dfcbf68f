package com.raldatia.elitetensura.voice.tts;

import com.raldatia.elitetensura.configs.ETVoiceTtsConfig;

import java.net.http.HttpClient;

/**
 * <p>Synchronous TTS call — the {@link TtsDispatcher}'s worker thread invokes
 * {@link #synthesize} off the server thread, so blocking on the network is fine.</p>
 */
public interface TtsProvider {

    /** @return {@code true} when this provider has the credentials it needs to make a request. */
    boolean isConfigured(ETVoiceTtsConfig.TtsSettings settings);

    /**
     * @return the audio bytes for {@code text}, or null on error or empty response.
     */
    byte[] synthesize(HttpClient http, ETVoiceTtsConfig.TtsSettings settings, String text);
}
