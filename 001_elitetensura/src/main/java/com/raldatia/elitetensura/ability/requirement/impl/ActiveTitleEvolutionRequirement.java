/*
 * Passes a skill evolution when the server player has an equipped title whose id begins with the
 * given prefix, and words that as an instruction.
 */
package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.title.manager.TitleManager;

import net.minecraft.server.level.ServerPlayer;

import net.minecraft.world.entity.player.Player;

/**
 * The player has a title whose id starts with {@code titlePrefix} equipped.
 */
public record ActiveTitleEvolutionRequirement(String titlePrefix) implements SkillEvolutionRequirement {

    @Override
    public boolean check(Player player, double ep) {
        // Equipped titles are read through TitleManager for a server player only, so a client-side
        // player always fails.
        return player instanceof ServerPlayer sp
                && TitleManager.getEquippedTitles(sp).stream().anyMatch(id -> id.startsWith(titlePrefix));
    }

    @Override
    public String getDescription() {
        return "Equip the title " + titlePrefix;
    }
}
