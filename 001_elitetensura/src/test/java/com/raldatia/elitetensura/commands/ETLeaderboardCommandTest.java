/*
 * Checks the records leaderboard. Players are awarded records through commands, the weekly
 * playtime requirement is lowered to a few ticks, and the board must then list both holders with
 * the higher record count first. The changed setting is put back in a finally block.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETLeaderboardConfig;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class ETLeaderboardCommandTest {

    @Test
    void theRecordBoardListsPlayersWithEnoughPlaytimeMostRecordsFirst() {
        ServerPlayer top = TestServer.player("LbTopHolder");
        ServerPlayer low = TestServer.player("LbLowHolder");
        // LbTopHolder gets three records and LbLowHolder one, which sets the expected order.
        for (String id : new String[] {"first_blood", "undying", "warrior"}) TestServer.console("etrecord award LbTopHolder " + id);
        TestServer.console("etrecord award LbLowHolder first_blood");

        ETLeaderboardConfig.Settings settings = ETLeaderboardConfig.settings();
        // The original requirement is saved so the finally block can restore it for later tests.
        double required = settings.requiredHoursPerWeek;
        settings.requiredHoursPerWeek = 72 / 72_000.0;   // 72 ticks online this week
        try {
            // Before any ticks pass, LbTopHolder has not reached the requirement, so the board
            // leaves them out.
            assertFalse(TestServer.run(low, "etleaderboard records 50").contains("LbTopHolder"));

            // Running 100 ticks passes the 72-tick requirement for both players.
            TestServer.tick(100);
            String out = TestServer.run(low, "etleaderboard records 50");
            int topAt = out.indexOf("LbTopHolder (online) | Records: 3");
            int lowAt = out.indexOf("LbLowHolder (online) | Records: 1");
            assertTrue(out.contains("--- Top Record Holders (Top "), out);
            // A found top entry placed before the low entry proves the most-records-first order.
            assertTrue(topAt >= 0 && lowAt > topAt, out);
        } finally {
            settings.requiredHoursPerWeek = required;
        }
    }
}
