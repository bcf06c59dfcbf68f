// Stand-in for Tensura's SkillHelper: teaches skills to entities.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import net.minecraft.world.entity.LivingEntity;

public final class SkillHelper {
    private SkillHelper() {
    }

    /** Learns the skill; a removeTime of -1 keeps it for good, otherwise it is forgotten after that many ticks. */
    public static boolean learnSkill(LivingEntity entity, ManasSkill skill, int removeTime) {
        return skill != null && learnSkill(entity, skill.createDefaultInstance(), removeTime);
    }

    public static boolean learnSkill(LivingEntity entity, ManasSkillInstance instance, int removeTime) {
        instance.setRemoveTime(removeTime);
        return SkillAPI.getSkillsFrom(entity).learnSkill(instance);
    }

    public static boolean learnSkill(LivingEntity entity, ManasSkill skill) {
        return learnSkill(entity, skill, -1);
    }
}
