// Stand-in for Tensura's ThoughtAccelerationSkill: the extra skill and its shared toggle helper.
package io.github.manasmods.tensura.ability.skill.extra;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ThoughtAccelerationSkill extends Skill {
    public ThoughtAccelerationSkill() {
        super(SkillType.EXTRA);
    }

    /** Marks thought acceleration from the given source as on or off in the entity's persistent data. */
    public static void onToggle(ManasSkillInstance instance, LivingEntity entity, ResourceLocation id, boolean on) {
        String key = "tensura.thought_acceleration." + id;
        if (on) entity.getPersistentData().putBoolean(key, true);
        else entity.getPersistentData().remove(key);
    }
}
