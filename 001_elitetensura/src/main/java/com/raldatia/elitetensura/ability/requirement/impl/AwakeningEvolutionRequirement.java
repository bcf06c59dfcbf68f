package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.title.requirement.impl.AwakeningRequirement;

import net.minecraft.world.entity.player.Player;

/**
 * The player has gone through the given Tensura awakening.
 */
public record AwakeningEvolutionRequirement(Level level) implements SkillEvolutionRequirement {

    public enum Level { HIGHER_BEING, DEMON_LORD, TRUE_HERO }

    /** The title requirement's kind of the same name holds the check and the description. */
    private AwakeningRequirement.Kind kind() {
        return AwakeningRequirement.Kind.valueOf(level.name());
    }

    @Override
    public boolean check(Player player, double ep) {
        return kind().isMet(player);
    }

    @Override
    public String getDescription() {
        return kind().describe();
    }
}
