package com.raldatia.elitetensura.season.registry;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.season.ChronicleTrack;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Live registry of valid chronicle tracks, keyed by id in registration order.
 * Cleared and frozen on each reload (see {@link #clear()} /
 * {@link #freeze()}); after freezing, {@link #register} logs an error and
 * refuses to add anything.
 */
public final class ChronicleRegistry {

    private ChronicleRegistry() {}

    private static final Map<String, ChronicleTrack> tracks = new LinkedHashMap<>();
    private static boolean frozen = false;

    public static void register(ChronicleTrack track) {
        if (frozen) {
            EliteTensuraAddon.LOGGER.error("[ChronicleRegistry] Cannot register '{}' \u2014 registry is frozen.", track.id());
            return;
        }
        // A repeated id replaces the earlier track but keeps that id's first position in iteration
        // order, so a datapack track can override a builtin.
        tracks.put(track.id(), track);
    }

    @Nullable
    public static ChronicleTrack get(String id) { return tracks.get(id); }

    public static List<String> getIds() { return List.copyOf(tracks.keySet()); }

    /**
     * Lifting the freeze here is what lets the next reload register tracks again.
     */
    public static void clear()  { frozen = false; tracks.clear(); }

    public static void freeze() { frozen = true; }

}
