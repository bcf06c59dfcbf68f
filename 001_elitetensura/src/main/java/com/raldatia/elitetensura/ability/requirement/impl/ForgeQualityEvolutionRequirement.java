/*
 * Gates a skill evolution on how many pieces the player forged at minQuality or better, as counted
 * by ForgedQualityRequirement.countAtLeast, compared inclusively against count.
 */
package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.title.requirement.impl.ForgedQualityRequirement;

import net.minecraft.server.level.ServerPlayer;

import net.minecraft.world.entity.player.Player;

/**
 * The player has forged at least {@code count} pieces at {@code minQuality} or better.
 */
public record ForgeQualityEvolutionRequirement(QualityRank minQuality, int count) implements SkillEvolutionRequirement {

    @Override
    public boolean check(Player player, double ep) {
        return player instanceof ServerPlayer sp && ForgedQualityRequirement.countAtLeast(sp, minQuality) >= count;
    }

    @Override
    public String getDescription() {
        return "Forge " + count + " pieces of " + minQuality.name().toLowerCase(java.util.Locale.ROOT) + " quality or better";
    }
}
