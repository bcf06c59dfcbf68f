package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.utils.Refs;

import net.minecraft.world.entity.player.Player;

/**
 * The player has gone through the given Tensura awakening.
 */
public record AwakeningEvolutionRequirement(Level level) implements SkillEvolutionRequirement {

    public enum Level { HIGHER_BEING, DEMON_LORD, TRUE_HERO }

    @Override
    public boolean check(Player player, double ep) {
        return switch (level) {
            case HIGHER_BEING -> Refs.isHigherBeing(player);
            case DEMON_LORD -> Refs.isDemonLord(player);
            case TRUE_HERO -> Refs.isTrueHero(player);
        };
    }

    @Override
    public String getDescription() {
        return switch (level) {
            case HIGHER_BEING -> "Awaken as a higher being";
            case DEMON_LORD -> "Awaken as a True Demon Lord";
            case TRUE_HERO -> "Awaken as a True Hero";
        };
    }
}
