package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.storage.ResetCountStorage;

import net.minecraft.server.level.ServerPlayer;

import net.minecraft.world.entity.player.Player;

/**
 * The player has reset at least {@code count} times.
 */
public record ResetCountEvolutionRequirement(int count) implements SkillEvolutionRequirement {

    @Override
    public boolean check(Player player, double ep) {
        // The comparison is inclusive: count 2 passes after two resets, and a non-server player
        // always fails.
        return player instanceof ServerPlayer sp && ResetCountStorage.getResetCount(sp) >= count;
    }

    @Override
    public String getDescription() {
        // Built straight from count, e.g. "Reset 2 times".
        return "Reset " + count + " times";
    }
}
