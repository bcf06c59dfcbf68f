package com.raldatia.elitetensura.discord;

import com.raldatia.elitetensura.EliteTensuraAddon;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Async, rate-limit-aware Discord webhook sender.
 *
 * <p>Gameplay threads never block on the network: {@link #enqueue} just
 * drops the payload onto a bounded queue and a daemon worker thread drains
 * it. Payloads are JSON strings produced by {@link DiscordEmbed}; callers
 * pass an explicit target URL so one client instance serves every category.</p>
 */
public final class WebhookClient {

    /**
     * Created eagerly. One queue and one worker thread serve every category and every URL.
     */
    private static final WebhookClient INSTANCE = new WebhookClient();

    /** Max queued payloads before new ones are dropped (protects memory if Discord stalls). */
    private static final int QUEUE_CAPACITY = 256;

    public static WebhookClient get() {
        return INSTANCE;
    }

    private final HttpClient http = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(10))
            .build();

    private final BlockingQueue<Job> queue = new ArrayBlockingQueue<>(QUEUE_CAPACITY);
    /**
     * Volatile because stop() writes it from another thread while the worker reads it on each loop
     * pass.
     */
    private volatile boolean running = false;
    private Thread worker;

    private record Job(String url, String jsonBody) {}

    private WebhookClient() { }

    /** Starts the background sender. Safe to call more than once. */
    public synchronized void start() {
        // After stop(), running is false, so the next start() makes a new thread. The old one
        // exits at its next check.
        if (running) return;
        running = true;
        worker = new Thread(this::loop, "elitetensura-discord-webhook");
        worker.setDaemon(true);
        worker.start();
    }

    /** Stops accepting work and interrupts the worker so it can wind down. */
    public synchronized void stop() {
        running = false;
        if (worker != null) worker.interrupt();
    }

    /** Queues a payload for async delivery. Drops it (with a warning) if the queue is full. */
    public void enqueue(String url, String jsonBody) {
        if (url == null || url.isBlank()) return;
        // offer() never blocks the caller. With 256 payloads already waiting, the next one is
        // dropped.
        if (!queue.offer(new Job(url, jsonBody))) {
            EliteTensuraAddon.LOGGER.warn("[Discord] Webhook queue full ({}); dropping payload.", QUEUE_CAPACITY);
        }
    }

    /**
     * Sends a payload <em>synchronously, on the calling thread</em>, bypassing the
     * queue. Used for the server-shutdown message. Blocks until sent or failed.
     */
    public void sendNow(String url, String jsonBody) {
        if (url == null || url.isBlank()) return;
        // honorRateLimit=false means a 429 is dropped instead of being re-queued.
        send(new Job(url, jsonBody), false);
    }

    private void loop() {
        while (running) {
            Job job;
            try {
                // The 1 s timeout makes the loop re-check running at least once a second, even
                // without an interrupt.
                job = queue.poll(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // stop() interrupted us; exit if we're shutting down, else keep polling.
                if (!running) return;
                continue;
            }
            if (job == null) continue;
            send(job, true); // requeue on 429
        }
    }

    /**
     * Performs one HTTP POST. When {@code honorRateLimit} is true and Discord
     * returns 429 the payload is put back on the queue for a later retry; when
     * false (synchronous shutdown path) on a 429 the payload is simply dropped.
     */
    private void send(Job job, boolean honorRateLimit) {
        try {
            HttpRequest req = HttpRequest.newBuilder()
                    .uri(URI.create(job.url()))
                    .timeout(Duration.ofSeconds(15))
                    .header("Content-Type", "application/json")
                    .header("User-Agent", "EliteTensura-Discord (NeoForge, 1.0)")
                    .POST(HttpRequest.BodyPublishers.ofString(job.jsonBody()))
                    .build();

            HttpResponse<String> res = http.send(req, HttpResponse.BodyHandlers.ofString());
            int status = res.statusCode();

            if (status == 429) {
                if (!honorRateLimit) {
                    EliteTensuraAddon.LOGGER.warn("[Discord] Rate-limited on a blocking send; dropping payload.");
                    return;
                }
                // retry-after is read as decimal seconds. For example, "1.5" gives 1500 ms and a
                // missing header gives 2000 ms. A non-numeric value throws and falls to the
                // generic catch, where the payload is dropped.
                long waitMs = res.headers().firstValue("retry-after")
                        .map(v -> (long) (Double.parseDouble(v) * 1000.0))
                        .orElse(2000L);
                // This sleeps the single worker, so every other queued payload waits as well.
                Thread.sleep(Math.min(waitMs, 10000L)); // cap so a bad header can't stall us forever
                // The retried job goes to the back of the queue, so it may arrive after newer
                // messages.
                if (!queue.offer(job)) {
                    EliteTensuraAddon.LOGGER.warn("[Discord] Rate-limited and queue full; dropping payload.");
                }
            } else if (status >= 400) {
                EliteTensuraAddon.LOGGER.warn("[Discord] Webhook POST failed: HTTP {} body={}",
                        status, res.body());
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag, so the worker's next poll throws at once and sees
            // running=false.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            // Bad URIs, IO errors and timeouts land here. The payload is logged and never retried.
            EliteTensuraAddon.LOGGER.warn("[Discord] Webhook POST error: {}", e.toString());
        }
    }
}
