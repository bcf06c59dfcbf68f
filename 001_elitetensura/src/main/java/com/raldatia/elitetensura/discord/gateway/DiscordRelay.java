/*
 * Handles one MESSAGE_CREATE payload. A message from the configured relay channel whose author is
 * not a bot or webhook is either run as a command, with the reply posted back to the channel as an
 * embed through the bot REST API, or broadcast to all players as a colored system chat line. The
 * broadcast goes through server.execute because the gateway calls this from its WebSocket listener
 * thread.
 */
package com.raldatia.elitetensura.discord.gateway;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETDiscordConfig;
import com.raldatia.elitetensura.discord.DiscordBotApi;
import com.raldatia.elitetensura.discord.DiscordEmbed;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;

/**
 * Relays channel messages into in-game chat with a configurable prefix.
 * Ignores bot authors and webhook messages, and answers messages starting
 * with the configured command prefix through the bot REST API.
 */
public final class DiscordRelay {
    private DiscordRelay() { }

    public static void handle(MinecraftServer server, String relayChannelId, JsonObject d) {
        if (d == null) return;
        String channelId = d.has("channel_id") ? d.get("channel_id").getAsString() : "";
        // A null or blank relay channel turns relaying off entirely.
        if (relayChannelId == null || relayChannelId.isBlank() || !relayChannelId.equals(channelId)) return;

        JsonObject author = d.has("author") && d.get("author").isJsonObject() ? d.getAsJsonObject("author") : null;
        if (author == null) return;
        // Skipping bot authors keeps the bot's own command replies from being relayed or handled
        // again.
        if (author.has("bot") && author.get("bot").getAsBoolean()) return;
        if (d.has("webhook_id")) return;

        String content = d.has("content") && !d.get("content").isJsonNull() ? d.get("content").getAsString() : "";
        if (content.isBlank()) return;

        var s = ETDiscordConfig.settings();

        String prefix = s.commandPrefix == null ? "" : s.commandPrefix;
        // For example, prefix "!" with content "!list" runs a command, and that message is not
        // shown in game.
        if (s.commandsEnabled && !prefix.isBlank() && content.startsWith(prefix)) {
            DiscordCommands.run(server, content, prefix).thenAccept(reply -> {
                // A null reply means the command produced nothing to post.
                if (reply == null) return;
                DiscordEmbed embed = new DiscordEmbed(reply.title(), reply.body(), s.chatColor, "Bot");
                String json = embed.toJson(s.useEmbeds, "", "");
                DiscordBotApi.sendChannelJson(s.botToken, channelId, json);
            }).exceptionally(ex -> {
                EliteTensuraAddon.LOGGER.warn("[Discord] Command reply failed", ex);
                return null;
            });
            return;
        }

        String name = resolveDisplayName(d, author, s.relayUseServerDisplayName);
        String body = content;
        // Removes § together with the next character, so Discord text cannot apply Minecraft
        // formatting codes.
        body = body.replaceAll("§.", "");
        // A 300-character message becomes its first 256 characters plus "…", 257 in total.
        if (body.length() > 256) body = body.substring(0, 256) + "…";
        final String safeBody = body;
        final String safePrefix = s.relayPrefix == null ? "" : s.relayPrefix;

        server.execute(() -> {
            MutableComponent msg = Component.literal(safePrefix)
                    .withStyle(ChatFormatting.BLUE)
                    .append(Component.literal(name + ": ").withStyle(ChatFormatting.AQUA))
                    .append(Component.literal(safeBody).withStyle(ChatFormatting.WHITE));
            server.getPlayerList().broadcastSystemMessage(msg, false);
        });
    }

    /**
     * Tries the guild nick (only when enabled), then global_name, then username, then "Discord";
     * blank values count as missing.
     */
    private static String resolveDisplayName(JsonObject d, JsonObject author, boolean useServerName) {
        if (useServerName) {
            JsonObject member = d.has("member") && d.get("member").isJsonObject() ? d.getAsJsonObject("member") : null;
            String nick = optString(member, "nick");
            if (nick != null) return nick;
        }
        String global = optString(author, "global_name");
        if (global != null) return global;
        String username = optString(author, "username");
        return username != null ? username : "Discord";
    }

    /**
     * Returns null for a null object, an absent key, JSON null or a blank string, so callers can
     * fall through with a single check.
     */
    private static String optString(JsonObject obj, String key) {
        if (obj == null || !obj.has(key) || obj.get(key).isJsonNull()) return null;
        String v = obj.get(key).getAsString();
        return v.isBlank() ? null : v;
    }
}
