package com.raldatia.elitetensura.discord;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldatia.elitetensura.LocalHttp;
import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETDiscordConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;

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
        try (LocalHttp discord = new LocalHttp(r -> new byte[0])) {
            cfg.Discord.enabled = true;
            cfg.Discord.defaultWebhookUrl = discord.url() + "/api/webhooks/1/default";
            cfg.Discord.chatUrl = discord.url() + "/api/webhooks/2/chat";
            ServerPlayer talker = TestServer.player("DiscordTalker");
            LocalHttp.Request joined = discord.next();
            assertEquals("/api/webhooks/1/default", joined.uri(), "a join goes to the world category, i.e. the default hook");
            JsonObject join = JsonParser.parseString(joined.body()).getAsJsonObject();
            assertEquals("DiscordTalker", join.get("username").getAsString());
            assertEquals("joined the game", join.get("content").getAsString());

            chat(talker, "§aHello §lthere");
            LocalHttp.Request chat = discord.next();
            assertEquals("POST", chat.method());
            assertEquals("/api/webhooks/2/chat", chat.uri());
            assertEquals("application/json", chat.headers().getFirst("Content-Type"));
            JsonObject body = JsonParser.parseString(chat.body()).getAsJsonObject();
            assertEquals("Hello there", body.get("content").getAsString(), "formatting codes are stripped");
            assertTrue(body.get("avatar_url").getAsString().endsWith("/avatar/DiscordTalker/64.png"));

            // A disabled category sends nothing: the next request is the world post after it.
            cfg.Discord.chatEnabled = false;
            chat(talker, "not relayed");
            DiscordManager.worldEvent("Starfall", "A star fell.");
            LocalHttp.Request world = discord.next();
            assertEquals("/api/webhooks/1/default", world.uri());
            JsonObject embed = JsonParser.parseString(world.body()).getAsJsonObject().getAsJsonArray("embeds").get(0).getAsJsonObject();
            assertEquals("Starfall", embed.get("title").getAsString());
            assertEquals("A star fell.", embed.get("description").getAsString());
        } finally {
            cfg.Discord = new ETDiscordConfig.DiscordSettings();
        }
    }

    private static void chat(ServerPlayer player, String text) {
        NeoForge.EVENT_BUS.post(new ServerChatEvent(player, text, Component.literal(text)));
    }
}
