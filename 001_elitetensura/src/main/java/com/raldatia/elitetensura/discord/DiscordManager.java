package com.raldatia.elitetensura.discord;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETDiscordConfig;

/**
 * Single entry point for every Discord send. Resolves the category-specific
 * webhook (falling back to the default), applies a per-message identity
 * (username / avatar, falling back to the configured ones) and formats embeds. Enqueues
 * normally; passing {@code sync=true} blocks the caller and is only for the
 * server-stopping message where the queue is about to shut down.
 */
public final class DiscordManager {

    /**
     * The avatar is base + name + "/64.png". For example, player Steve gives <base>Steve/64.png.
     */
    private static final String HEAD_AVATAR_BASE = "https://mc-heads.net/avatar/";

    private DiscordManager() {}

    // ---- Channel convenience methods ----

    public static void worldEvent(String title, String description) {
        post(DiscordCategory.WORLD, title, description);
    }

    public static void nationEvent(String title, String description) {
        post(DiscordCategory.NATION, title, description);
    }

    public static void milestone(String title, String description) {
        post(DiscordCategory.MILESTONE, title, description);
    }

    /** Vanilla death message. */
    public static void death(String message) {
        post(DiscordCategory.DEATH, "Death", message);
    }

    /**
     * Relays a chat line as plain text, sent under the sender's username and avatared
     * with their head. Formatting codes are stripped.
     */
    public static void chat(String sender, String message) {
        // Each '§' is removed together with the character after it. For example, "§aHi §lthere"
        // becomes "Hi there". A null message throws here.
        String cleaned = message.replaceAll("§.", "");
        // The null title and embedOverride=false force plain text for chat whatever useEmbeds
        // says. The sender's name replaces the webhook username.
        post(DiscordCategory.CHAT, null, cleaned, sender, HEAD_AVATAR_BASE + sender + "/64.png", false, false);
    }

    /** Join notice, honoring the single join/leave toggle. */
    public static void playerJoin(String name) {
        if (!ETDiscordConfig.settings().joinLeaveEnabled) return;
        // Posted to WORLD, so the world category toggle and URL also apply on top of
        // joinLeaveEnabled.
        post(DiscordCategory.WORLD, null, "joined the game", name, HEAD_AVATAR_BASE + name + "/64.png", false, false);
    }

    /** Leave notice, honoring the single join/leave toggle. */
    public static void playerLeave(String name) {
        if (!ETDiscordConfig.settings().joinLeaveEnabled) return;
        post(DiscordCategory.WORLD, null, "left the game", name, HEAD_AVATAR_BASE + name + "/64.png", false, false);
    }

    /** Online notice, honoring the single server-status toggle. */
    public static void serverStarted() {
        if (!ETDiscordConfig.settings().serverStatusEnabled) return;
        post(DiscordCategory.WORLD, "Server", "🟢 Server is now online.", null, null, false);
    }

    /**
     * Offline notice, sent <em>synchronously</em> so it reaches Discord before
     * the server finishes shutting down.
     */
    public static void serverStopping() {
        if (!ETDiscordConfig.settings().serverStatusEnabled) return;
        // sync=true runs the POST on the calling thread and can block it for up to the 10 s
        // connect plus 15 s request timeouts.
        post(DiscordCategory.WORLD, "Server", "🔴 Server is shutting down.", null, null, true);
    }

    // ---- Core send ----

    /** Default identity (no per-message username/avatar override), async. */
    public static void post(DiscordCategory category, String title, String message) {
        post(category, title, message, null, null, false);
    }

    /**
     * Sends to the given category's webhook with an optional per-message username and
     * avatar. Blank/null {@code username}/{@code avatarUrl} falls back to the configured
     * globals.
     */
    public static void post(DiscordCategory category, String title, String message,
                            String username, String avatarUrl) {
        post(category, title, message, username, avatarUrl, false);
    }

    /**
     * Full-control send. {@code sync=true} blocks until the payload is delivered or fails —
     * only used for the shutdown message where the queue is about to stop.
     */
    public static void post(DiscordCategory category, String title, String message,
                            String username, String avatarUrl, boolean sync) {
        post(category, title, message, username, avatarUrl, sync, null);
    }

    /**
     * Full-control send including a per-message embed/text override. A non-null
     * {@code embedOverride} forces embed vs plain-text for this message only; the
     * global setting applies otherwise.
     */
    public static void post(DiscordCategory category, String title, String message,
                            String username, String avatarUrl, boolean sync, Boolean embedOverride) {
        ETDiscordConfig.DiscordSettings cfg = ETDiscordConfig.settings();
        // The global switch is checked first, then the category toggle. If either is off, the
        // message is dropped without logging.
        if (!cfg.enabled || !category.isEnabled(cfg)) return;

        String url = category.resolveUrl(cfg);
        // An empty URL means neither an override nor a default is set, so nothing is queued.
        if (url.isBlank()) return;

        String name = (username != null && !username.isBlank()) ? username : cfg.webhookUsername;
        String avatar = (avatarUrl != null && !avatarUrl.isBlank()) ? avatarUrl : cfg.webhookAvatarUrl;
        // A null override means "use config". TRUE or FALSE decides for this message only.
        boolean embeds = (embedOverride != null) ? embedOverride : cfg.useEmbeds;
        // The category label goes into the embed footer, between the addon name and the clock.
        String body = new DiscordEmbed(title, message, category.color(cfg), category.label())
                .toJson(embeds, name, avatar);
        if (cfg.debug) {
            // Only the category and message text are logged; the URL and the full payload are not.
            EliteTensuraAddon.LOGGER.info("[Discord] {} -> {}", category, message);
        }
        // The sync path skips the queue, so a 429 there drops the payload instead of retrying.
        if (sync) {
            WebhookClient.get().sendNow(url, body);
        } else {
            WebhookClient.get().enqueue(url, body);
        }
    }
}
