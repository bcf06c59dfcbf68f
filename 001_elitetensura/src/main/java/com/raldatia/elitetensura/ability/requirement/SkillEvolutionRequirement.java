package com.raldatia.elitetensura.ability.requirement;

import net.minecraft.world.entity.player.Player;

/**
 * A condition that must be satisfied before a skill evolution can complete.
 *
 * Implementations read player data (kill counts, consumed items, ability levels, etc.)
 * and gate the conversion of a mastered base skill into a new unique skill.
 */
public interface SkillEvolutionRequirement {

    /**
     * Returns {@code true} if the player has met this requirement.
     *
     * @param player the player attempting the evolution
     * @param ep     the player's current EP
     */
    boolean check(Player player, double ep);

    /** Same as {@link #check}, under the name some skills call it by. */
    default boolean isMet(Player player, double ep) {
        return check(player, ep);
    }

    /**
     * Human-readable description of this requirement.
     */
    String getDescription();
}
