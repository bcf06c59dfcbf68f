package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.title.requirement.impl.EntityKillRequirement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import net.minecraft.world.entity.player.Player;

/**
 * The player has killed at least {@code count} entities of {@code entityType}.
 */
public record KillEvolutionRequirement(ResourceLocation entityType, int count) implements SkillEvolutionRequirement {

    @Override
    public boolean check(Player player, double ep) {
        // Statistics live on the server; a client-side player never passes.
        return player instanceof ServerPlayer sp && EntityKillRequirement.killsOf(sp, entityType) >= count;
    }

    @Override
    public String getDescription() {
        return "Slay " + count + " " + entityType;
    }
}
