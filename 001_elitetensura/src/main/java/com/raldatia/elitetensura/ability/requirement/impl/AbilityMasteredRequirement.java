package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import java.util.function.Supplier;

import net.minecraft.world.entity.player.Player;

/**
 * The player has learned and mastered the skill held by {@code skillHolder}.
 */
public record AbilityMasteredRequirement(Supplier<?> skillHolder) implements SkillEvolutionRequirement {

    @Override
    public boolean check(Player player, double ep) {
        // The holder is resolved at check time, after registration has filled it.
        if (!(skillHolder.get() instanceof ManasSkill skill)) return false;
        return SkillAPI.getSkillsFrom(player).getSkill(skill).map(instance -> instance.isMastered(player)).orElse(false);
    }

    @Override
    public String getDescription() {
        return "Master " + (skillHolder.get() instanceof ManasSkill skill ? skill.getName().getString() : "the required skill");
    }
}
