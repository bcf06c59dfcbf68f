package com.raldatia.elitetensura.discord;

import com.raldatia.elitetensura.configs.ETDiscordConfig;

import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * Send channels. Each category resolves its target webhook by checking a
 * per-category override; if blank it falls back to the default
 * webhook URL, so admins can point a single URL at every channel or split
 * only the channels they care about. Each category also carries its own
 * enabled toggle and embed color from {@link ETDiscordConfig.DiscordSettings}.
 */
public enum DiscordCategory {

    /**
     * Each constant supplies three reads from the settings: its URL override, its enabled toggle
     * and its embed color.
     */
    WORLD(s -> s.worldUrl, s -> s.worldEnabled, s -> s.worldColor),
    NATION(s -> s.nationUrl, s -> s.nationEnabled, s -> s.nationColor),
    MILESTONE(s -> s.milestoneUrl, s -> s.milestoneEnabled, s -> s.milestoneColor),
    CHAT(s -> s.chatUrl, s -> s.chatEnabled, s -> s.chatColor),
    DEATH(s -> s.deathUrl, s -> s.deathEnabled, s -> s.deathColor);

    private final Function<ETDiscordConfig.DiscordSettings, String> override;
    private final Predicate<ETDiscordConfig.DiscordSettings> toggle;
    private final ToIntFunction<ETDiscordConfig.DiscordSettings> color;

    DiscordCategory(Function<ETDiscordConfig.DiscordSettings, String> override,
                    Predicate<ETDiscordConfig.DiscordSettings> toggle,
                    ToIntFunction<ETDiscordConfig.DiscordSettings> color) {
        this.override = override;
        this.toggle = toggle;
        this.color = color;
    }

    /**
     * Never returns null. It gives the override if non-blank, else the default URL, else "".
     * Callers treat "" as "do not send".
     */
    public String resolveUrl(ETDiscordConfig.DiscordSettings cfg) {
        String specific = override.apply(cfg);
        if (specific != null && !specific.isBlank()) return specific;
        String defaultWebhookUrl = cfg.defaultWebhookUrl;
        return (defaultWebhookUrl == null || defaultWebhookUrl.isBlank()) ? "" : defaultWebhookUrl;
    }

    public boolean isEnabled(ETDiscordConfig.DiscordSettings cfg) {
        return toggle.test(cfg);
    }

    public int color(ETDiscordConfig.DiscordSettings cfg) {
        return color.applyAsInt(cfg);
    }

    public String label() {
        // Used as the footer event text. For example, MILESTONE gives "Milestone" and DEATH gives
        // "Death".
        return name().charAt(0) + name().substring(1).toLowerCase();
    }
}
