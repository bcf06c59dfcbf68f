/*
 * Keeps one Discord gateway WebSocket session for the server. connect() opens the socket, and the
 * inner Listener joins text frames and passes each complete payload to handlePayload. On hello (op
 * 10), handlePayload starts heartbeats and sends IDENTIFY; on READY it starts presence updates,
 * and it forwards MESSAGE_CREATE dispatches to DiscordRelay. Heartbeat, presence and reconnect
 * timers all share one daemon scheduler thread, and outgoing frames are queued through sendChain.
 * Failed connects, closes, errors, unACKed heartbeats and server reconnect requests all lead to
 * scheduleReconnect, which keeps one pending connect five seconds out until shutdown() sets the
 * stop flag.
 */
package com.raldatia.elitetensura.discord.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETDiscordConfig;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.server.MinecraftServer;

/**
 * Discord gateway client:
 * <ul><li>READY / heartbeats / reconnects on close</li>
 * <li>Bot-token presence text (e.g. "20/1000 online")</li>
 * <li>Relay messages from the relay channel into in-game chat</li></ul>
 */
public final class DiscordGateway {
    /** GUILD_MESSAGES (512) + MESSAGE_CONTENT (32768). */
    private static final int INTENTS = (1 << 9) | (1 << 15);

    private final MinecraftServer server;
    private final String token;
    /**
     * Passed unchanged to DiscordRelay for every MESSAGE_CREATE dispatch.
     */
    private final String relayChannelId;
    private final HttpClient http = HttpClient.newHttpClient();
    /**
     * A single thread runs the heartbeat, presence and reconnect tasks one at a time; the daemon
     * flag keeps it from holding the JVM open.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "elitetensura-discord-gateway");
        t.setDaemon(true);
        return t;
    });

    /**
     * Null means no live session, and send() drops payloads while it is null; the Listener
     * compares against it to ignore callbacks from replaced sockets.
     */
    private volatile WebSocket socket;
    private volatile ScheduledFuture<?> heartbeatTask;
    private volatile ScheduledFuture<?> presenceTask;
    private volatile ScheduledFuture<?> reconnectTask;
    /**
     * Never reset, so once shutdown() runs, connect and scheduleReconnect return early for the
     * rest of this instance's life.
     */
    private final AtomicBoolean shuttingDown = new AtomicBoolean(false);
    /** Tail of the outgoing send chain; each send starts only after the previous one completes. */
    private CompletableFuture<?> sendChain = CompletableFuture.completedFuture(null);
    /**
     * Last non-null "s" value received, echoed in heartbeats; connect() does not clear it, so it
     * carries across reconnects.
     */
    private volatile Integer lastSequence = null;
    /**
     * Set when a timed heartbeat goes out and cleared by op 11; if it is still set at the next
     * tick, the connection is treated as dead.
     */
    private volatile boolean ackPending = false;

    public DiscordGateway(MinecraftServer server, String token, String relayChannelId) {
        this.server = server;
        this.token = token;
        this.relayChannelId = relayChannelId;
    }

    /**
     * Clears reconnectTask first so this run no longer counts as pending and a later failure can
     * schedule a new attempt.
     */
    public void connect() {
        if (shuttingDown.get()) return;
        reconnectTask = null;
        WebSocket old = this.socket;
        if (old != null) {
            // Nulled before abort so the old socket's onClose/onError fail the identity check and
            // do not schedule a second reconnect.
            this.socket = null;
            try { old.abort(); } catch (Exception ignored) { /* already gone */ }
        }
        // The gateway URL is read from config on each attempt, and each attempt gets a fresh
        // Listener with an empty frame buffer.
        http.newWebSocketBuilder()
                .buildAsync(URI.create(ETDiscordConfig.settings().gatewayUrl), new Listener())
                .whenComplete((ws, err) -> {
                    if (err != null) {
                        EliteTensuraAddon.LOGGER.warn("[Discord] Gateway connect failed: {}", err.toString());
                        scheduleReconnect();
                    } else {
                        // onOpen may already have stored this same instance; this covers
                        // completion either way.
                        this.socket = ws;
                    }
                });
    }

    public void shutdown() {
        shuttingDown.set(true);
        cancelHeartbeat();
        cancelPresence();
        WebSocket s = this.socket;
        if (s != null) {
            try { s.sendClose(WebSocket.NORMAL_CLOSURE, "server stopping"); } catch (Exception ignored) { /* closing */ }
        }
        // shutdownNow drops queued tasks, including a pending reconnect, and the executor cannot
        // be restarted, so this instance is not reusable.
        scheduler.shutdownNow();
    }

    private boolean debug() { return ETDiscordConfig.settings().debug; }

