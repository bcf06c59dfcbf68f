package com.raldatia.elitetensura.api.skill;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.registry.skill.AllSkills;

import java.util.Optional;

/** Convenience facade over the registered skill catalog. */
@PublicApi
public final class SkillApi {
    /**
     * Static-only facade; not instantiable.
     */
    private SkillApi() {
    }

    /** Looks up a skill by its id. */
    public static Optional byId(String id) {
        // An unknown id, for which getSkill gives null, becomes an empty Optional instead of null.
        return Optional.ofNullable(AllSkills.getSkill(id));
    }
}
