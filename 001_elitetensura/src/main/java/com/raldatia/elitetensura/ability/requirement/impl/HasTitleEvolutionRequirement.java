package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.title.manager.TitleManager;

import net.minecraft.server.level.ServerPlayer;

import net.minecraft.world.entity.player.Player;

/**
 * The player owns a title whose id starts with {@code titlePrefix}.
 */
public record HasTitleEvolutionRequirement(String titlePrefix) implements SkillEvolutionRequirement {

    @Override
    public boolean check(Player player, double ep) {
        // A prefix covers every tier of a chain, e.g. "wanderer" matches wanderer_1 to wanderer_3.
        return player instanceof ServerPlayer sp
                && TitleManager.getOwnedTitles(sp).stream().anyMatch(id -> id.startsWith(titlePrefix));
    }

    @Override
    public String getDescription() {
        return "Hold the title " + titlePrefix;
    }
}
