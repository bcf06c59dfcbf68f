// Stand-in for the ElevenLabs and Google Cloud text-to-speech APIs, on this machine: FreeTTS's kevin16 voice speaks the text.
package texttospeech;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.speech.freetts.Voice;
import com.sun.speech.freetts.VoiceManager;
import com.sun.speech.freetts.audio.AudioPlayer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * ElevenLabs: {@code POST /v1/text-to-speech/<voiceId>?output_format=pcm_<rate>} with header {@code xi-api-key}
 * answers raw 16-bit mono PCM at that rate. Google: {@code POST /v1/text:synthesize?key=<key>} with
 * {@code LINEAR16} answers {@code {"audioContent": <base64 WAV>}} at {@code sampleRateHertz} (24000 when unset).
 * A missing or wrong key gets 401 (ElevenLabs) or 403 (Google).
 */
public final class LocalTextToSpeech implements AutoCloseable {
    private static final Pattern PCM = Pattern.compile("pcm_(\\d+)");

    private final String key;
    private final Consumer<String> out;
    private final HttpServer http;
    private final Voice voice;
    private final ByteArrayOutputStream spoken = new ByteArrayOutputStream();
    private AudioFormat spokenFormat;

    /** Loads the voice and starts the server on 127.0.0.1 (port 0 picks a free one), printing through {@code out}. */
    public LocalTextToSpeech(int port, String key, Consumer<String> out) throws IOException {
        this.key = key;
        this.out = out;
        System.setProperty("freetts.voices", "com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory");
        voice = VoiceManager.getInstance().getVoice("kevin16");
        voice.setAudioPlayer(capture());
        voice.allocate();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/v1/text-to-speech/", this::elevenLabs);
        http.createContext("/v1/text:synthesize", this::google);
        http.start();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: LocalTextToSpeech <port> <apiKey>");
            System.exit(2);
        }
        LocalTextToSpeech tts = new LocalTextToSpeech(Integer.parseInt(args[0]), args[1], System.out::println);
        System.out.println("[tts] ElevenLabs and Google text-to-speech on http://127.0.0.1:" + tts.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    private void elevenLabs(HttpExchange exchange) throws IOException {
        // Any non-empty single-segment voice id passes and is then used only in the log line;
        // every request speaks with the kevin16 voice, whereas ElevenLabs speaks with the voice
        // named.
        String voiceId = exchange.getRequestURI().getPath().substring("/v1/text-to-speech/".length());
        // The format falls back to mp3_44100_128 as ElevenLabs does, but only pcm_<rate> is then
        // accepted, so a request without output_format gets 400 here instead of MP3 audio.
        Matcher pcm = PCM.matcher(query(exchange, "output_format", "mp3_44100_128"));
        if (!key.equals(exchange.getRequestHeaders().getFirst("xi-api-key"))) {
            answer(exchange, 401, "{\"detail\":{\"status\":\"invalid_api_key\",\"message\":\"Invalid API key\"}}");
        } else if (!exchange.getRequestMethod().equals("POST") || voiceId.isEmpty() || voiceId.contains("/")) {
            answer(exchange, 404, "{\"detail\":\"Not Found\"}");
        } else if (!pcm.matches()) {
            answer(exchange, 400, "{\"detail\":{\"status\":\"invalid_output_format\",\"message\":\"Only pcm_<rate> is served here.\"}}");
        } else {
            // Only text is read from the body; settings such as model_id and voice_settings, which
            // ElevenLabs applies, are ignored.
            String text = string(body(exchange), "text");
            if (text.isBlank()) {
                answer(exchange, 400, "{\"detail\":{\"status\":\"invalid_text\",\"message\":\"Text is empty.\"}}");
                return;
            }
            int rate = Integer.parseInt(pcm.group(1));
            byte[] audio = speak(text, rate).readAllBytes();
            out.accept("[tts] ElevenLabs voice " + voiceId + " \"" + text + "\": " + audio.length + " bytes of 16-bit PCM at " + rate + " Hz");
            exchange.getResponseHeaders().set("Content-Type", "audio/pcm");
            exchange.sendResponseHeaders(200, audio.length);
            exchange.getResponseBody().write(audio);
            exchange.close();
        }
    }

    private void google(HttpExchange exchange) throws IOException {
        // The key is taken only from the key query parameter, whereas Google also takes it from
        // the x-goog-api-key header.
        if (!key.equals(query(exchange, "key", ""))) {
            answer(exchange, 403, "{\"error\":{\"code\":403,\"message\":\"The request is missing a valid API key.\",\"status\":\"PERMISSION_DENIED\"}}");
            return;
        }
        JsonObject request = body(exchange);
        JsonObject config = request.has("audioConfig") ? request.getAsJsonObject("audioConfig") : new JsonObject();
        // Only input.text is spoken, so input given as ssml gets 400 here, and the voice object
        // that Google requires is not read.
        String text = request.has("input") ? string(request.getAsJsonObject("input"), "text") : "";
        // Other encodings that Google serves, such as MP3 or OGG_OPUS, get 400 here.
        if (text.isBlank() || !"LINEAR16".equals(string(config, "audioEncoding"))) {
            answer(exchange, 400, "{\"error\":{\"code\":400,\"message\":\"Only input.text with audioEncoding LINEAR16 is served here.\",\"status\":\"INVALID_ARGUMENT\"}}");
            return;
        }
        int rate = config.has("sampleRateHertz") ? config.get("sampleRateHertz").getAsInt() : 24000;
        AudioInputStream pcm = speak(text, rate);
        byte[] audio = pcm.readAllBytes();
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(audio), pcm.getFormat(), audio.length / 2), AudioFileFormat.Type.WAVE, wav);
        out.accept("[tts] Google \"" + text + "\": " + wav.size() + " bytes of WAV (16-bit PCM at " + rate + " Hz)");
        JsonObject answer = new JsonObject();
        answer.addProperty("audioContent", Base64.getEncoder().encodeToString(wav.toByteArray()));
        answer(exchange, 200, answer.toString());
    }

    /** The text spoken as 16-bit little-endian mono PCM at the rate asked for. */
    private synchronized AudioInputStream speak(String text, int rate) {
        spoken.reset();
        voice.speak(text);
        byte[] pcm = spoken.toByteArray();
        AudioInputStream source = new AudioInputStream(new ByteArrayInputStream(pcm), spokenFormat, pcm.length / spokenFormat.getFrameSize());
        return AudioSystem.getAudioInputStream(new AudioFormat(rate, 16, 1, true, false), source);
    }

    /** An audio player that keeps what the voice writes, in the voice's own format. */
    private AudioPlayer capture() {
        return (AudioPlayer) Proxy.newProxyInstance(AudioPlayer.class.getClassLoader(), new Class<?>[] {AudioPlayer.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "setAudioFormat" -> spokenFormat = (AudioFormat) args[0];
                case "getAudioFormat" -> { return spokenFormat; }
                case "write" -> {
                    byte[] bytes = (byte[]) args[0];
                    spoken.write(bytes, args.length == 1 ? 0 : (int) args[1], args.length == 1 ? bytes.length : (int) args[2]);
                    return true;
                }
                case "drain", "end" -> { return true; }
                case "getVolume" -> { return 1f; }
                case "getTime" -> { return 0L; }
                default -> { }
            }
            return null;
        });
    }

    private static String query(HttpExchange exchange, String name, String fallback) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        }
        return fallback;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @Override
    public void close() {
        http.stop(0);
    }
}
