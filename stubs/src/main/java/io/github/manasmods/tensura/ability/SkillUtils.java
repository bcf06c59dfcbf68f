// Stand-in for Tensura's SkillUtils: queries on an entity's learned skills.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import net.minecraft.world.entity.LivingEntity;

import java.text.DecimalFormat;
import java.util.Optional;

public final class SkillUtils {
    public static final DecimalFormat ROUND_DOUBLE = new DecimalFormat("#.##");

    private SkillUtils() {
    }

    /** Takes a ManasSkill (raw registry suppliers hand out Objects). */
    private static Optional<ManasSkillInstance> find(LivingEntity entity, Object skill) {
        return skill instanceof ManasSkill s ? SkillAPI.getSkillsFrom(entity).getSkill(s) : Optional.empty();
    }

    public static boolean hasSkill(LivingEntity entity, Object skill) {
        return find(entity, skill).isPresent();
    }

    public static boolean isSkillToggled(LivingEntity entity, Object skill) {
        return find(entity, skill).map(ManasSkillInstance::isToggled).orElse(false);
    }

    public static boolean isSkillMastered(LivingEntity entity, Object skill) {
        return find(entity, skill).map(i -> i.isMastered(entity)).orElse(false);
    }
}
