/*
 * Passes when a RecordUnlockedRequirement built for recordName is met by the server player, so the
 * title system's record check decides.
 */
package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.title.requirement.impl.RecordUnlockedRequirement;

import net.minecraft.server.level.ServerPlayer;

import net.minecraft.world.entity.player.Player;

/**
 * The player has earned the record {@code recordName}.
 */
public record RecordUnlockedEvolutionRequirement(String recordName) implements SkillEvolutionRequirement {

    @Override
    public boolean check(Player player, double ep) {
        // A new requirement is built on each check, and a client-side player fails without
        // reaching it.
        return player instanceof ServerPlayer sp && new RecordUnlockedRequirement(recordName).isMet(sp);
    }

    @Override
    public String getDescription() {
        return "Earn the record " + recordName;
    }
}
