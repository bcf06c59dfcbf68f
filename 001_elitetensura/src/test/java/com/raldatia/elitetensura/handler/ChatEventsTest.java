/*
 * Checks the trivia chat event end to end on the shared test server. Each test overwrites fields
 * of the live CHATEVENTS config, advances ticks so that a question is asked, and posts chat events
 * on the NeoForge bus. It then asserts on the text printed while those calls run. Both tests
 * replace the config with a fresh default instance in a finally block, because the object is
 * shared by every later test.
 */
package com.raldatia.elitetensura.handler;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.registry.items.ETItems;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;

import org.junit.jupiter.api.Test;

class ChatEventsTest {

    @Test
    void triviaRewardsTheFirstRightAnswerByItsSpeedAndTimesOut() {
        ServerPlayer quick = TestServer.player("TriviaQuick");
        // This is the live config object, so the edits below take effect on the running server at
        // once, without a reload.
        ETMiscConfig.ChatEvents cfg = ConfigRegistry.getConfig(ETMiscConfig.class).CHATEVENTS;
        cfg.PlayersNeeded = 1;
        cfg.INTERVAL_MINS = 0;
        cfg.ANSWER_TIMEOUT = 1;
        // Each entry is "question|answer". The asserts below show the answer part is matched
        // case-insensitively inside a longer message, such as "it was RIMURU of course", and is
        // echoed back in lower case.
        cfg.questions = List.of("Who named the goblins?|Rimuru");
        try {
            // With INTERVAL_MINS 0 and PlayersNeeded 1, one tick is enough for the first question
            // to be printed.
            String asked = TestServer.capture(() -> TestServer.tick(1));
            assertTrue(asked.contains("Question: Who named the goblins?"), asked);

            // A wrong answer must print no success line, which leaves the question open for the
            // right answer that follows.
            String wrong = chat(quick, "Veldora");
            assertFalse(wrong.contains("answered correctly"), wrong);
            String right = chat(quick, "it was RIMURU of course");
            assertTrue(right.contains("[GOLD] TriviaQuick answered correctly! The answer was: rimuru"), right);
            assertTrue(quick.getInventory().countItem(ETItems.eliteKey.get()) >= 1, "a gold answer earns an elite key");

            TestServer.tick(1); // the next question is asked at once
            // This is raised only after the second question has been asked, so it changes the wait
            // before any later question and not the one now pending.
            cfg.INTERVAL_MINS = 60;
            String timedOut = TestServer.capture(() -> TestServer.tick(20)); // ANSWER_TIMEOUT 1 s
            assertTrue(timedOut.contains("Time's up! Nobody answered. The answer was: rimuru"), timedOut);
        } finally {
            // Replacing the whole instance also resets questions and ANSWER_TIMEOUT, not just the
            // two fields this test changed.
            ConfigRegistry.getConfig(ETMiscConfig.class).CHATEVENTS = new ETMiscConfig.ChatEvents();
        }
    }

    @Test
    void triviaWinsStayWithThePlayerAcrossALeaveAndJoin() {
        ETMiscConfig.ChatEvents cfg = ConfigRegistry.getConfig(ETMiscConfig.class).CHATEVENTS;
        cfg.PlayersNeeded = 1;
        cfg.INTERVAL_MINS = 0;
        cfg.questions = List.of("Who named the goblins?|Rimuru");
        try {
            // The count of correct answers must follow the player name through a leave and a
            // rejoin, so the second answer reports 2 rather than 1.
            ServerPlayer player = TestServer.player("TriviaRegular");
            TestServer.tick(1);
            assertTrue(chat(player, "Rimuru").contains("TriviaRegular now has 1 correct answer(s)!"));
            // This removes the player from the server, so the next player() call joins a new
            // ServerPlayer under the same name.
            Main.leave(TestServer.server(), player);

            ServerPlayer back = TestServer.player("TriviaRegular");
            // The first question was already answered, so a tick is needed to ask a new one before
            // the second answer.
            TestServer.tick(1);
            String second = chat(back, "Rimuru");
            assertTrue(second.contains("TriviaRegular now has 2 correct answer(s)!"), second);
        } finally {
            ConfigRegistry.getConfig(ETMiscConfig.class).CHATEVENTS = new ETMiscConfig.ChatEvents();
        }
    }

    /**
     * Posts the text both as the raw message and as its Component, the way a real chat line
     * arrives, and returns everything printed while the handlers run.
     */
    private static String chat(ServerPlayer player, String text) {
        return TestServer.capture(() -> NeoForge.EVENT_BUS.post(new ServerChatEvent(player, text, Component.literal(text))));
    }
}
