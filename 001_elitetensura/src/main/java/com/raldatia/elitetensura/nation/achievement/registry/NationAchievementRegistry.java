/*
 * Holds nation achievements in one static registry keyed by each achievement's id, passing every
 * call on to a shared FreezableRegistry. The reload listener clears, fills and freezes it through
 * these methods, and the rest of the code reads it through the lookup methods.
 */
package com.raldatia.elitetensura.nation.achievement.registry;

import com.raldatia.elitetensura.nation.achievement.NationAchievement;
import com.raldatia.elitetensura.utils.registry.FreezableRegistry;

import java.util.Collection;

import javax.annotation.Nullable;

public final class NationAchievementRegistry {
    /**
     * The two strings are the log messages used for a register call made after freezing and for
     * the freeze itself; the {} placeholders take the late entry and the loaded count.
     */
    private static final FreezableRegistry<NationAchievement> registry = new FreezableRegistry<>(
            "[NationAchievementRegistry] register '{}' after freeze — ignoring.",
            "[NationAchievementRegistry] Frozen with {} achievements loaded.");

    private NationAchievementRegistry() {
    }

    public static void register(NationAchievement achievement) {
        // The key is getId(), so two achievements with the same id share one key; a null
        // achievement throws here before the registry is reached.
        registry.put(achievement.getId(), achievement);
    }

    @Nullable
    public static NationAchievement findAchievement(String id) {
        return registry.get(id);
    }

    public static boolean contains(String id) {
        return registry.containsKey(id);
    }

    public static Collection<NationAchievement> getAchievements() {
        return registry.values();
    }

    public static int size() {
        return registry.size();
    }

    /**
     * Called from the reload listener's resetState before the registry is filled again.
     */
    public static void clear() {
        registry.clear();
    }

    /** After freezing, further register() calls are ignored with a warning. */
    public static void freeze() {
        registry.freeze();
    }

    public static boolean isFrozen() {
        return registry.isFrozen();
    }
}
