package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.world.entity.player.Player;

/**
 * All of {@code requirements} must be met.
 */
public record CompositeRequirement(List<SkillEvolutionRequirement> requirements) implements SkillEvolutionRequirement {

    @Override
    public boolean check(Player player, double ep) {
        // AND gate: the first unmet requirement ends the check; an empty list passes.
        for (SkillEvolutionRequirement requirement : requirements) {
            if (!requirement.check(player, ep)) return false;
        }
        return true;
    }

    @Override
    public String getDescription() {
        return requirements.stream().map(SkillEvolutionRequirement::getDescription).collect(Collectors.joining(", "));
    }
}
