/*
 * Runs a smoke test over admin subcommands from the console and checks that each replies with its
 * expected prefix or message. A second test checks refusals for a non-operator player, an
 * out-of-range argument and an incomplete command.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;

import org.junit.jupiter.api.Test;

class ETAdminCommandsTest {

    @Test
    void attachedSubcommandsAnswer() {
        // The player is created first so that the legacy commands can resolve the name Veteran.
        TestServer.player("Veteran");
        // Legacy points are kept across worlds (config folder), so the balance is set first.
        assertTrue(TestServer.console("etadmin legacy points set Veteran 20").contains("[Legacy] Set legacy points for Veteran — balance 20."));
        // Adding 30 on top of the balance of 20 set above gives 50.
        assertTrue(TestServer.console("etadmin legacy points add Veteran 30").contains("[Legacy] Added 30 legacy points for Veteran — balance 50."));
        assertTrue(TestServer.console("etadmin legacy show Veteran").contains("Points: 50 (spent 0)"));
        assertTrue(TestServer.console("etadmin discord status").contains("§9[Discord]§r "));
        assertTrue(TestServer.console("etadmin diag").contains("== Gamerules =="));
        assertTrue(TestServer.console("etadmin season start \"no such track\"").contains("Unknown track: no such track"));
        assertTrue(TestServer.console("etadmin chronicle post Hello all").contains("[Chronicle] Posted."));
        // Removing a schedule id that does not exist reports it rather than failing.
        assertTrue(TestServer.console("etadmin schedule remove 7").contains("[Schedule] No schedule #7."));
        assertTrue(TestServer.console("etadmin ledger status").contains("§6[Ledger]§r"));
        assertTrue(TestServer.console("etadmin starfall status").contains("§6[Starfall]§r phase"));
        assertTrue(TestServer.console("etadmin war list").contains("Active wars: "));
        assertTrue(TestServer.console("etadmin alliance list Nowhere").contains("No founded nation or online player matched \"Nowhere\"."));
    }

    @Test
    void playersAndBadArgumentsAreRefused() {
        // A plain player is refused the admin root, and the reply is prefixed with the player's
        // name.
        assertTrue(TestServer.run(TestServer.player("Pretender"), "etadmin diag").contains("[Pretender] You do not have permission"));
        // Zero fails the argument's lower bound of 1 during parsing, before the subcommand runs.
        assertTrue(TestServer.console("etadmin schedule remove 0").contains("Integer must not be less than 1, found 0"));
        assertTrue(TestServer.console("etadmin legacy").contains("Unknown or incomplete command"));
    }
}
