/*
 * Checks Saiyan race stages. With the tensuraDisableDaemonAutoMagic rule on, gaining the lesser
 * stage's learnables does not grant Kamehameha. The high stage keeps every lesser intrinsic skill
 * and, once the rule is off, grants Kamehameha.
 */
package com.raldatia.elitetensura.races.saiyan;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.registry.races.ETRaces;
import com.raldatia.elitetensura.registry.skill.AllMagic;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class SaiyanRaceTest {

    @Test
    void saiyanStagesStackTheirSkillsAndLearnKamehamehaUnlessAutoMagicIsOff() {
        ServerPlayer player = TestServer.player("SaiyanBorn");
        LesserSaiyan lesser = ETRaces.lesserSaiyan.get();
        HighSaiyan high = ETRaces.highSaiyan.get();
        RaceAPI.setRace(player, lesser);

        TestServer.console("gamerule tensuraDisableDaemonAutoMagic true");
        // try/finally puts the gamerule back to false even when the assertion fails, so the rest
        // of this test and later tests run with it off.
        try {
            lesser.gainIntrinsicLearnable(RaceAPI.getRaceFrom(player), player);
            assertFalse(SkillAPI.getSkillsFrom(player).getSkill(AllMagic.kamehamehaMagic.get()).isPresent());
        } finally {
            TestServer.console("gamerule tensuraDisableDaemonAutoMagic false");
        }

        // A later stage keeps the earlier stages' intrinsic skills and their learnable magic.
        RaceAPI.setRace(player, high);
        // containsAll rather than equality, because only the keeping of earlier skills is checked.
        assertTrue(high.getIntrinsicSkills(RaceAPI.getRaceFrom(player), player)
                .containsAll(lesser.getIntrinsicSkills(RaceAPI.getRaceFrom(player), player)));
        // This runs after the rule is back off, so Kamehameha is learned this time.
        high.gainIntrinsicLearnable(RaceAPI.getRaceFrom(player), player);
        assertTrue(SkillAPI.getSkillsFrom(player).getSkill(AllMagic.kamehamehaMagic.get()).isPresent());
    }
}
