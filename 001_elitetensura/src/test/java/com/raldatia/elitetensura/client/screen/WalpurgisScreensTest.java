/*
 * Exercises the Walpurgis council screens from the client. It covers the council board's vote and
 * motion buttons, the motion form's validation and focus handling, and the duel target and
 * challenge screens. No banquet runs during these tests, so each action that reaches the server
 * comes back as a refusal in chat. The tests check that text and which screen is left open
 * afterwards.
 */
package com.raldatia.elitetensura.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.raldatia.elitetensura.ClientSide;
import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.network.handler.DuelStateHandler;
import com.raldatia.elitetensura.network.handler.DuelTargetHandler;
import com.raldatia.elitetensura.network.packet.s2c.DuelStatePacket;
import com.raldatia.elitetensura.network.packet.s2c.DuelTargetPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * The council's screens send their votes, motions and challenges to the server. No banquet is convened
 * here (the council is server-wide state), so the council answers each with its refusal.
 */
class WalpurgisScreensTest {

    @AfterAll
    static void leave() {
        // Logs out all four accounts used below, including the rival made with TestServer.player
        // rather than logged in on the client.
        ClientSide.leave("NetCouncillor", "NetRival", "NetDuelist", "NetDrafter");
    }

    @Test
    void councilBoardVoteAndMotionReachTheCouncil() {
        ClientSide.logIn("NetCouncillor");
        Minecraft mc = Minecraft.getInstance();
        CouncilBoardScreen.open();
        mc.screen.render(new GuiGraphics(), 0, 0, 0f);
        String out = TestServer.capture(() -> ClientSide.button("AYE").onPress());
        // The refusal text proves the AYE press reached the server as a vote.
        assertTrue(out.contains("[NetCouncillor] [Walpurgis] Your vote could not be recorded."), out);

        // The motion button replaces the board with the submit form.
        ClientSide.button("+ Motion").onPress();
        AgendaSubmitScreen motion = assertInstanceOf(AgendaSubmitScreen.class, mc.screen);
        out = TestServer.capture(() -> ClientSide.button("Submit Motion").onPress()); // no title: kept on the form
        // An empty capture means the server printed nothing to anyone, and the same form object
        // stays on screen.
        assertEquals("", out);
        assertEquals(motion, mc.screen);
        // The title box is found by its message label, not by its position among the children.
        EditBox title = (EditBox) motion.children().stream()
                .filter(w -> w instanceof EditBox b && b.getMessage().getString().equals("Title")).findFirst().orElseThrow();
        ClientSide.button("<").onPress(); // back from Territorial Claim (which wants corners) to Free Topic
        // Focus goes to the title first, because charTyped feeds the focused widget.
        motion.setFocused(title);
        "Tax the Orcs".chars().forEach(c -> motion.charTyped((char) c, 0));
        out = TestServer.capture(() -> ClientSide.button("Submit Motion").onPress());
        // This refusal comes from the server, so the titled motion was sent; the form closes even
        // though it was refused.
        assertTrue(out.contains("[NetCouncillor] [Walpurgis] Motions can only be submitted during the Agenda phase."), out);
        assertNull(mc.screen);
    }

    @Test
    void tabFromTheTitleMovesTypingToTheDescription() {
        ClientSide.logIn("NetDrafter");
        AgendaSubmitScreen.open();
        AgendaSubmitScreen motion = assertInstanceOf(AgendaSubmitScreen.class, Minecraft.getInstance().screen);
        EditBox title = (EditBox) motion.children().stream()
                .filter(w -> w instanceof EditBox b && b.getMessage().getString().equals("Title")).findFirst().orElseThrow();
        EditBox description = (EditBox) motion.children().stream()
                .filter(w -> w instanceof EditBox b && b.getMessage().getString().equals("Description")).findFirst().orElseThrow();
        motion.setFocused(title);
        motion.keyPressed(258, 0, 0); // Tab
        "10,20 30,40".chars().forEach(c -> motion.charTyped((char) c, 0));
        // The typed text landing in the description box and not the title shows Tab moved the
        // focus.
        assertEquals("10,20 30,40", description.getValue());
        // Closing the screen keeps it from carrying over into the next test.
        Minecraft.getInstance().setScreen(null);
    }

    @Test
    void duelScreensSendTheChallengeAndTheAnswer() {
        ServerPlayer rival = TestServer.player("NetRival");
        ClientSide.logIn("NetDuelist");
        Minecraft mc = Minecraft.getInstance();
        // The target packet pairs the rival's UUID with its display name; the name labels the
        // button pressed next.
        DuelTargetHandler.handle(ClientSide.overWire(new DuelTargetPacket(List.of(rival.getUUID()), List.of("NetRival"))), ClientSide.CONTEXT);
        assertInstanceOf(DuelTargetScreen.class, mc.screen);
        mc.screen.render(new GuiGraphics(), 0, 0, 0f);
        String out = TestServer.capture(() -> ClientSide.button("NetRival").onPress());
        // Picking a target is refused because no tied vote is pending, and the target screen
        // closes.
        assertTrue(out.contains("[NetDuelist] [Combat Clause] No tied vote is pending."), out);
        assertNull(mc.screen);

        // A CHALLENGED notification naming the rival and this player opens the challenge screen;
        // this packet goes to the handler directly, not through overWire.
        DuelStateHandler.handle(new DuelStatePacket(DuelStatePacket.DuelNotification.CHALLENGED, "NetRival", "NetDuelist"), ClientSide.CONTEXT);
        assertInstanceOf(DuelChallengeScreen.class, mc.screen);
        mc.screen.render(new GuiGraphics(), 0, 0, 0f);
        out = TestServer.capture(() -> ClientSide.button("Accept").onPress());
        assertTrue(out.contains("[NetDuelist] [Combat Clause] No pending challenge to respond to."), out);
        // Accept removes the challenge screen; the test only requires that the challenge is no
        // longer showing, not that no screen is open.
        assertFalse(mc.screen instanceof DuelChallengeScreen);

        // Escape answers as Decline does.
        DuelStateHandler.handle(new DuelStatePacket(DuelStatePacket.DuelNotification.CHALLENGED, "NetRival", "NetDuelist"), ClientSide.CONTEXT);
        out = TestServer.capture(() -> mc.screen.keyPressed(256, 0, 0));
        assertTrue(out.contains("[NetDuelist] [Combat Clause] No pending challenge to respond to."), out);
        assertNull(mc.screen);

        // A duel that starts closes a challenge still showing.
        DuelStateHandler.handle(new DuelStatePacket(DuelStatePacket.DuelNotification.CHALLENGED, "NetRival", "NetDuelist"), ClientSide.CONTEXT);
        // The STARTED notification closes the challenge screen that was still open.
        DuelStateHandler.handle(new DuelStatePacket(DuelStatePacket.DuelNotification.STARTED, "", ""), ClientSide.CONTEXT);
        assertNull(mc.screen);
    }
}
