package com.raldatia.elitetensura.nation.wonder.registry;

import com.raldatia.elitetensura.nation.wonder.NationWonder;
import com.raldatia.elitetensura.utils.registry.FreezableRegistry;

import java.util.Collection;

import javax.annotation.Nullable;

/**
 * Two-phase registry of nation wonders: open during load, frozen post-load.
 *
 *   - Pre-freeze: clear() + register().
 *   - freeze() called by the reload listener once loading ends.
 *   - Post-freeze register() attempts log a warning and are ignored.
 */
public final class NationWonderRegistry {

    /** Shared registry logic, keyed by wonder id. */
    private static final FreezableRegistry<NationWonder> registry =
            new FreezableRegistry<>(
                    "[NationWonderRegistry] register '{}' after freeze — ignoring.",
                    "[NationWonderRegistry] Frozen with {} wonders loaded."
            );

    /**
     * Static-only holder: all wonders live in the one static registry field, shared by every
     * caller in the JVM.
     */
    private NationWonderRegistry() {}

    // ------------------------------------------------------------------
    // Mutation (open phase)
    // ------------------------------------------------------------------

    /** Registers a wonder under its id. */
    public static void register(NationWonder wonder) {
        // The wonder's id is the key, so two wonders with the same id share one entry;
        // FreezableRegistry decides what the second put does.
        registry.put(wonder.getId(), wonder);
    }

    // ------------------------------------------------------------------
    // Reads (any time)
    // ------------------------------------------------------------------

    @Nullable
    public static NationWonder getWonder(String id) {
        return registry.get(id);
    }

    public static boolean contains(String id) {
        return registry.containsKey(id);
    }

    public static Collection<NationWonder> getAll() {
        return registry.values();
    }

    public static Collection<NationWonder> all() { return getAll(); }

    public static int size() {
        return registry.size();
    }

    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    public static void clear() {
        // The reload listener calls this from resetState, so each load starts from an empty set.
        registry.clear();
    }

    public static void freeze() {
        // Called from the reload listener's onEnd once loading has finished.
        registry.freeze();
    }

    public static boolean isFrozen() {
        return registry.isFrozen();
    }
}
