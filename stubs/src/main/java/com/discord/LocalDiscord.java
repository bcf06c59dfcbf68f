// Stand-in for Discord's services: webhooks, the bot REST API's channel messages and the gateway websocket, on this machine.
package com.discord;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Answers webhook posts ({@code POST /api/webhooks/<id>/<token>}, 204) and bot channel messages
 * ({@code POST /api/v10/channels/<id>/messages}, {@code Authorization: Bot <token>}, 200) on one port, and
 * runs the gateway (HELLO, heartbeat ACK, IDENTIFY to READY, presence updates) on another. Every message
 * posted prints as {@code #<channel or webhook> <username>: <text>}; each line {@code <channelId> <user>: <text>}
 * given to {@link #say} goes to the identified gateway sessions as a MESSAGE_CREATE dispatch.
 */
public final class LocalDiscord implements AutoCloseable {
    private static final Pattern WEBHOOK = Pattern.compile("/api(?:/v\\d+)?/webhooks/(\\d+/[^/]+)");
    private static final Pattern CHANNEL_MESSAGES = Pattern.compile("/api(?:/v\\d+)?/channels/(\\d+)/messages");
    private static final Pattern LINE = Pattern.compile("(\\d+) ([^:]+): (.*)");
    private static final int GUILD_MESSAGES = 1 << 9;
    private static final int MESSAGE_CONTENT = 1 << 15;
    private static final String GUILD_ID = "1000000000000000001";
    private static final String[] ACTIVITY = {"Playing", "Streaming", "Listening to", "Watching", "", "Competing in"};

    private final String token;
    private final Consumer<String> out;
    private final HttpServer http;
    private final Gateway gateway;
    private final AtomicLong counter = new AtomicLong();
    private final JsonObject botUser = user("bot");

    /** Starts both servers on 127.0.0.1 (port 0 picks a free one) and prints through {@code out}. */
    public LocalDiscord(int httpPort, int gatewayPort, String token, Consumer<String> out) throws IOException, InterruptedException {
        this.token = token;
        this.out = out;
        botUser.addProperty("bot", true);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
        gateway = new Gateway(new InetSocketAddress("127.0.0.1", gatewayPort));
        gateway.start();
        gateway.started.await();
        if (gateway.failure != null) {
            http.stop(0);
            throw new IOException("the gateway did not start", gateway.failure);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: LocalDiscord <httpPort> <gatewayPort> <botToken>");
            System.exit(2);
        }
        try (LocalDiscord discord = new LocalDiscord(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2], System.out::println)) {
            System.out.println("[discord] webhooks and REST on http://127.0.0.1:" + discord.httpPort()
                    + ", gateway on ws://127.0.0.1:" + discord.gatewayPort() + "/?v=10&encoding=json; type <channelId> <user>: <text>");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isBlank()) discord.say(line.strip());
            }
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int gatewayPort() {
        return gateway.getPort();
    }

    /** A user's message {@code <channelId> <user>: <text>} in that channel, dispatched to the gateway. */
    public void say(String line) {
        Matcher m = LINE.matcher(line);
        if (!m.matches()) {
            out.accept("[discord] type <channelId> <user>: <text>");
            return;
        }
        out.accept("#" + m.group(1) + " " + m.group(2) + ": " + m.group(3));
        JsonObject content = new JsonObject();
        content.addProperty("content", m.group(3));
        messageCreate(message(m.group(1), user(m.group(2)), content));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Any webhook id and token are accepted here, whereas Discord rejects an unknown webhook
        // or a wrong token.
        Matcher hook = WEBHOOK.matcher(path);
        Matcher channel = CHANNEL_MESSAGES.matcher(path);
        if (!exchange.getRequestMethod().equals("POST") || !(hook.matches() || channel.matches())) {
            answer(exchange, 404, error("404: Not Found", 0));
            return;
        }
        if (channel.matches() && !("Bot " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            answer(exchange, 401, error("401: Unauthorized", 0));
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // A multipart body, Discord's payload_json form, counts as empty here and gets 400, though
        // Discord accepts it.
        JsonObject body = type != null && type.startsWith("application/json") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
        String text = text(body);
        if (text.isBlank()) {
            answer(exchange, 400, error("Cannot send an empty message", 50006));
            return;
        }
        if (hook.matches()) {
            out.accept("#" + hook.group(1) + " " + string(body, "username", "webhook") + ": " + text);
            // The answer is 204 even with ?wait=true, where Discord answers 200 with the created
            // message.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        // Any channel id is accepted and no permission is checked, unlike Discord.
        JsonObject message = message(channel.group(1), botUser, body);
        answer(exchange, 200, message);
        messageCreate(message);
        out.accept("#" + channel.group(1) + " " + botUser.get("username").getAsString() + ": " + text);
    }

    /** The content, else each embed as {@code **title** description}. */
    private static String text(JsonObject body) {
        StringBuilder text = new StringBuilder(string(body, "content", ""));
        if (text.isEmpty() && body.has("embeds")) {
            for (JsonElement e : body.getAsJsonArray("embeds")) {
                String title = string(e.getAsJsonObject(), "title", "");
                text.append(text.isEmpty() ? "" : " / ").append(title.isEmpty() ? "" : "**" + title + "** ")
                        .append(string(e.getAsJsonObject(), "description", ""));
            }
        }
        return text.toString().strip();
    }

    private static String string(JsonObject object, String key, String fallback) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() || value.getAsString().isBlank() ? fallback : value.getAsString();
    }

    private JsonObject message(String channelId, JsonObject author, JsonObject body) {
        JsonObject message = new JsonObject();
        message.addProperty("id", snowflake());
        message.addProperty("type", 0);
        message.addProperty("channel_id", channelId);
        message.addProperty("guild_id", GUILD_ID);
        message.add("author", author);
        message.addProperty("content", string(body, "content", ""));
        message.add("embeds", body.has("embeds") ? body.get("embeds") : new JsonArray());
        message.addProperty("timestamp", Instant.now().toString());
        return message;
    }

    private static JsonObject user(String name) {
        JsonObject user = new JsonObject();
        user.addProperty("id", Long.toString(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() >>> 1));
        user.addProperty("username", name);
        user.addProperty("global_name", name);
        return user;
    }

    private String snowflake() {
        return Long.toString((System.currentTimeMillis() - 1420070400000L) << 22 | (counter.incrementAndGet() & 0xFFF));
    }

    private static JsonObject error(String message, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("code", code);
        return error;
    }

    private static void answer(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Dispatched to each identified session that asked for guild messages; without MESSAGE_CONTENT the content is empty. */
    private void messageCreate(JsonObject message) {
        for (WebSocket socket : gateway.getConnections()) {
            Session session = socket.getAttachment();
            if (session == null || (session.intents & GUILD_MESSAGES) == 0) continue;
            JsonObject d = message.deepCopy();
            // Only content is emptied here, while Discord also empties embeds, attachments and
            // components but keeps content in the bot's own messages, DMs and mentions.
            if ((session.intents & MESSAGE_CONTENT) == 0) d.addProperty("content", "");
            gateway.dispatch(socket, "MESSAGE_CREATE", d);
        }
    }

    @Override
    public void close() throws InterruptedException {
        http.stop(0);
        gateway.stop(1000);
    }

    /** An identified gateway session: its intents and last sequence number. */
    private static final class Session {
        private final int intents;
        private int sequence;

        private Session(int intents) {
            this.intents = intents;
        }
    }

    private final class Gateway extends WebSocketServer {
        private final CountDownLatch started = new CountDownLatch(1);
        private volatile Exception failure;

        private Gateway(InetSocketAddress address) {
            super(address);
            setReuseAddr(true);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
            JsonObject hello = new JsonObject();
            // A session that stops heartbeating is never closed here, unlike Discord.
            hello.addProperty("heartbeat_interval", 41250);
            send(socket, 10, hello, null, null);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject payload = JsonParser.parseString(text).getAsJsonObject();
            JsonObject d = payload.get("d") instanceof JsonObject object ? object : new JsonObject();
            switch (payload.get("op").getAsInt()) {
                case 1 -> send(socket, 11, null, null, null);
                case 2 -> {
                    if (!token.equals(string(d, "token", ""))) {
                        out.accept("[gateway] IDENTIFY with a wrong token: closed 4004");
                        socket.close(4004, "Authentication failed.");
                        return;
                    }
                    socket.setAttachment(new Session(d.has("intents") ? d.get("intents").getAsInt() : 0));
                    JsonObject ready = new JsonObject();
                    ready.addProperty("v", 10);
                    ready.add("user", botUser);
                    // READY lists no guilds and no GUILD_CREATE follows, while Discord lists the
                    // bot's guilds and then sends a GUILD_CREATE for each.
                    ready.add("guilds", new JsonArray());
                    ready.addProperty("session_id", UUID.randomUUID().toString().replace("-", ""));
                    dispatch(socket, "READY", ready);
                    out.accept("[gateway] READY (intents " + d.get("intents") + ")");
                }
                case 3 -> {
                    StringBuilder shown = new StringBuilder("[gateway] presence " + string(d, "status", "online"));
                    if (d.has("activities")) {
                        for (JsonElement a : d.getAsJsonArray("activities")) {
                            int kind = a.getAsJsonObject().get("type").getAsInt();
                            shown.append(": ").append(kind < ACTIVITY.length ? ACTIVITY[kind] : "").append(' ').append(string(a.getAsJsonObject(), "name", ""));
                        }
                    }
                    out.accept(shown.toString());
                }
                default -> { }
            }
        }

        private void dispatch(WebSocket socket, String type, JsonObject d) {
            Session session = socket.getAttachment();
            synchronized (session) {
                send(socket, 0, d, type, ++session.sequence);
            }
        }

        private void send(WebSocket socket, int op, JsonObject d, String type, Integer sequence) {
            JsonObject payload = new JsonObject();
            payload.addProperty("op", op);
            payload.add("d", d == null ? JsonNull.INSTANCE : d);
            payload.addProperty("s", sequence);
            payload.addProperty("t", type);
            if (socket.isOpen()) socket.send(payload.toString());
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            out.accept("[gateway] session closed " + code + (reason.isEmpty() ? "" : " " + reason));
        }

        @Override
        public void onError(WebSocket socket, Exception error) {
            out.accept("[gateway] error: " + error);
            if (socket == null) {
                failure = error;
                started.countDown();
            }
        }
    }
}
