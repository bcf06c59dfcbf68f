package com.raldatia.elitetensura.client;

import com.raldatia.elitetensura.configs.ETVoiceConfig;
import com.raldatia.elitetensura.network.packet.s2c.VoiceMessagePacket;
import com.raldatia.elitetensura.voice.VoiceMessageType;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Client queue of Voice of the World messages. The overlay takes one {@link Batch} at a time;
 * with merging on, messages of the same type and header that arrive within the merge window of
 * the first one are shown together as one scrolling banner.
 */
public final class VoiceQueueClient {

    private VoiceQueueClient() {}

    /** One queued message. alwaysNarrate is set when the server chose the local speech path. */
    public record QueuedEntry(VoiceMessageType type, String header, Component message, boolean alwaysNarrate,
                              long receivedAt) {
        /** The spoken and chatted prefix: the header, or the type's default header when blank. */
        public String tag() {
            return header.isEmpty() ? type.header : header;
        }
    }

    /** Messages shown together, oldest first. */
    public record Batch(VoiceMessageType type, String header, List<QueuedEntry> entries) {
        public int size() {
            return entries.size();
        }

        public int durationMs() {
            return type.durationMillis;
        }
    }

    private static final Deque<QueuedEntry> QUEUE = new ArrayDeque<>();

    public static synchronized void enqueue(VoiceMessagePacket pkt) {
        QUEUE.addLast(new QueuedEntry(pkt.messageType(), pkt.header(), Component.literal(pkt.body()),
                pkt.tts(), System.currentTimeMillis()));
    }

    /**
     * The next batch to show, or null when the queue is empty or its head is still inside its
     * merge window (so later messages of the same kind can still join it).
     */
    public static synchronized Batch nextBatch(long now) {
        QueuedEntry head = QUEUE.peekFirst();
        if (head == null) return null;
        ETVoiceConfig cfg = ConfigRegistry.getConfig(ETVoiceConfig.class);
        boolean merge = cfg == null || cfg.Voice.mergeSameTier;
        long window = cfg != null ? Math.max(0, cfg.Voice.mergeWindowMs) : 1000L;
        if (!merge || window == 0) {
            QUEUE.pollFirst();
            return new Batch(head.type(), head.header(), List.of(head));
        }
        if (now - head.receivedAt() < window) return null;

        List<QueuedEntry> merged = new ArrayList<>();
        for (Iterator<QueuedEntry> it = QUEUE.iterator(); it.hasNext(); ) {
            QueuedEntry e = it.next();
            if (e.type() == head.type() && e.header().equals(head.header())
                    && e.receivedAt() - head.receivedAt() <= window) {
                merged.add(e);
                it.remove();
            }
        }
        return new Batch(head.type(), head.header(), List.copyOf(merged));
    }

    public static synchronized void clear() {
        QUEUE.clear();
    }
}
