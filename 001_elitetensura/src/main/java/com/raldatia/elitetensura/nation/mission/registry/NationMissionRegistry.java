/*
 * Holds mission definitions in one static FreezableRegistry shared by the whole process, keyed by
 * each mission's getId. The reload listener empties it with clear from resetState, fills it
 * through register and locks it with freeze from onEnd.
 */
package com.raldatia.elitetensura.nation.mission.registry;

import com.raldatia.elitetensura.nation.mission.NationMission;
import com.raldatia.elitetensura.utils.registry.FreezableRegistry;

import java.util.Collection;

import javax.annotation.Nullable;

/**
 * In-memory store of {@link NationMission} definitions, keyed by mission id.
 */
public final class NationMissionRegistry {

    /** Freeze-enabled registry — see {@link FreezableRegistry}. */
    private static final FreezableRegistry registry =
            new FreezableRegistry(
                    "[NationMissionRegistry] register '{}' after freeze \u2014 ignoring.",
                    "[NationMissionRegistry] Frozen with {} missions loaded."
            );

    private NationMissionRegistry() {}

    public static void register(NationMission nationMission) {
        registry.put(nationMission.getId(), nationMission);
    }

    @Nullable
    public static NationMission get(String missionId) {
        // The cast holds because register is the only method here that adds entries, and it adds
        // only NationMission values. The result is marked nullable, so callers must handle an id
        // that has no entry.
        return (NationMission) registry.get(missionId);
    }

    public static Collection<NationMission> all() { return registry.values(); }

    public static int count() { return registry.size(); }

    public static void clear() {
        registry.clear();
    }

    public static void freeze() {
        registry.freeze();
    }
}
