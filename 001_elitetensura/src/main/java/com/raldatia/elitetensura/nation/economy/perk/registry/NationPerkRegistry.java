/*
 * Static facade over one FreezableRegistry that maps perk ids to NationPerk values. It is filled
 * by register calls, then frozen. It is built with two log templates: one for a register attempt
 * after freeze, one for the count logged on freeze.
 */
package com.raldatia.elitetensura.nation.economy.perk.registry;

import com.raldatia.elitetensura.nation.economy.perk.NationPerk;
import com.raldatia.elitetensura.utils.registry.FreezableRegistry;

import java.util.Collection;

import javax.annotation.Nullable;

public final class NationPerkRegistry {

    private static final FreezableRegistry<NationPerk> PERKS = new FreezableRegistry<>(
            "[NationPerkRegistry] register '{}' after freeze — ignoring.",
            "[NationPerkRegistry] Frozen with {} perks loaded."
    );

    private NationPerkRegistry() {}

    /**
     * Keys on perk.getId(), so registering a second perk with the same id goes to the same key.
     */
    public static void register(NationPerk perk) {
        PERKS.put(perk.getId(), perk);
    }

    @Nullable
    public static NationPerk get(String id) {
        return PERKS.get(id);
    }

    public static boolean contains(String id) {
        return PERKS.containsKey(id);
    }

    public static Collection<NationPerk> all() {
        return PERKS.values();
    }

    public static int size() {
        return PERKS.size();
    }

    /**
     * Empties the map so a reload can repopulate it from scratch.
     */
    public static void reset() {
        PERKS.clear();
    }

    public static void freeze() {
        PERKS.freeze();
    }

    public static boolean isFrozen() {
        return PERKS.isFrozen();
    }
}
