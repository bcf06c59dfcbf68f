/*
 * Passes when the EP handed to check is at least minEp; the player is ignored.
 */
package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;

import net.minecraft.world.entity.player.Player;

/**
 * The EP handed to the check reaches {@code minEp}.
 */
public record EPGateRequirement(double minEp) implements SkillEvolutionRequirement {

    @Override
    public boolean check(Player player, double ep) {
        return ep >= minEp;
    }

    @Override
    public String getDescription() {
        // The cast to long drops the fraction, so 1500.9 reads as 1500 EP.
        return "Reach " + (long) minEp + " EP";
    }
}
