package com.raldatia.elitetensura.voice.tts;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETVoiceTtsConfig;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * <p>ElevenLabs provider. Uses the text-to-speech endpoint with the {@code pcm_24000} output format so
 * the response body is raw 16-bit PCM at 24&nbsp;kHz mono; that is wrapped in a WAV header here.</p>
 *
 * <p>Auth: API key in the {@code xi-api-key} header. Voice is identified by id in the URL. The model is
 * pinned to {@code eleven_multilingual_v2}.</p>
 */
public final class ElevenLabsProvider implements TtsProvider {

    private static final Gson GSON = new Gson();

    // Must match the pcm_24000 output format requested in synthesize().
    private static final int  SAMPLE_RATE = 24_000;

    private static final String MODEL_ID = "eleven_multilingual_v2";

    @Override
    public boolean isConfigured(ETVoiceTtsConfig.TtsSettings s) {
        // Both values are required, because the voice id is part of the request path.
        return !s.elevenlabsApiKey.isBlank() && !s.elevenlabsVoiceId.isBlank();
    }

    @Override
    public byte[] synthesize(HttpClient http, ETVoiceTtsConfig.TtsSettings s, String text) {
        try {
            JsonObject body = new JsonObject();
            body.addProperty("text", text);
            body.addProperty("model_id", MODEL_ID);

            HttpRequest req = HttpRequest.newBuilder()
                    .uri(URI.create(s.elevenlabsBaseUrl + "/v1/text-to-speech/"
                            + s.elevenlabsVoiceId + "?output_format=pcm_24000"))
                    .timeout(Duration.ofSeconds(20))
                    .header("xi-api-key", s.elevenlabsApiKey)
                    .header("Content-Type", "application/json")
                    .header("Accept", "audio/pcm")
                    .POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(body)))
                    .build();

            HttpResponse<byte[]> resp = http.send(req, HttpResponse.BodyHandlers.ofByteArray());
            // Any status other than 200 gives null. The body is logged as UTF-8 text because on
            // failure it carries an error message rather than audio.
            if (resp.statusCode() != 200) {
                EliteTensuraAddon.LOGGER.warn("[Voice/TTS] ElevenLabs HTTP {}: {}",
                        resp.statusCode(), new String(resp.body(), StandardCharsets.UTF_8));
                return null;
            }
            byte[] pcm = resp.body();
            // An empty body gives null, so the dispatcher sends nothing.
            if (pcm == null || pcm.length == 0) return null;
            // Wrapped as 16-bit mono at 24 kHz. One second is 24,000 samples × 2 bytes = 48,000
            // PCM bytes.
            return WavUtil.wrapPcm(pcm, SAMPLE_RATE, 16, 1);
        } catch (Exception e) {
            EliteTensuraAddon.LOGGER.warn("[Voice/TTS] ElevenLabs error: {}", e.toString());
            return null;
        }
    }
}
