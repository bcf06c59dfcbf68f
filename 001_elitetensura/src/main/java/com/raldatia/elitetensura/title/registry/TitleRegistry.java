/*
 * Holds every title definition keyed by its id in a FreezableRegistry. register adds entries; get,
 * contains, getAll and size read them. clear and freeze let a reload empty the registry and then
 * lock it once loading ends. The two messages passed in cover registering after the freeze and
 * reporting the count when frozen.
 */
package com.raldatia.elitetensura.title.registry;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.utils.registry.FreezableRegistry;

import java.util.Collection;

import javax.annotation.Nullable;

/**
 * Central registry for all title definitions.
 */
@PublicApi
public final class TitleRegistry {

    private static final FreezableRegistry<TitleData> entries =
            new FreezableRegistry<>(
                    "[TitleRegistry] Attempted to register '{}' after freeze — ignoring.",
                    "[TitleRegistry] Frozen with {} titles loaded."
            );

    private TitleRegistry() {}

    public static void register(TitleData data) {
        entries.put(data.id(), data);
    }

    /**
     * Looks up a title by ID.
     *
     * Stability: {@link com.raldatia.elitetensura.api.PublicApi public API}.
     */
    @Nullable
    public static TitleData get(String id) {
        // Returns null for an unknown id, so callers such as the sync and showcase code skip those
        // ids.
        return entries.get(id);
    }

    public static boolean contains(String id) {
        return entries.containsKey(id);
    }

    public static Collection<TitleData> getAll() {
        return entries.values();
    }

    public static int size() {
        return entries.size();
    }

    /**
     * The reload listener calls this from resetState so each reload starts from an empty registry.
     */
    public static void clear() {
        entries.clear();
    }

    public static void freeze() {
        entries.freeze();
    }

    public static boolean isFrozen() {
        return entries.isFrozen();
    }
}
