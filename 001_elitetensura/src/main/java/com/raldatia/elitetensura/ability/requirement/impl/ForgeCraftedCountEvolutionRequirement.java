/*
 * Gates a skill evolution on the ITEMS_FORGED metric, read through PlayerStatRequirement, reaching
 * count, and words it as a forging instruction.
 */
package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.title.requirement.impl.PlayerStatRequirement;

import net.minecraft.server.level.ServerPlayer;

import net.minecraft.world.entity.player.Player;

/**
 * The player has crafted at least {@code count} pieces at the forge.
 */
public record ForgeCraftedCountEvolutionRequirement(int count) implements SkillEvolutionRequirement {

    @Override
    public boolean check(Player player, double ep) {
        // The comparison is inclusive: count 10 passes at ten forged pieces, and a client-side
        // player never passes.
        return player instanceof ServerPlayer sp && PlayerStatRequirement.Metric.ITEMS_FORGED.read(sp) >= count;
    }

    @Override
    public String getDescription() {
        return "Forge " + count + " pieces";
    }
}
