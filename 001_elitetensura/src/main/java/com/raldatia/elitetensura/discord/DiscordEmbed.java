package com.raldatia.elitetensura.discord;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Builds a Discord webhook payload as a JSON string. Sends either a single
 * colored embed (category color bar, title, description, footer
 * with the local time) or a plain content message, depending on the
 * {@code useEmbeds} flag passed to {@link #toJson}.
 */
public final class DiscordEmbed {

    /**
     * 24-hour hours:minutes, taken from the server's default time zone.
     */
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");

    private final String title;
    private final String description;
    private final int color;
    private final String footerEvent;

    public DiscordEmbed(String title, String description, int color, String footerEvent) {
        this.title = title;
        this.description = description;
        this.color = color;
        this.footerEvent = footerEvent;
    }

    public String toJson(boolean useEmbeds, String username, String avatarUrl) {
        JsonObject root = new JsonObject();
        if (username != null && !username.isBlank()) root.addProperty("username", username);
        if (avatarUrl != null && !avatarUrl.isBlank()) root.addProperty("avatar_url", avatarUrl);

        if (useEmbeds) {
            JsonObject embed = new JsonObject();
            if (title != null && !title.isBlank()) embed.addProperty("title", title);
            // A null description is omitted, but an empty string is still sent.
            if (description != null) embed.addProperty("description", description);
            embed.addProperty("color", color);
            // ISO-8601 UTC instant. Discord shows it in the viewer's zone, while the footer clock
            // shows server-local time.
            embed.addProperty("timestamp", Instant.now().toString());

            JsonObject footer = new JsonObject();
            // For example, footerEvent "World" at 14:05 gives "Elite Tensura Addon • World •
            // 14:05". A blank event gives "Elite Tensura Addon • 14:05".
            footer.addProperty("text", "Elite Tensura Addon"
                    + " • " + (footerEvent == null || footerEvent.isBlank() ? "" : footerEvent + " • ")
                    + LocalTime.now().format(CLOCK));
            embed.add("footer", footer);

            JsonArray embeds = new JsonArray();
            embeds.add(embed);
            root.add("embeds", embeds);
            // Suppress any pings from the embed text.
            root.add("allowed_mentions", emptyMentions());
        } else {
            // Plain message mode: compose "**Title** description" as the content body.
            StringBuilder content = new StringBuilder();
            if (title != null && !title.isBlank()) content.append("**").append(title).append("** ");
            if (description != null) content.append(description);
            // With a blank title and a null description, the content is an empty string.
            root.addProperty("content", content.toString());
            // Plain text gets the same empty mention list, so names or @everyone typed in chat
            // never ping.
            root.add("allowed_mentions", emptyMentions());
        }
        return root.toString();
    }

    /**
     * Returns a fresh object on each call. An empty "parse" array means no mention type is
     * resolved.
     */
    private static JsonObject emptyMentions() {
        JsonObject mentions = new JsonObject();
        mentions.add("parse", new JsonArray());
        return mentions;
    }
}
