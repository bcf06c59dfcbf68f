/*
 * Drives the party screen end to end against the test server. The client logs in as a leader and
 * invites an online player from the screen, and the server's roster packet is fed back into the
 * client handler. The leader's buttons for sharing and kicking then act on that member. Chat
 * captured from the server is checked at each step, and the party game rule is on only while the
 * test runs.
 */
package com.raldatia.elitetensura.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.ClientSide;
import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.client.party.PartyClientState;
import com.raldatia.elitetensura.network.handler.PartyRosterHandler;
import com.raldatia.elitetensura.network.packet.s2c.PartyRosterPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** The party screen invites online players, and once they join its leader buttons act on them. */
class PartyScreenTest {

    @AfterAll
    static void leave() {
        // Logs out both accounts once all tests have run: the invited mate as well as the client's
        // leader.
        ClientSide.leave("AaaNetPartyMate", "NetPartyLead");
    }

    @Test
    void leaderInvitesFromTheScreenThenTogglesSharingAndKicks() {
        TestServer.console("gamerule ETPartySystem true");
        try {
            // Sorts first among the online players, so its invite row is on screen.
            ServerPlayer mate = TestServer.player("AaaNetPartyMate");
            ServerPlayer lead = ClientSide.logIn("NetPartyLead");
            Minecraft mc = Minecraft.getInstance();
            // Fires a logging-out event for the current player so the client's party state starts
            // empty rather than holding a roster from an earlier test.
            PartyClientState.onLoggingOut(new ClientPlayerNetworkEvent.LoggingOut(mc.player));
            mc.setScreen(new PartyScreen());

            String invited = TestServer.capture(() -> ClientSide.button("Invite").onPress());
            assertTrue(invited.contains("[AaaNetPartyMate] §bNetPartyLead invited you"), invited);
            TestServer.run(mate, "etparty accept");
            // Once the mate accepts, the server sends the leader a roster; two members means the
            // leader plus the mate.
            PartyRosterPacket roster = PacketDistributor.lastReceived(lead, PartyRosterPacket.PACKET_TYPE);
            assertEquals(2, roster.members().size());
            // Handling the roster, then ticking and rendering the screen, lets it rebuild its
            // member rows so the Share EP and Kick buttons exist.
            PartyRosterHandler.handlePartyRoster(ClientSide.overWire(roster), ClientSide.CONTEXT);
            mc.screen.tick();
            mc.screen.render(new GuiGraphics(), 0, 0, 0f);

            TestServer.tick(4); // party actions are four ticks apart at least
            // The button's label carries the current sharing flag, so it is built from the roster;
            // pressing it makes the server send a roster with the flag flipped.
            ClientSide.button("Share EP: options." + (roster.shareEp() ? "on" : "off")).onPress();
            assertTrue(PacketDistributor.lastReceived(lead, PartyRosterPacket.PACKET_TYPE).shareEp() != roster.shareEp());

            TestServer.tick(4);
            String kicked = TestServer.capture(() -> ClientSide.button("Kick").onPress());
            assertTrue(kicked.contains("[AaaNetPartyMate] §bYou were removed from the party."), kicked);
            PartyRosterHandler.handlePartyRoster(PacketDistributor.lastReceived(lead, PartyRosterPacket.PACKET_TYPE), ClientSide.CONTEXT);
            mc.screen.tick();
            // ClientSide.button throws AssertionError when no button has the label, so this proves
            // the Kick row went away once the post-kick roster was handled.
            assertThrows(AssertionError.class, () -> ClientSide.button("Kick"));
            mc.setScreen(null);
        } finally {
            // Runs in finally so the rule is off again for later tests even when an assertion
            // fails.
            TestServer.console("gamerule ETPartySystem false");
        }
    }
}
