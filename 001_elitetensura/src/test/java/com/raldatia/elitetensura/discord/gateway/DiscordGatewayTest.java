/*
 * Connects a DiscordGateway to a LocalDiscord instance over its websocket and REST ports and
 * checks both directions: channel messages relayed into game chat, and ! commands answered through
 * the REST API. A second test calls DiscordCommands.run directly to check the nation reply.
 * Gateway events and bot posts all land on one queue, so botLine skips ahead to the next bot post.
 * Both tests reset the Discord settings in finally, and the first also shuts the gateway down
 * there.
 */
package com.raldatia.elitetensura.discord.gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.discord.LocalDiscord;
import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETDiscordConfig;
import com.raldatia.elitetensura.nation.NationFixture;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class DiscordGatewayTest {

    @Test
    void gatewayRelaysChannelChatAndAnswersCommandsThroughRest() throws Exception {
        TestServer.player("GatewayWatcher");
        ETDiscordConfig cfg = ConfigRegistry.getConfig(ETDiscordConfig.class);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        DiscordGateway gateway = null;
        try (LocalDiscord discord = new LocalDiscord(0, 0, "test-token", lines::add)) {
            cfg.Discord.enabled = true;
            // A cooldown of 0 lets the back-to-back !list and !uptime both get an answer.
            cfg.Discord.commandCooldownSeconds = 0;
            cfg.Discord.presenceEnabled = false;
            // With embeds off the reply is a plain text line that the startsWith and contains
            // checks can read.
            cfg.Discord.useEmbeds = false;
            cfg.Discord.botToken = "test-token";
            cfg.Discord.apiBaseUrl = "http://127.0.0.1:" + discord.httpPort() + "/api/v10";
            cfg.Discord.gatewayUrl = "ws://127.0.0.1:" + discord.gatewayPort() + "/?v=10&encoding=json";
            // The last argument is the channel the gateway listens to. Only messages tagged 4242
            // below are handled.
            gateway = new DiscordGateway(TestServer.server(), "test-token", "4242");
            gateway.connect();
            // READY must be the first queued line. If the handshake never completes, poll gives
            // null after five seconds and the assertion fails.
            assertEquals("[gateway] READY (intents 33280)", lines.poll(5, TimeUnit.SECONDS),
                    "IDENTIFY carries the token and the guild message and message content intents");

            AtomicReference<String> reply = new AtomicReference<>();
            // capture collects what players are sent while the runnable runs, so the relayed
            // message appears tagged with the watcher's name.
            String chat = TestServer.capture(() -> {
                discord.say("4242 Shuna: hi from §cdiscord");
                discord.say("999 Shuna: !help"); // other channel: ignored
                discord.say("4242 Shuna: !list");
                // If the !help from the other channel had been answered, its reply would be the
                // first bot line and the startsWith check below would fail.
                reply.set(botLine(lines));
                // The bot's own reply comes back through the gateway first: it is not relayed.
                discord.say("4242 Shuna: !uptime");
                // Waiting for the !uptime reply gives the gateway time to receive the bot's own
                // !list reply before capture ends, so the check that it was not relayed is
                // meaningful.
                botLine(lines);
            });
            // The §c sent from the channel is stripped before the line reaches the game.
            assertTrue(chat.contains("[GatewayWatcher] [Discord] Shuna: hi from discord"), chat);
            // The bot's own posts come back over the gateway but never reach game chat.
            assertFalse(chat.contains("[Discord] bot:"), chat);
            assertTrue(reply.get().startsWith("#4242 bot: **Online Players (") && reply.get().contains("GatewayWatcher"), reply.get());
        } finally {
            if (gateway != null) gateway.shutdown();
            cfg.Discord = new ETDiscordConfig.DiscordSettings();
        }
    }

    @Test
    void nationReplyNamesTheReputationTierWithoutColourCodes() {
        NationFixture.found("RelayOwner", "RelayCitizen", "Relayhaven");
        ETDiscordConfig cfg = ConfigRegistry.getConfig(ETDiscordConfig.class);
        cfg.Discord.commandCooldownSeconds = 0;
        try {
            // run returns a future, and join blocks until the reply is ready. The message uses the
            // prefix passed as '!'.
            String body = DiscordCommands.run(TestServer.server(), "!nation Relayhaven", "!").join().body();
            // A newly founded nation has reputation 0, named Neutral, with no § codes in the body.
            assertTrue(body.contains("Reputation Neutral (0)"), body);
        } finally {
            cfg.Discord = new ETDiscordConfig.DiscordSettings();
        }
    }

    /** The next message the bot posted through the REST API, waiting up to 5 s for each line. */
    private static String botLine(BlockingQueue<String> lines) {
        try {
            // The loop ends when a poll waits five seconds without a line, which leads to the
            // AssertionError below.
            for (String line; (line = lines.poll(5, TimeUnit.SECONDS)) != null; ) {
                if (line.contains(" bot: ")) return line;
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored before falling through to the failure.
            Thread.currentThread().interrupt();
        }
        throw new AssertionError("the bot posted no reply");
    }
}
