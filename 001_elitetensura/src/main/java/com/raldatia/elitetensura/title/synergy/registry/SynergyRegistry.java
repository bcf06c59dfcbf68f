/*
 * Static, server-wide table of SynergyData keyed by synergy id, with values returned in
 * registration order. The synergy reload listener clears it, registers built-ins and then
 * data-pack entries, and freezes it at the end. According to its configured message, registrations
 * after freezing are ignored.
 */
package com.raldatia.elitetensura.title.synergy.registry;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.title.synergy.data.SynergyData;
import com.raldatia.elitetensura.utils.registry.FreezableRegistry;

import java.util.Collection;

import javax.annotation.Nullable;

/**
 * Central registry for all synergy definitions, refilled on every data reload.
 */
@PublicApi
public final class SynergyRegistry {

    /**
     * Both strings are log templates whose {} placeholders take the rejected id and the loaded
     * count respectively.
     */
    private static final FreezableRegistry<SynergyData> entries =
            new FreezableRegistry<>(
                    "[SynergyRegistry] Attempted to register '{}' after freeze — ignoring.",
                    "[SynergyRegistry] Frozen with {} synergies loaded."
            );

    private SynergyRegistry() {}

    public static void register(SynergyData data) {
        // Keyed by the record's id().
        entries.put(data.id(), data);
    }

    @Nullable
    public static SynergyData get(String id) {
        // Null when no synergy has this id.
        return entries.get(id);
    }

    public static boolean contains(String id) {
        return entries.containsKey(id);
    }

    /** In registration order; refresh fills synergy slots in this order. */
    public static Collection<SynergyData> getAll() {
        return entries.values();
    }

    /**
     * Alias of getAll, with the same registration order.
     */
    public static Collection<SynergyData> all() { return getAll(); }

    public static int size() {
        return entries.size();
    }

    /**
     * Called at the start of each reload, so synergies removed from data packs disappear.
     */
    public static void clear() {
        entries.clear();
    }

    public static void freeze() {
        entries.freeze();
    }
}
