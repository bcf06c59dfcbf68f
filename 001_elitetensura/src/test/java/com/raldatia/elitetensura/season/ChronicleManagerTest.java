/*
 * Tests the season chronicle through console commands and server ticks. Stats are raised directly
 * in `PlayerRecordStorage` and `PlayerProgressStorage`, ticks let the chronicle logic re-evaluate
 * them, and the per-player `ChronicleStorage` object is read to see tiers and dailies. Chat output
 * is captured around ticks to check completion announcements and crate key rewards. Each test ends
 * its season with `skipFinale`.
 */
package com.raldatia.elitetensura.season;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.record.storage.PlayerRecordData;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;
import com.raldatia.elitetensura.title.storage.PlayerProgressData;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class ChronicleManagerTest {

    @Test
    void aSeasonTrackTierCompletesWhenAllItsObjectivesAreMet() {
        ServerPlayer player = TestServer.player("SeasonRunner");
        TestServer.console("gamerule ETSeasonSystem true");
        // An unknown track name is refused before any season starts.
        assertTrue(TestServer.console("etadmin season start nowhere").contains("Unknown track: nowhere"));
        String started = TestServer.console("etadmin season start season_one");
        assertTrue(started.contains("started on track 'season_one'."), started);
        // While `season_one` is active, starting another track is refused.
        assertTrue(TestServer.console("etadmin season start season_two").contains("is active"));

        ChronicleStorage.PlayerChronicle chronicle = ChronicleStorage.get(player.server).getOrCreatePlayer(player.getUUID());
        PlayerRecordData records = PlayerRecordStorage.get(player.server).getOrCreate(player.getUUID());
        PlayerProgressData progress = PlayerProgressStorage.get(player.server).getOrCreate(player.getUUID());
        // 500 kills meet the kill objective, while four biomes leave the biome objective one
        // short.
        for (int i = 0; i < 500; i++) records.incrementKillCount();
        for (int i = 0; i < 4; i++) progress.addBiome("minecraft:biome_" + i);

        // "Awakening" needs 500 kills and 5 biomes: four are not enough.
        TestServer.tick(200);
        assertEquals(0, chronicle.currentTier);

        progress.addBiome("minecraft:biome_4");
        // `capture` collects the chat output produced during the ticks, so the announcement and
        // the reward can be checked.
        String out = TestServer.capture(() -> TestServer.tick(200));
        // The next tier needs forge crafts, EP and records the player lacks, so the walk stops at one.
        assertEquals(1, chronicle.currentTier, out);
        assertTrue(out.contains("[SeasonRunner] Chronicle tier Awakening complete!"), out);
        assertTrue(out.contains("[SeasonRunner] You received 2 Common Crate Key(s)."), out);

        // `skipFinale` ends the season without a finale, after which status reports no active
        // season.
        String ended = TestServer.console("etadmin season end skipFinale");
        assertTrue(ended.contains("Season ended (finale skipped)"), ended);
        assertTrue(TestServer.console("etadmin season status").contains("No active season."));
    }

    @Test
    void aDailyCompletesOnProgressMadeSinceItWasRolled() {
        ServerPlayer player = TestServer.player("DailyRunner");
        TestServer.console("gamerule ETSeasonSystem true");
        TestServer.console("etadmin season start season_two");
        try {
            ChronicleStorage.PlayerChronicle chronicle = ChronicleStorage.get(player.server).getOrCreatePlayer(player.getUUID());
            PlayerRecordData records = PlayerRecordStorage.get(player.server).getOrCreate(player.getUUID());
            // These kills happen before the dailies are rolled, so they must end up in the
            // baseline and not count toward progress.
            for (int i = 0; i < 50; i++) records.incrementKillCount();   // made before the roll: not counted
            ChronicleStorage.DailyObjective kills = null;
            // The roll may not include a kill objective. So the day index is reset and the dailies
            // are re-rolled, up to 40 times, until one tracks `KILLS`.
            for (int i = 0; i < 40 && kills == null; i++) {
                chronicle.dayIndex = -1;   // a new UTC day: the dailies are rolled again
                TestServer.tick(200);
                kills = chronicle.dailies.stream().filter(d -> d.stat.equals("KILLS")).findFirst().orElse(null);
            }
            // The baseline is the kill count at roll time, which is 50.
            assertEquals(50, kills.baseline);

            // Progress counts from the baseline. With a target of 20, for example, 69 kills is 19
            // short of completion, and the one kill added below makes 70, which completes it.
            for (int i = 0; i < kills.target - 1; i++) records.incrementKillCount();
            TestServer.tick(200);
            assertTrue(!kills.completed);
            records.incrementKillCount();
            String out = TestServer.capture(() -> TestServer.tick(200));
            assertTrue(kills.completed);
            // The crate count may be scaled by the season's mutators, so only the crate is checked.
            assertTrue(out.matches("(?s).*\\[DailyRunner\\] You received \\d+ Common Crate Key\\(s\\)\\..*"), out);
        } finally {
            // In a finally block so the season ends even when an assertion fails.
            TestServer.console("etadmin season end skipFinale");
        }
    }
}
