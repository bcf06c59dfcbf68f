/*
 * Declares an extra skill that, as shown, has no behaviour of its own beyond its icon. It has no
 * acquisition cost, its magicule requirement check always fails, it cannot be toggled and it never
 * ticks.
 */
package com.raldatia.elitetensura.ability.skill.extra;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class RunesmithsInsightSkill extends Skill {

    public RunesmithsInsightSkill() {
        super(SkillType.EXTRA);
    }
    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath(
                "elitetensura",
                "textures/skill/extra/runesmiths_insight.png"
        );
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return 0.0D;
    }

    @Override
    public boolean checkAcquiringRequirement(Player player, double magicule) {
        // Always false, so the magicule-based acquisition path can never grant this skill.
        return false;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity livingEntity) {
        return false;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity livingEntity) {
        return false;
    }
}
