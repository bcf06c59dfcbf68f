package com.raldatia.elitetensura.world.replacement.registry;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.world.replacement.MobReplacementEntry;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * The live registry of mob replacement rules
 */
public final class MobReplacementRegistry {

    /**
     * Keyed by source type, so one source maps to at most one target. A later register with the
     * same "from" replaces the earlier rule.
     */
    private static final Map<ResourceLocation, ResourceLocation> entries =
            new HashMap<>();

    /**
     * Set by freeze and cleared only by clear(). While it is set, register calls are dropped.
     */
    private static boolean frozen = false;

    private MobReplacementRegistry() {}


    /** Registers a replacement rule */
    public static void register(MobReplacementEntry entry) {
        // A late register is logged and ignored rather than thrown, so the caller keeps running.
        if (frozen) {
            EliteTensuraAddon.LOGGER.error(
                    "[MobReplacementRegistry] register {} after freeze — ignoring.",
                    entry.from()
            );
            return;
        }
        entries.put(entry.from(), entry.to());
    }

    /**
     * Returns the replacement entity type for the given source type
     * null if no replacement rule exists
     */
    @Nullable
    public static ResourceLocation getReplacement(ResourceLocation from) {
        return entries.get(from);
    }

    /**
     *  True if no replacement rules are registered
     *  Allows the event handler to bail before doing any work
     */
    public static boolean isEmpty() { return entries.isEmpty(); }

    public static int size() { return entries.size(); }

    /**
     * Also unfreezes, so the reload listener can refill the registry from scratch.
     */
    public static void clear() {
        frozen = false;
        entries.clear();
    }

    public static void freeze() {
        frozen = true;
        EliteTensuraAddon.LOGGER.info(
                "[MobReplacementRegistry] Frozen with {} rules loaded.", entries.size());
    }

    public static boolean isFrozen() { return frozen; }
}
