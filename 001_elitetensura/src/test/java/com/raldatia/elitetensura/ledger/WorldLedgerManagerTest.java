/*
 * Drives the world ledger's kills counter across one tier through the etadmin ledger check
 * command. A first poll sets a baseline. The test then reads the next threshold and the current
 * total, and adds kills to one player's record until the total is one short, where a poll reports
 * nothing reached. One more kill makes the tier settle exactly once, and the player receives
 * legacy points in proportion to the kills they contributed.
 */
package com.raldatia.elitetensura.ledger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.record.storage.PlayerRecordData;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.season.legacy.LegacyStore;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class WorldLedgerManagerTest {

    @Test
    void passingAKillsTierSettlesItOnceAndPaysTheContributorsShare() {
        ServerPlayer slayer = TestServer.player("LedgerSlayer");
        TestServer.console("etadmin ledger check");   // the first poll only takes a baseline
        WorldLedgerStorage storage = WorldLedgerStorage.get(slayer.server);
        int done = storage.getLastCompleted(WorldLedgerCounter.KILLS);
        // lastCompleted indexes the next tier, so with done = 0 the first parsed threshold is the
        // target.
        long threshold = WorldLedgerTiers.parseTiers(WorldLedgerCounter.KILLS)[done];
        long need = threshold - storage.getTotal(WorldLedgerCounter.KILLS);

        PlayerRecordData records = PlayerRecordStorage.get(slayer.server).getOrCreate(slayer.getUUID());
        // need − 1 kills leave the total one short of the threshold. For example, threshold 1,000
        // and total 400 give need 600, so 599 kills are added here and the 600th below.
        for (long i = 0; i < need - 1; i++) records.incrementKillCount();
        assertTrue(TestServer.console("etadmin ledger check").contains("[Ledger] Polled — no tiers reached."));

        long legacyBefore = LegacyStore.getInstance().getPoints(slayer.getUUID());
        records.incrementKillCount();
        String out = TestServer.console("etadmin ledger check");
        assertTrue(out.contains("[Ledger] Polled — 1 tier reached."), out);
        assertEquals(done + 1, storage.getLastCompleted(WorldLedgerCounter.KILLS));
        // The share is round(legacyAmount × need / threshold), but at least 1. With an amount of
        // 50, need 600 and threshold 1,000 that gives 30.
        long share = Math.max(1, Math.round((double) WorldLedgerTiers.legacyAmount(WorldLedgerCounter.KILLS, done) * need / threshold));
        assertEquals(legacyBefore + share, LegacyStore.getInstance().getPoints(slayer.getUUID()));

        // A second poll reaches nothing, showing the tier settles once.
        assertTrue(TestServer.console("etadmin ledger check").contains("no tiers reached."));
        String status = TestServer.console("etadmin ledger status");
        // Status shows the threshold with grouping commas, e.g. 1,000, and the tier as done + 1
        // out of 3.
        assertTrue(status.contains("Kills§7: §f" + String.format("%,d", threshold) + " §7— tier " + (done + 1) + "/3"), status);
    }
}
