// Stand-in for ManasCore's SkillAPI: the skill registry and each entity's skill storage.
package io.github.manasmods.manascore.skill.api;

import io.github.manasmods.manascore.registry.ManasRegistrar;
import io.github.manasmods.manascore.skill.impl.SkillRegistry;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import net.minecraft.world.entity.Entity;

public final class SkillAPI {
    private SkillAPI() {
    }

    public static ManasRegistrar<ManasSkill> getSkillRegistry() {
        return SkillRegistry.SKILLS;
    }

    public static SkillStorage getSkillsFrom(Entity entity) {
        return SkillStorage.of(entity);
    }
}