    private void send(JsonObject payload) {
        WebSocket s = this.socket;
        // Snapshotting the socket means a concurrent reconnect cannot swap it between the null
        // check and the send.
        if (s == null) return;
        String text = payload.toString();
        synchronized (this) {
            // Java's WebSocket rejects a new send while the previous one is unfinished, so sends
            // are chained; handle(...) discards a prior failure so one failed frame does not block
            // the rest. The lock is needed because sends come from the scheduler, the server
            // thread and the listener thread.
            sendChain = sendChain.handle((r, e) -> null)
                    .thenCompose(v -> s.sendText(text, true))
                    .whenComplete((r, e) -> {
                        if (e != null) EliteTensuraAddon.LOGGER.warn("[Discord] Gateway send failed: {}", e.toString());
                    });
        }
    }

    /**
     * Op 2 login payload carrying the token and intents; handlePayload sends it right after hello,
     * once heartbeats are scheduled.
     */
    private void identify() {
        JsonObject props = new JsonObject();
        props.addProperty("os", "linux");
        props.addProperty("browser", "elitetensura");
        props.addProperty("device", "elitetensura");
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("intents", INTENTS);
        data.add("properties", props);
        JsonObject msg = new JsonObject();
        msg.addProperty("op", 2);
        msg.add("d", data);
        send(msg);
        if (debug()) EliteTensuraAddon.LOGGER.info("[Discord] Gateway IDENTIFY sent.");
    }

    private void startHeartbeat(long intervalMs) {
        cancelHeartbeat();
        ackPending = false;
        // The first beat waits a full interval; for example, 41250 ms gives beats at about 41.25
        // s, 82.5 s, and so on.
        heartbeatTask = scheduler.scheduleAtFixedRate(() -> {
            if (ackPending) {
                EliteTensuraAddon.LOGGER.warn("[Discord] Heartbeat not ACKed; reconnecting.");
                // reconnect() cancels this task with cancel(false), so the current run finishes
                // and no later tick fires.
                reconnect();
                return;
            }
            JsonObject hb = new JsonObject();
            hb.addProperty("op", 1);
            if (lastSequence != null) hb.addProperty("d", lastSequence);
            else hb.add("d", null);
            ackPending = true;
            send(hb);
        }, intervalMs, intervalMs, TimeUnit.MILLISECONDS);
    }

    private void cancelHeartbeat() {
        ScheduledFuture<?> task = this.heartbeatTask;
        if (task != null) task.cancel(false);
        this.heartbeatTask = null;
    }

    /** Bot-token presence: activity type 3 = "Watching" → "Watching 20/1000 online". */
    public void updatePresence(String text) {
        JsonObject activity = new JsonObject();
        activity.addProperty("name", text);
        activity.addProperty("type", 3); // WATCHING
        JsonArray activities = new JsonArray();
        activities.add(activity);
        JsonObject d = new JsonObject();
        // A null "since" and status "online" are sent with every update.
        d.add("since", null);
        d.add("activities", activities);
        d.addProperty("status", "online");
        d.addProperty("afk", false);
        JsonObject msg = new JsonObject();
        msg.addProperty("op", 3);
        msg.add("d", d);
        send(msg);
    }

    /**
     * Called on each READY, and the previous task is cancelled first, so only one presence timer
     * runs after a reconnect.
     */
    private void startPresence() {
        ETDiscordConfig.DiscordSettings s = ETDiscordConfig.settings();
        if (!s.presenceEnabled) return;
        cancelPresence();
        // Floors the period at 15 s; for example, presenceUpdateSeconds = 10 gives an update every
        // 15 s, with the first one 5 s after READY.
        long interval = Math.max(15, s.presenceUpdateSeconds);
        presenceTask = scheduler.scheduleAtFixedRate(this::pushPresence, 5, interval, TimeUnit.SECONDS);
    }

    private void pushPresence() {
        ETDiscordConfig.DiscordSettings s = ETDiscordConfig.settings();
        // Rechecked on every tick, so turning presence off in config stops updates without
        // cancelling the task.
        if (!s.presenceEnabled) return;
        // Player counts are read on the server thread; with the default template, 3 of 20 players
        // gives "3/20 online".
        server.execute(() -> {
            int online = server.getPlayerCount();
            int max = server.getMaxPlayers();
            String template = s.presenceTemplate == null ? "{online}/{max} online" : s.presenceTemplate;
            String text = template.replace("{online}", Integer.toString(online))
                    .replace("{max}", Integer.toString(max));
            updatePresence(text);
        });
    }

    private void cancelPresence() {
        ScheduledFuture<?> task = this.presenceTask;
        if (task != null) task.cancel(false);
        this.presenceTask = null;
    }

    /**
     * Used by the heartbeat timer and by ops 7/9. The presence task keeps running, but its frames
     * are dropped while socket is null until the next READY replaces it.
     */
    private void reconnect() {
        cancelHeartbeat();
        WebSocket s = this.socket;
        if (s != null) {
            try { s.sendClose(WebSocket.NORMAL_CLOSURE, "reconnect"); } catch (Exception ignored) { /* closing */ }
        }
        // Nulling after sendClose makes the resulting onClose fail the identity check, so only the
        // scheduleReconnect below runs.
        this.socket = null;
        scheduleReconnect();
    }

