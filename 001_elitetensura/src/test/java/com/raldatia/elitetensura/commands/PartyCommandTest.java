/*
 * Drives the party command through the test server as real players and checks the text each player
 * is sent. Each test that turns the ETPartySystem gamerule on turns it off again in a finally
 * block, so a failed assertion does not leave the party system enabled for tests that run later on
 * the same server.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class PartyCommandTest {

    @Test
    void inviteAndAcceptFormAParty() {
        ServerPlayer leader = TestServer.player("PartyLead");
        ServerPlayer mate = TestServer.player("PartyMate");
        TestServer.console("gamerule ETPartySystem true");
        try {
            // The invite notice is found in the leader's run output under the invitee's name. That
            // output holds messages sent to other players too, each tagged with its recipient's
            // name.
            assertTrue(TestServer.run(leader, "etparty invite PartyMate").contains("[PartyMate] §bPartyLead invited you"));
            assertTrue(TestServer.run(mate, "etparty accept").contains("[PartyMate] You joined the party."));
            String info = TestServer.run(leader, "etparty info");
            // The info line lists the leader first, marked as leader, then the members. The reply
            // is passed as the failure message so a mismatch shows the whole text.
            assertTrue(info.contains("PartyLead's party§r — PartyLead (leader), PartyMate"), info);

            assertTrue(TestServer.run(leader, "etparty kick Nobody").contains("[PartyLead] Nobody is not in your party."));
            assertTrue(TestServer.run(leader, "etparty invite Ghost").contains("[PartyLead] No player was found"));
            // The kick target is typed in lower case while the player is PartyMate, so member
            // names are matched regardless of case. The unknown name Nobody above still gets the
            // not-in-party reply.
            String kicked = TestServer.run(leader, "etparty kick partymate");
            assertTrue(kicked.contains("[PartyMate] §bYou were removed from the party."), kicked);
        } finally {
            TestServer.console("gamerule ETPartySystem false");
        }
    }

    @Test
    void acceptWithNoInviteWhileInAPartyIsNotReportedAsJoining() {
        ServerPlayer host = TestServer.player("PartyHost");
        TestServer.player("PartyGuest");
        TestServer.console("gamerule ETPartySystem true");
        try {
            // The host now leads a party and has no pending invite of its own, so its accept must
            // report an expired invite and never a join.
            TestServer.run(host, "etparty invite PartyGuest");
            String out = TestServer.run(host, "etparty accept");
            assertTrue(out.contains("That invite has expired."), out);
            assertFalse(out.contains("You joined the party."), out);
        } finally {
            TestServer.console("gamerule ETPartySystem false");
        }
    }

    @Test
    void refusedWhileTheGameruleIsOffAndOnABadArgument() {
        ServerPlayer player = TestServer.player("PartyGate");
        TestServer.console("gamerule ETPartySystem false");
        assertTrue(TestServer.run(player, "etparty").contains("[PartyGate] The party system is disabled on this server."));
        // The gamerule is off here, yet a value that is not a valid argument is reported as an
        // argument error rather than with the disabled notice.
        assertTrue(TestServer.run(player, "etparty shareep maybe").contains("[PartyGate] Invalid value 'maybe'"));
    }
}
