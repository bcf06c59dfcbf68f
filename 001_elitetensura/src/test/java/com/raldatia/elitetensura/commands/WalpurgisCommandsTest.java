/*
 * Checks the Walpurgis council commands while no session runs: status and agenda output, the reply
 * while the system is disabled, votes and teleports refused outside a session, and the permission
 * check on admin subcommands.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class WalpurgisCommandsTest {

    @Test
    void statusAndAgendaOfAnIdleCouncil() {
        ServerPlayer player = TestServer.player("Witness");
        // Status and agenda are checked without setting the gamerule, so they answer whatever its
        // current value.
        assertTrue(TestServer.run(player, "etwalpurgis").contains("[Witness] §5[Walpurgis]§r Phase: INACTIVE"));
        assertTrue(TestServer.run(player, "etwalpurgis agenda").contains("[Witness] §5[Walpurgis]§r No motions on the agenda."));
    }

    @Test
    void votesAndEntryAreRefusedOutsideASession() {
        ServerPlayer player = TestServer.player("Voter");
        TestServer.console("gamerule ETWalpurgisEnabled false");
        assertTrue(TestServer.run(player, "etwalpurgis vote aye").contains("[Voter] [Walpurgis] The Walpurgis system is currently disabled"));
        TestServer.console("gamerule ETWalpurgisEnabled true");
        try {
            // Once enabled, a vote with no session running is refused as unrecorded, and teleport
            // reports that no banquet is in session.
            assertTrue(TestServer.run(player, "etwalpurgis vote aye").contains("[Voter] [Walpurgis] Your vote could not be recorded."));
            assertTrue(TestServer.run(player, "etwalpurgis teleport").contains("[Voter] [Walpurgis] No banquet is in session."));
        } finally {
            // Set back to false, the value this test set before enabling it.
            TestServer.console("gamerule ETWalpurgisEnabled false");
        }
        assertTrue(TestServer.run(player, "etwalpurgis admin cancelcooldown").contains("[Voter] You do not have permission"));
        // The console passes the permission check that stopped the player, and an idle council has
        // no cooldown to cancel.
        assertTrue(TestServer.console("etwalpurgis admin cancelcooldown").contains("The council is not in cooldown."));
    }
}
