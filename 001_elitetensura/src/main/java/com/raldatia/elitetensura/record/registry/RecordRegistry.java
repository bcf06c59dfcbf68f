/*
 * Keeps every loaded RecordData in one static FreezableRegistry keyed by the record's own id, and
 * each public method hands straight through to it. RecordReloadListener clears the registry,
 * registers built-in and datapack records, and then freezes it.
 */
package com.raldatia.elitetensura.record.registry;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.record.data.RecordData;
import com.raldatia.elitetensura.utils.registry.FreezableRegistry;

import java.util.Collection;

import javax.annotation.Nullable;

/**
 * Datapack-loadable registry for {@link RecordData}.
 *
 * <p>Backed by the shared, freezable {@link FreezableRegistry}.
 */
@PublicApi
public final class RecordRegistry {
    /**
     * The two strings are log templates whose '{}' is filled by FreezableRegistry: the first with
     * the rejected id, the second with the record count at freeze time.
     */
    private static final FreezableRegistry<RecordData> registry =
            new FreezableRegistry<>(
                    "[RecordRegistry] Attempted to register '{}' after freeze — ignoring.",
                    "[RecordRegistry] Frozen with {} records loaded."
            );

    private RecordRegistry() {}

    /**
     * The key is taken from data.id(), so the id a lookup uses must match the one the record was
     * built with.
     */
    public static void register(RecordData data) { registry.put(data.id(), data); }

    @Nullable public static RecordData get(String id) { return registry.get(id); }

    public static boolean contains(String id) { return registry.containsKey(id); }

    public static Collection<RecordData> getAll() { return registry.values(); }

    public static int size() { return registry.size(); }

    public static boolean isEmpty() { return registry.isEmpty(); }

    /**
     * Called by RecordReloadListener.resetState so that records from an earlier reload do not
     * carry over.
     */
    public static void clear() { registry.clear(); }

    /**
     * Freezes the registry. Registrations after this are logged and ignored
     * by {@link #register}.
     */
    public static void freeze() { registry.freeze(); }

    public static boolean isFrozen() { return registry.isFrozen(); }
}
