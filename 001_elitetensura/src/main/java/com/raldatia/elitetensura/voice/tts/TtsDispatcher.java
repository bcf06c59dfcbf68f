package com.raldatia.elitetensura.voice.tts;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETVoiceTtsConfig;
import com.raldatia.elitetensura.network.packet.s2c.VoiceTtsAudioPacket;

import java.net.http.HttpClient;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * <p>Owns the single background daemon worker that drains the TTS job queue, so cloud HTTP calls
 * never run on the caller's thread. All provider calls share a single {@link HttpClient}.</p>
 * <p>The worker is lazily started on the first job.</p>
 */
public final class TtsDispatcher {

    private static final TtsDispatcher INSTANCE = new TtsDispatcher();
    public static TtsDispatcher get() { return INSTANCE; }

    /**
     * At most 64 jobs wait at once. Further submits are dropped, not blocked.
     */
    private static final int MAX_QUEUE   = 64;

    /** Defensive cap on bytes sent to the client. */
    private static final int MAX_AUDIO = 900_000;

    private final HttpClient http = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(10))
            .build();

    private final BlockingQueue<Job> queue = new ArrayBlockingQueue<>(MAX_QUEUE);
    private final TtsProvider elevenLabs = new ElevenLabsProvider();
    private final TtsProvider google     = new GoogleTtsProvider();

    private volatile boolean running = false;
    private Thread worker;

    private TtsDispatcher() {}

    /**
     * synchronized so that concurrent first submits start exactly one worker. running is set
     * before the start, so every later call returns at the first check.
     */
    private synchronized void ensureStarted() {
        if (running) return;
        running = true;
        worker = new Thread(this::loop, "elitetensura-voice-tts-http");
        // A daemon thread does not keep the JVM alive at shutdown.
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * Submit a TTS request for {@code player}. Returns immediately. If the queue is full the job is
     * dropped (with a warning) instead of stalling the caller.
     */
    public void submit(ServerPlayer player, TtsManager.Provider provider, String text) {
        if (text == null || text.isBlank()) return;
        MinecraftServer server = player.getServer();
        if (server == null) return;
        ensureStarted();
        // offer never blocks the calling thread. The Job keeps the UUID rather than the player,
        // which is looked up again on the server thread.
        if (!queue.offer(new Job(player.getUUID(), server, provider, text))) {
            EliteTensuraAddon.LOGGER.warn("[Voice/TTS] dispatch queue full ({}); dropping.", MAX_QUEUE);
        }
    }

    private void loop() {
        while (running) {
            Job job;
            try {
                // The 1 s timeout makes the loop recheck running at least once a second while
                // idle.
                job = queue.poll(1, TimeUnit.SECONDS);
            } catch (InterruptedException ie) {
                if (!running) return;
                continue;
            }
            if (job == null) continue;
            process(job);
        }
    }

    /**
     * Every failure is logged and swallowed, so one bad job cannot end the worker loop.
     */
    private void process(Job job) {
        try {
            // Settings are read when the job runs, not when it was queued, so config changes in
            // between take effect.
            ETVoiceTtsConfig.TtsSettings s = ETVoiceTtsConfig.settings();
            TtsProvider p = switch (job.provider) {
                case ELEVENLABS -> elevenLabs;
                case GOOGLE     -> google;
                case LOCAL      -> null;
            };
            if (p == null) return; // Local-tier calls don't reach the dispatcher.
            if (!p.isConfigured(s)) {
                EliteTensuraAddon.LOGGER.warn("[Voice/TTS] {} selected but not configured (missing key).",
                        job.provider);
                return;
            }

            byte[] wav = p.synthesize(http, s, job.text);
            if (wav == null || wav.length == 0) return;
            // 900,000 bytes of 24 kHz 16-bit mono audio is about 18.75 s (900,000 / 48,000).
            if (wav.length > MAX_AUDIO) {
                EliteTensuraAddon.LOGGER.warn("[Voice/TTS] audio {} bytes exceeds {} cap; dropping.",
                        wav.length, MAX_AUDIO);
                return;
            }

            // Clamped to 0..1, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0.
            float volume = (float) Math.max(0.0, Math.min(1.0, s.volume));
            // Send from the server thread rather than from this worker thread.
            MinecraftServer server = job.server;
            UUID uuid = job.playerId;
            server.execute(() -> {
                ServerPlayer target = server.getPlayerList().getPlayer(uuid);
                // A player who logged out while the job waited gets nothing, and the audio is
                // discarded.
                if (target == null) return;
                PacketDistributor.sendToPlayer(target,
                        new VoiceTtsAudioPacket(wav, volume));
            });
        } catch (Exception e) {
            EliteTensuraAddon.LOGGER.warn("[Voice/TTS] dispatch error: {}", e.toString());
        }
    }

    private record Job(UUID playerId, MinecraftServer server,
                       TtsManager.Provider provider, String text) {}
}
