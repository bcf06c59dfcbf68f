package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.storage.EliteTensuraStorage2;

import net.minecraft.server.level.ServerPlayer;

import net.minecraft.world.entity.player.Player;

/**
 * The player has reset at least {@code count} times.
 */
public record ResetCountEvolutionRequirement(int count) implements SkillEvolutionRequirement {

    @Override
    public boolean check(Player player, double ep) {
        return player instanceof ServerPlayer sp && EliteTensuraStorage2.getResetCount(sp) >= count;
    }

    @Override
    public String getDescription() {
        return "Reset " + count + " times";
    }
}
