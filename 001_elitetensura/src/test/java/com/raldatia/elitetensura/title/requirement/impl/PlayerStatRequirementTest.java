/*
 * Verifies that the ADVANCEMENTS metric of PlayerStatRequirement counts only advancements that
 * carry display info. The player is awarded one shown advancement and one recipe-style advancement
 * with no display.
 */
package com.raldatia.elitetensura.title.requirement.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;

import java.util.Optional;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class PlayerStatRequirementTest {

    /** A recipe unlock is an advancement with no display; only shown advancements count. */
    @Test
    void advancementsCountOnlyShownOnesNotRecipeUnlocks() {
        ServerPlayer player = TestServer.player("StatAdvancer");
        // Optional.of(DisplayInfo) gives this advancement a display, which makes it count.
        AdvancementHolder shown = new AdvancementHolder(ResourceLocation.parse("minecraft:story/mine_stone"),
                new Advancement(Optional.of(new DisplayInfo())));
        AdvancementHolder recipe = new AdvancementHolder(ResourceLocation.parse("minecraft:recipes/misc/stick"),
                new Advancement(Optional.empty()));
        // Both holders are added to the server's advancement set before awarding, so the player's
        // progress can refer to them.
        player.server.getAdvancements().add(shown);
        player.server.getAdvancements().add(recipe);
        player.getAdvancements().award(shown, "get_stone");
        player.getAdvancements().award(recipe, "has_planks");

        // Two advancements are awarded but only one is shown, so the count is 1: a threshold of 1
        // is met and 2 is not.
        assertTrue(new PlayerStatRequirement(PlayerStatRequirement.Metric.ADVANCEMENTS, 1).isMet(player));
        assertFalse(new PlayerStatRequirement(PlayerStatRequirement.Metric.ADVANCEMENTS, 2).isMet(player));
    }
}
