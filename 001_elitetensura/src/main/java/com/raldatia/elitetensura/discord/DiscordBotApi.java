package com.raldatia.elitetensura.discord;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETDiscordConfig;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

/**
 * Minimal stateless client for the Discord <em>Bot REST</em> API
 * (authenticated with {@code Authorization: Bot <token>}), used to post
 * messages into a channel. Unlike {@link WebhookClient} it targets a channel
 * ID; requests are sent asynchronously and failures are only logged.
 */
public final class DiscordBotApi {

    /**
     * Static helpers only; no instances.
     */
    private DiscordBotApi() {}

    /**
     * One client is shared by every call. The connect timeout is 10 s, and each request also has
     * its own 15 s limit.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
    private static final int MAX_CONTENT = 2000;

    /** Sends a plain message (content truncated to Discord's 2000-char cap). */
    public static void sendChannelMessage(String token, String channelId, String content) {
        if (content == null || content.isBlank()) return;
        // The length is counted in UTF-16 chars. A 2500-char message sends only its first 2000.
        String trimmed = content.length() > MAX_CONTENT ? content.substring(0, MAX_CONTENT) : content;
        JsonObject body = new JsonObject();
        body.add("content", new JsonPrimitive(trimmed));
        sendChannelJson(token, channelId, body.toString());
    }

    /** Sends a pre-built message payload as JSON. */
    public static void sendChannelJson(String token, String channelId, String jsonBody) {
        // A missing token, channel or body returns silently, with nothing logged.
        if (token == null || token.isBlank() || channelId == null || channelId.isBlank()) return;
        if (jsonBody == null || jsonBody.isBlank()) return;
        HttpRequest req = HttpRequest.newBuilder()
                .uri(URI.create(ETDiscordConfig.settings().apiBaseUrl + "/channels/" + channelId + "/messages"))
                .timeout(Duration.ofSeconds(15))
                .header("Authorization", "Bot " + token)
                .header("Content-Type", "application/json")
                .header("User-Agent", "EliteTensura-Discord (NeoForge, 1.0)")
                .POST(HttpRequest.BodyPublishers.ofString(jsonBody))
                .build();
        // Returns at once. The callback runs on the client's thread, not the caller's, so callers
        // never see the outcome.
        HTTP.sendAsync(req, HttpResponse.BodyHandlers.ofString()).whenComplete((res, err) -> {
            if (err != null) {
                EliteTensuraAddon.LOGGER.warn("[Discord] Bot message send error: {}", err.toString());
            } else if (res.statusCode() >= 400) {
                EliteTensuraAddon.LOGGER.warn("[Discord] Bot message POST failed: HTTP {} body={}",
                        res.statusCode(), res.body());
            }
        });
    }
}
