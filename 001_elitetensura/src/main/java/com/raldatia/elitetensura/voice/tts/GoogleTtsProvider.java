/*
 * Calls the Google Cloud Text-to-Speech synthesize endpoint with a fixed request shape and returns
 * the decoded audioContent bytes. isConfigured checks only the API key. synthesize builds the
 * input, voice and audioConfig objects, posts them, and extracts the audio from the JSON reply.
 * Every failure (bad status, missing field, parse or network error) returns null instead of
 * throwing. TtsDispatcher treats a null result as nothing to send.
 */
package com.raldatia.elitetensura.voice.tts;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETVoiceTtsConfig;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Base64;

/**
 * <p>Google Cloud Text-to-Speech provider. Requests {@code LINEAR16} audio with a neutral
 * `en-US` voice and returns the decoded {@code audioContent} bytes as-is.</p>
 *
 * <p>Auth: API key passed as the `?key=` query parameter.</p>
 */
public final class GoogleTtsProvider implements TtsProvider {

    /**
     * Gson holds no per-request state, so one instance serves all requests.
     */
    private static final Gson GSON = new Gson();

    @Override
    public boolean isConfigured(ETVoiceTtsConfig.TtsSettings s) {
        // Only the key is required; a blank base URL is not caught here and fails later, when the
        // request URI is built.
        return !s.googleApiKey.isBlank();
    }

    @Override
    public byte[] synthesize(HttpClient http, ETVoiceTtsConfig.TtsSettings s, String text) {
        try {
            JsonObject input = new JsonObject();
            input.addProperty("text", text);

            JsonObject voice = new JsonObject();
            // Language and gender are fixed and ignore the settings, so every line uses the same
            // voice.
            voice.addProperty("languageCode", "en-US");
            voice.addProperty("ssmlGender", "NEUTRAL");

            JsonObject audio = new JsonObject();
            // Unlike the ElevenLabs provider, no WavUtil wrapping is applied, and the decoded
            // bytes go to the client unchanged.
            audio.addProperty("audioEncoding", "LINEAR16");

            JsonObject body = new JsonObject();
            body.add("input", input);
            body.add("voice", voice);
            body.add("audioConfig", audio);

            // The 20-second request timeout applies on top of the 10-second connect timeout set on
            // the shared client in TtsDispatcher.
            HttpRequest req = HttpRequest.newBuilder()
                    .uri(URI.create(s.googleBaseUrl + "/v1/text:synthesize?key="
                            + s.googleApiKey))
                    .timeout(Duration.ofSeconds(20))
                    .header("Content-Type", "application/json; charset=utf-8")
                    .POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(body)))
                    .build();

            // The reply is read as text because it is JSON with the audio inside it.
            HttpResponse<String> resp = http.send(req, HttpResponse.BodyHandlers.ofString());
            if (resp.statusCode() != 200) {
                EliteTensuraAddon.LOGGER.warn("[Voice/TTS] Google HTTP {}: {}",
                        resp.statusCode(), resp.body());
                return null;
            }
            // getAsJsonObject throws if the body is not a JSON object, and that exception is
            // caught below.
            JsonObject out = JsonParser.parseString(resp.body()).getAsJsonObject();
            // A 200 reply without audioContent returns null without logging.
            if (!out.has("audioContent")) return null;
            // Invalid base64 throws IllegalArgumentException, which is logged by the catch below.
            return Base64.getDecoder().decode(out.get("audioContent").getAsString());
        } catch (Exception e) {
            // Only e.toString() is logged, so the class and message appear but not the stack
            // trace.
            EliteTensuraAddon.LOGGER.warn("[Voice/TTS] Google error: {}", e.toString());
            return null;
        }
    }
}
