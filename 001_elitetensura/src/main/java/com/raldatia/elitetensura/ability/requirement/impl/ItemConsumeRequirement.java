/*
 * Gates a skill evolution on the vanilla ITEM_USED statistic for one registry item reaching count.
 */
package com.raldatia.elitetensura.ability.requirement.impl;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;

import net.minecraft.world.entity.player.Player;

/**
 * The player has used (eaten, drunk, used up) {@code itemId} at least {@code count} times.
 */
public record ItemConsumeRequirement(ResourceLocation itemId, int count) implements SkillEvolutionRequirement {

    @Override
    public boolean check(Player player, double ep) {
        // An id missing from the item registry fails at once instead of being looked up, and
        // statistics are read only for a server player.
        if (!(player instanceof ServerPlayer sp) || !BuiltInRegistries.ITEM.containsKey(itemId)) return false;
        return sp.getStats().getValue(Stats.ITEM_USED.get(BuiltInRegistries.ITEM.get(itemId))) >= count;
    }

    @Override
    public String getDescription() {
        // The raw id is printed, e.g. "Use 5 minecraft:apple".
        return "Use " + count + " " + itemId;
    }
}
