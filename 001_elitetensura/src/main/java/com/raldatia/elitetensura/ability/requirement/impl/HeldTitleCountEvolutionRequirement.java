/*
 * Passes when the number of titles TitleManager reports as owned by the server player is at least
 * count.
 */
package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.title.manager.TitleManager;

import net.minecraft.server.level.ServerPlayer;

import net.minecraft.world.entity.player.Player;

/**
 * The player owns at least {@code count} titles.
 */
public record HeldTitleCountEvolutionRequirement(int count) implements SkillEvolutionRequirement {

    @Override
    public boolean check(Player player, double ep) {
        // Count 0 passes for any server player, while a non-server player fails even then.
        return player instanceof ServerPlayer sp && TitleManager.getOwnedTitles(sp).size() >= count;
    }

    @Override
    public String getDescription() {
        return "Hold " + count + " titles";
    }
}
