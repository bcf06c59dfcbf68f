/*
 * Static facade over one FreezableRegistry of personal missions keyed by mission id. The reload
 * listener clears it through unfreeze, registers entries, then calls freeze; the two strings are
 * log templates handed to FreezableRegistry for late registrations and the freeze summary.
 */
package com.raldatia.elitetensura.personal.mission.registry;

import com.raldatia.elitetensura.personal.mission.PersonalMission;
import com.raldatia.elitetensura.utils.registry.FreezableRegistry;

import java.util.Collection;

import javax.annotation.Nullable;

/**
 * Lifecycle-gated personal-mission registry, delegating to the shared
 * {@link FreezableRegistry}.
 */
public final class PersonalMissionRegistry {

    private PersonalMissionRegistry() {}

    private static final FreezableRegistry<PersonalMission> missions =
            new FreezableRegistry<>(
                    "[PersonalMissionRegistry] register '{}' after freeze — ignoring.",
                    "[PersonalMissionRegistry] Frozen with {} missions loaded.");

    public static void register(PersonalMission m) {
        missions.put(m.getId(), m);
    }

    @Nullable
    public static PersonalMission find(String id) {
        return missions.get(id);
    }

    public static Collection<PersonalMission> getAll() {
        return missions.values();
    }

    public static int size() {
        return missions.size();
    }

    /**
     * Only calls clear, so the registry is empty afterward until entries are registered again.
     */
    public static void unfreeze() {
        missions.clear();
    }

    public static void freeze() {
        missions.freeze();
    }
}
