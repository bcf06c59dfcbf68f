/*
 * Keeps the loaded cosmetics in one static map keyed by id, in registration order. A frozen flag
 * makes register drop new entries until clear resets it.
 */
package com.raldatia.elitetensura.season.legacy.registry;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.season.legacy.LegacyCosmetic;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * Registry for {@link LegacyCosmetic} items.
 *
 * Populated on reload: built-ins first, then datapack JSONs.
 * After {@link #freeze()} no further registrations are accepted until {@link #clear()}.
 */
public final class LegacyCosmeticRegistry {

    private LegacyCosmeticRegistry() {}

    private static final Map<String, LegacyCosmetic> cosmetics = new LinkedHashMap<>();
    private static boolean frozen = false;

    public static void register(LegacyCosmetic cosmetic) {
        if (frozen) {
            EliteTensuraAddon.LOGGER.error("[LegacyCosmeticRegistry] Cannot register '{}' — registry is frozen.",
                    cosmetic.id());
            return;
        }
        // A repeated id replaces the stored value but keeps its first position, so a datapack
        // override of a built-in keeps the built-in's place in all().
        cosmetics.put(cosmetic.id(), cosmetic);
    }

    @Nullable
    public static LegacyCosmetic find(String id) {
        return cosmetics.get(id);
    }

    public static boolean contains(String id) {
        return cosmetics.containsKey(id);
    }

    public static List all() {
        // Returns a snapshot, so later reloads do not change a list that was already returned.
        return List.copyOf(cosmetics.values());
    }

    public static Set ids() {
        // Unlike all(), this is the live key view, which empties when clear() runs.
        return cosmetics.keySet();
    }

    public static int count() {
        return cosmetics.size();
    }

    public static void clear() {
        frozen = false;
        cosmetics.clear();
    }

    public static void freeze() {
        frozen = true;
    }
}