    /**
     * One reconnect slot — failed connects, close/error callbacks and the
     * heartbeat timer can all ask for a reconnect; only one is kept pending.
     */
    private void scheduleReconnect() {
        if (shuttingDown.get()) return;
        ScheduledFuture<?> pending = this.reconnectTask;
        // A request is skipped while an earlier one is still scheduled; once that task has run, a
        // new one can be queued.
        if (pending != null && !pending.isDone()) return;
        this.reconnectTask = scheduler.schedule(this::connect, 5, TimeUnit.SECONDS);
    }

    private void handlePayload(String text) {
        // A malformed payload throws out of here and is logged by onText.
        JsonObject p = JsonParser.parseString(text).getAsJsonObject();
        int op = p.has("op") && !p.get("op").isJsonNull() ? p.get("op").getAsInt() : -1;
        // Sequence is recorded for every op that carries one, before dispatching.
        if (p.has("s") && !p.get("s").isJsonNull()) lastSequence = p.get("s").getAsInt();
        if (debug()) EliteTensuraAddon.LOGGER.info("[Discord] Gateway recv op={}", op);
        switch (op) {
            case 10 -> {
                long interval = p.getAsJsonObject("d").get("heartbeat_interval").getAsLong();
                // Heartbeat is scheduled before IDENTIFY is queued.
                startHeartbeat(interval);
                identify();
            }
            case 1 -> { // server asked for an immediate heartbeat
                JsonObject hb = new JsonObject();
                hb.addProperty("op", 1);
                // Same frame as the timed beat, but ackPending is left unchanged, so an unACKed
                // reply does not trigger a reconnect.
                if (lastSequence != null) hb.addProperty("d", lastSequence);
                else hb.add("d", null);
                send(hb);
            }
            case 11 -> ackPending = false;
            case 7, 9 -> reconnect(); // RECONNECT or INVALID_SESSION
            case 0 -> { // dispatch
                // A missing or null "t" becomes "", which matches neither branch.
                String type = p.has("t") && !p.get("t").isJsonNull() ? p.get("t").getAsString() : "";
                if ("READY".equals(type)) {
                    startPresence();
                } else if ("MESSAGE_CREATE".equals(type)) {
                    DiscordRelay.handle(server, relayChannelId, p.getAsJsonObject("d"));
                }
            }
            default -> { }
        }
    }

    /**
     * One instance per connection attempt, so textBuffer only ever holds frames from its own
     * socket.
     */
    private final class Listener implements WebSocket.Listener {
        private final StringBuilder textBuffer = new StringBuilder();

        @Override
        public void onOpen(WebSocket webSocket) {
            DiscordGateway.this.socket = webSocket;
            // Demand is one message at a time; each callback must request again or no more
            // messages are delivered.
            webSocket.request(1);
        }

        @Override
        public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
            // Partial frames collect until last is true; then the buffer is emptied before parsing
            // so a failure cannot leave stale text.
            textBuffer.append(data);
            if (last) {
                String full = textBuffer.toString();
                textBuffer.setLength(0);
                try {
                    // Runs on the WebSocket listener thread; catching here ensures request(1)
                    // below is still reached.
                    handlePayload(full);
                } catch (Exception e) {
                    EliteTensuraAddon.LOGGER.warn("[Discord] Gateway parse error: {}", e.toString());
                }
            }
            webSocket.request(1);
            // Returning null tells the WebSocket that data may be reused at once.
            return null;
        }

        @Override
        public CompletionStage<?> onClose(WebSocket webSocket, int code, String reason) {
            // Ignores closes from sockets that were replaced or aborted, so only the live session
            // triggers a reconnect.
            if (webSocket != DiscordGateway.this.socket) return null;
            EliteTensuraAddon.LOGGER.warn("[Discord] Gateway closed: {} {}", code, reason);
            DiscordGateway.this.cancelHeartbeat();
            DiscordGateway.this.socket = null;
            scheduleReconnect();
            return null;
        }

        @Override
        public void onError(WebSocket webSocket, Throwable error) {
            if (webSocket != DiscordGateway.this.socket) return;
            EliteTensuraAddon.LOGGER.warn("[Discord] Gateway error: {}", error.toString());
            DiscordGateway.this.cancelHeartbeat();
            DiscordGateway.this.socket = null;
            scheduleReconnect();
        }
    }

    public String statusLine() {
        if (shuttingDown.get()) return "shutting down";
        // Before any sequence arrives this prints "seq=null".
        return socket != null ? "connected (seq=" + lastSequence + ")" : "connecting/reconnecting";
    }
}
