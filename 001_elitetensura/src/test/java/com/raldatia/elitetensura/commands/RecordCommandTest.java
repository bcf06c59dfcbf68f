/*
 * Exercises the record command: console awards, per-player listing, refusing a second award of the
 * same record, hiding a record from players while the console can see it, and the gamerule that
 * turns records off.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class RecordCommandTest {

    @Test
    void awardedRecordIsListedOnce() {
        ServerPlayer player = TestServer.player("RecHolder");
        // The console has the permission to award, which a player lacks, as the next test shows.
        assertTrue(TestServer.console("etrecord award RecHolder first_blood").contains("Awarded record 'first_blood' to RecHolder"));
        String list = TestServer.run(player, "etrecord list");
        // The id first_blood is listed by its display name, followed by its rarity tag.
        assertTrue(list.contains("Records of RecHolder§r (") && list.contains("First Blood §7[Common]"), list);
        // A record that is already earned gets the same refusal as an unknown id.
        assertTrue(TestServer.console("etrecord award RecHolder first_blood").contains("Record 'first_blood' is unknown or already earned."));
    }

    @Test
    void playersCannotAwardNorSeeHiddenRecords() {
        ServerPlayer player = TestServer.player("RecPeeker");
        assertTrue(TestServer.run(player, "etrecord award RecPeeker first_blood").contains("[RecPeeker] You do not have permission"));
        // To a player the record reads as nonexistent, while the console gets its name, rarity and
        // category.
        assertTrue(TestServer.run(player, "etrecord info god_of_destruction").contains("[RecPeeker] No record 'god_of_destruction'."));
        assertTrue(TestServer.console("etrecord info god_of_destruction").contains("God of Destruction§r (Legendary, Combat)"));
    }

    @Test
    void listIsRefusedWhileRecordsAreOff() {
        ServerPlayer player = TestServer.player("RecGate");
        // The finally block sets the gamerule back to true, the state the other tests in this
        // class depend on.
        TestServer.console("gamerule ETRecordsEnabled false");
        try {
            assertTrue(TestServer.run(player, "etrecord").contains("[RecGate] Records are disabled on this server."));
        } finally {
            TestServer.console("gamerule ETRecordsEnabled true");
        }
    }
}
