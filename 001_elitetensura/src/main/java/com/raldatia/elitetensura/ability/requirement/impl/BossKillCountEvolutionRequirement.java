/*
 * Gates a skill evolution on the BOSS_KILLS metric, read through PlayerStatRequirement, reaching
 * count, and gives matching instruction text.
 */
package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.title.requirement.impl.PlayerStatRequirement;

import net.minecraft.server.level.ServerPlayer;

import net.minecraft.world.entity.player.Player;

/**
 * The player has slain at least {@code count} calamity bosses.
 */
public record BossKillCountEvolutionRequirement(int count) implements SkillEvolutionRequirement {

    @Override
    public boolean check(Player player, double ep) {
        // The comparison is inclusive: with count 3, three boss kills pass, and a non-server
        // player always fails.
        return player instanceof ServerPlayer sp && PlayerStatRequirement.Metric.BOSS_KILLS.read(sp) >= count;
    }

    @Override
    public String getDescription() {
        return "Slay " + count + " calamities";
    }
}
