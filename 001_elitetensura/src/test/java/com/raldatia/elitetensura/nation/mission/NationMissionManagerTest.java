/*
 * Follows a nation's mission cycle from start to finish on the test server. A just-founded nation
 * gets no missions on the first nation pass, and an admin reroll then assigns missions. Claiming
 * enough chunks to meet the Expand the Borders threshold completes that mission on the next pass.
 * Completion is checked in the mission state, in the mission payouts in the treasury ledger and in
 * the missions command output. The missions-per-cycle and economy settings are shared config, so
 * both are restored in finally.
 */
package com.raldatia.elitetensura.nation.mission;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.nation.NationManager;

import dev.ftb.mods.ftbteams.api.Team;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class NationMissionManagerTest {

    /** The nation pass of the server tick, which runs once per recompute interval. */
    private static void nationPass() {
        // Ticking a full recompute interval makes sure a nation pass has run before the assertions
        // that follow.
        TestServer.tick(ETNationConfig.settings().recomputeIntervalTicks);
    }

    @Test
    void aNewNationWaitsOutItsGraceThenARolledMissionCompletesOnProgress() {
        TestServer.server(); // the config is read at boot
        int perCycle = ETNationConfig.missions().missionsPerCycle;
        ETNationConfig.economy().enabled = true;
        // A count of 100 means no per-cycle limit stops expand_borders from being rolled.
        ETNationConfig.missions().missionsPerCycle = 100; // every mission the nation's level allows
        try {
            Team team = NationFixture.found("QuestOwner", "QuestCitizen", "Questmark");
            ServerPlayer owner = TestServer.player("QuestOwner");
            nationPass();
            // A just-founded nation is still in its grace period, so the first pass rolls nothing.
            assertTrue(NationManager.getData(team).getMissionState().getMissions().isEmpty());
            assertTrue(TestServer.run(owner, "etnation missions").contains("No missions this cycle."));

            // The admin reroll rolls missions at once, without waiting for the grace period.
            assertTrue(TestServer.console("etadmin nation missions reroll Questmark").contains("Rerolled missions for Questmark."));
            ActiveMission borders = NationManager.getData(team).getMissionState().getMissions().stream()
                    .filter(m -> m.getMissionId().equals("expand_borders")).findFirst().orElseThrow();
            // A threshold above 1 means the single chunk claimed at founding cannot already meet
            // it.
            assertTrue(!borders.isCompleted() && borders.getThreshold() > 1);

            // Claiming ceil(threshold) new chunks adds to the founding claim. For example, a
            // threshold of 4.0 gives 4 new chunks and 5 in all, which is at or past the threshold.
            NationFixture.claim(team, (int) Math.ceil(borders.getThreshold()));
            nationPass();

            NationMissionState state = NationManager.getData(team).getMissionState();
            assertTrue(state.getMissions().stream().anyMatch(m -> m.getMissionId().equals("expand_borders") && m.isCompleted()));
            // All ledger entries with the reason mission must add up to 50,000.
            assertEquals(50_000L, NationManager.getData(team).getTreasury().getLedger().stream()
                    .filter(e -> e.getReason().equals("mission")).mapToLong(e -> e.getAmount()).sum());
            assertTrue(TestServer.run(owner, "etnation missions").contains("[done] Expand the Borders"));
        } finally {
            // Restored even if an assertion fails, because other nation tests read the same
            // config.
            ETNationConfig.missions().missionsPerCycle = perCycle;
            ETNationConfig.economy().enabled = false;
        }
    }
}
