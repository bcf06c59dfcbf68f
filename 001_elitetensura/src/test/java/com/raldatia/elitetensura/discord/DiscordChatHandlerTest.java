/*
 * Starts a LocalDiscord server with ports of 0, points the webhook URLs in the live config at its
 * HTTP port, and checks what is posted for a join, a chat message and a world event. Each post
 * reaches the queue as one line that starts with the webhook path. The test waits up to five
 * seconds for each line. In finally, the Discord section is replaced with fresh default settings.
 */
package com.raldatia.elitetensura.discord;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.discord.LocalDiscord;
import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETDiscordConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;

import org.junit.jupiter.api.Test;

class DiscordChatHandlerTest {

    @Test
    void chatAndJoinsReachTheirWebhooksByCategory() throws Exception {
        TestServer.server();
        ETDiscordConfig cfg = ConfigRegistry.getConfig(ETDiscordConfig.class);
        BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        try (LocalDiscord discord = new LocalDiscord(0, 0, "bot-token", posts::add)) {
            // Each hook path ends in a distinct id/token pair, and that pair opens the posted
            // line, so the assertions can tell the hooks apart.
            String webhooks = "http://127.0.0.1:" + discord.httpPort() + "/api/webhooks/";
            cfg.Discord.enabled = true;
            cfg.Discord.defaultWebhookUrl = webhooks + "1/default";
            // Only chat gets its own hook, so the join below falls back to the default one.
            cfg.Discord.chatUrl = webhooks + "2/chat";
            ServerPlayer talker = TestServer.player("DiscordTalker");
            // Creating the player fires the join, so the first post is expected before any chat is
            // sent.
            assertEquals("#1/default DiscordTalker: joined the game", posts.poll(5, TimeUnit.SECONDS),
                    "a join goes to the world category, i.e. the default hook");

            chat(talker, "§aHello §lthere");
            assertEquals("#2/chat DiscordTalker: Hello there", posts.poll(5, TimeUnit.SECONDS), "formatting codes are stripped");

            // A disabled category sends nothing: the next post is the world embed after it.
            cfg.Discord.chatEnabled = false;
            // This message must not be posted. If it were, the next poll would return it instead
            // of the world event.
            chat(talker, "not relayed");
            DiscordManager.worldEvent("Starfall", "A star fell.");
            // A world event is sent as an embed through the default hook, and appears in the line
            // with its title in bold.
            assertEquals("#1/default webhook: **Starfall** A star fell.", posts.poll(5, TimeUnit.SECONDS));
        } finally {
            // Replacing the whole settings object resets every field this test changed.
            cfg.Discord = new ETDiscordConfig.DiscordSettings();
        }
    }

    /**
     * Posts the same event the server fires for player chat, with the raw text and the component
     * holding the same string, so the chat handler runs as it would for a real message.
     */
    private static void chat(ServerPlayer player, String text) {
        NeoForge.EVENT_BUS.post(new ServerChatEvent(player, text, Component.literal(text)));
    }
}
