/*
 * Walks one player through the Fortune's Eye acquiring requirement, adding one condition at a
 * time. The steps are: no Scavenger, Scavenger learned, Scavenger at maximum mastery, the
 * configured number of calamity kills, and finally EP one below and then at the configured
 * threshold. Each step calls checkAcquiringRequirement with values read from the FortunesEye
 * config section. The last step learns the evolved skill and checks whether Scavenger is still
 * held.
 */
package com.raldatia.elitetensura.ability.skill.unique;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETUniqueSkillConfig;
import com.raldatia.elitetensura.registry.skill.AllSkills;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class FortunesEyeSkillTest {

    /** Fortune's Eye evolves from a mastered Scavenger, gated by EP and calamity kills. */
    @Test
    void evolutionRequirementNeedsMasteredScavengerEpAndBossKills() {
        ServerPlayer player = TestServer.player("SkillEvolver");
        ETUniqueSkillConfig.FortunesEye config = ConfigRegistry.getConfig(ETUniqueSkillConfig.class).FortunesEye;
        FortunesEyeSkill eye = AllSkills.fortunesEyeSkill.get();
        double ep = config.epAcquirement;
        SkillStorage skills = SkillAPI.getSkillsFrom(player);

        assertFalse(eye.checkAcquiringRequirement(player, ep)); // no Scavenger at all

        skills.learnSkill(AllSkills.scavengerSkill.get());
        assertFalse(eye.checkAcquiringRequirement(player, ep)); // learned, not mastered
        // Mastery is set directly to the skill's own maximum instead of being earned.
        skills.getSkill(AllSkills.scavengerSkill.get()).orElseThrow().setMastery(AllSkills.scavengerSkill.get().getMaxMastery());
        assertFalse(eye.checkAcquiringRequirement(player, ep)); // no calamity slain yet

        // Kills are recorded in the server-wide progress storage under the player's UUID, and the
        // loop adds exactly bossKillsRequired of them.
        for (int i = 0; i < config.bossKillsRequired; i++) {
            PlayerProgressStorage.get(player.server).getOrCreate(player.getUUID()).incrementCalamitiesSlain();
        }
        // Every other condition holds here, so this pair pins the EP check to "at least": ep minus
        // one fails and ep itself passes.
        assertFalse(eye.checkAcquiringRequirement(player, ep - 1));
        assertTrue(eye.checkAcquiringRequirement(player, ep));

        // Learning the evolved skill consumes the one it grew from.
        skills.learnSkill(eye);
        assertTrue(skills.getSkill(eye).isPresent());
        assertFalse(skills.getSkill(AllSkills.scavengerSkill.get()).isPresent());
    }
}
