/*
 * Holds every setting for a Discord bridge: which kinds of outbound webhook posts are sent and
 * where they go, how those posts look, and a two-way bot that relays one channel into game chat,
 * answers read-only commands and shows a live player count. The master switch sits above
 * everything, each post category also needs its own flag, and a category URL left blank falls back
 * to defaultWebhookUrl. Other code reads the values through settings(), which never returns null,
 * so callers need no null check even before the config is registered.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

/**
 * Discord bridge sources.
 * - {@link DiscordSettings} : outbound world-event / nation / milestone relay + optional two-way bot chat bridge
 */
public class ETDiscordConfig extends ManasConfig {
    /**
     * The single sub-config instance that settings() returns when this config has been registered.
     */
    public ETDiscordConfig.DiscordSettings Discord = new ETDiscordConfig.DiscordSettings();

    @Override
    public String getFileName() {
        return "tensura/EliteTensura/DiscordConfig";
    }

    /** Live settings — registered copy if loaded, else defaults. */
    public static ETDiscordConfig.DiscordSettings settings() {
        // When ConfigRegistry yields no loaded instance, a brand-new ETDiscordConfig is built on
        // every call. Changes made to that fallback object are lost by the next call, and its
        // enabled flag is false.
        ETDiscordConfig cfg = ConfigRegistry.getConfig(ETDiscordConfig.class);
        return cfg != null ? cfg.Discord : new ETDiscordConfig().Discord;
    }

    public static class DiscordSettings extends ManasSubConfig {

        // ==================== MASTER / ROUTING ====================
        @Comment("Master switch. When false, no Discord traffic is sent or received at all.") public boolean enabled = false;

        /**
         * Routing rule for each category: a blank override uses this URL, and a category with both
         * blank has nowhere to post. Example: worldUrl blank and defaultWebhookUrl set, so world
         * posts go to the default webhook; set worldUrl as well and world posts go there instead.
         */
        @Comment("Default webhook URL used by every enabled category that has no override below. Blank = no default.") public String defaultWebhookUrl = "";

        @Comment("Override webhook URL for world events (calamity, dungeon, awakenings). Blank = use default.") public String worldUrl = "";
        @Comment("Override webhook URL for nation / diplomacy events. Blank = use default.") public String nationUrl = "";
        @Comment("Override webhook URL for player milestones (records, achievements). Blank = use default.") public String milestoneUrl = "";
        @Comment("Override webhook URL for in-game chat relay (MC -> Discord). Blank = use default.") public String chatUrl = "";
        @Comment("Override webhook URL for player death messages. Blank = use default.") public String deathUrl = "";

        /**
         * These flags work on top of enabled: a world post needs both enabled and worldEnabled to
         * be true, plus a URL from worldUrl or the default.
         */
        @Comment("Send world-event posts to Discord.") public boolean worldEnabled = true;
        @Comment("Send nation/diplomacy posts to Discord.") public boolean nationEnabled = true;
        @Comment("Send milestone posts to Discord.") public boolean milestoneEnabled = true;
        @Comment("Relay in-game chat to Discord.") public boolean chatEnabled = true;
        @Comment("Send player death messages to Discord.") public boolean deathEnabled = true;

        @Comment("Post the server online/offline announcements (started / stopping). Master 'enabled' still applies on top.")
        public boolean serverStatusEnabled = true;
        @Comment("Post player join/leave messages to the world channel (with the player's head avatar). Master 'enabled' + worldEnabled still apply.")
        public boolean joinLeaveEnabled = true;

        // ==================== MILESTONE FILTERS / EXTRAS ====================
        @Comment("Minimum title rarity posted to the milestone channel: COMMON, UNCOMMON, RARE, EPIC, LEGENDARY, "
                + "MYTHIC, UNIQUE, HARDCORE, CURSED. Blank disables title posts entirely. Without a floor every common "
                + "title would post and drown the channel.")
        public String milestoneTitleRarityFloor = "LEGENDARY";

        /**
         * A single text value holding comma-separated ids. With the default, only the crate whose
         * id is elite posts; a value such as "elite,vote" would post both crates.
         */
        @Comment("Comma-separated crate ids whose opened reward is posted to the milestone channel. Blank = none.")
        public String milestoneCrateIds = "elite";

        // ==================== TENSURA FLAVOR (post into existing channels) ====================
        @Comment("Post race evolutions (e.g. Ogre -> Kijin) to the milestone channel.") public boolean tensuraRaceEvolutionEnabled = true;
        @Comment("Post Unique / Ultimate skill masteries to the milestone channel.") public boolean tensuraSkillMasteryEnabled = true;
        @Comment("Post spirit contract upgrades to the milestone channel.") public boolean tensuraSpiritLevelEnabled = true;
        /**
         * Levels are listed from lowest to highest, so the default GREATER lets GREATER and LORD
         * upgrades post and drops LESSER and MEDIUM.
         */
        @Comment("Minimum spirit level posted: LESSER, MEDIUM, GREATER, LORD. Blank posts every upgrade.") public String tensuraSpiritLevelFloor = "GREATER";
        @Comment("Post Harvest Festival entry (the Demon Lord awakening feast) to the world channel.") public boolean tensuraHarvestFestivalEnabled = true;
        @Comment("Post Possession skill takeovers to the world channel.") public boolean tensuraPossessionEnabled = true;
        @Comment("Post player-to-player namings to the milestone channel.") public boolean tensuraNamingEnabled = true;
        @Comment("Post Demon Lord / True Hero awakenings to the milestone channel.") public boolean tensuraAwakeningEnabled = true;

        // ==================== EMBEDS ====================
        @Comment("Use rich embeds. When false, posts plain text content instead.") public boolean useEmbeds = true;
        /**
         * Each color is one int of the form R*65536 + G*256 + B. For 0xE84D4D that is 232*65536 +
         * 77*256 + 77 = 15224141, so a hex color has to be converted the same way before it is
         * written here.
         */
        @Comment("Embed accent color for world events (decimal RGB, e.g. 0xE84D4D = 15224141).") public int worldColor = 15224141;
        @Comment("Embed accent color for nation events (decimal RGB).") public int nationColor = 3447003;
        @Comment("Embed accent color for milestones (decimal RGB).") public int milestoneColor = 15844367;
        @Comment("Embed accent color for chat relay (decimal RGB).") public int chatColor = 9807270;
        @Comment("Embed accent color for deaths (decimal RGB).") public int deathColor = 2829617;

        // ==================== WEBHOOK APPEARANCE ====================
        @Comment("Optional display name for outbound webhook posts. Blank = Discord uses the webhook's configured name.") public String webhookUsername = "";
        @Comment("Optional avatar image URL for outbound webhook posts. Blank = webhook default.") public String webhookAvatarUrl = "";

        // ==================== TWO-WAY (BOT) ====================
        @Comment("Enable the two-way bot (Discord -> MC chat relay). Requires botToken and relayChannelId.") public boolean botEnabled = false;
        /**
         * Stored as plain text in this config file next to the other settings. Per its comment,
         * botEnabled needs this value and relayChannelId both filled in.
         */
        @Comment("Discord bot token. KEEP SECRET. The MESSAGE_CONTENT privileged intent must be enabled in the Developer Portal.") public String botToken = "";
        /**
         * Held as text rather than as a number, so the id is written in quotes and this class does
         * no numeric parsing of it.
         */
        @Comment("Numeric Discord channel ID whose messages relay into in-game chat.") public String relayChannelId = "";
        /**
         * The REST base and the gateway address below each carry API version 10. Keep them in step
         * when either one is changed.
         */
        @Comment("Discord bot REST API base address.") public String apiBaseUrl = "https://discord.com/api/v10";
        @Comment("Discord gateway address.") public String gatewayUrl = "wss://gateway.discord.gg/?v=10&encoding=json";
        @Comment("Prefix shown before relayed Discord messages in MC chat. Include any trailing space you want.") public String relayPrefix = "[Discord] ";
        @Comment("Name shown for relayed Discord users. true = server display name (guild nickname, falls back to global name then username); false = global display name (falls back to username).") public boolean relayUseServerDisplayName = true;

        // ==================== BOT COMMANDS (read-only, relay channel) ====================
        @Comment("Answer read-only commands (e.g. !list, !tps, !uptime, !leaderboard, !nation, !season, !player, "
                + "!help) typed in the relay channel. Requires the bot.") public boolean commandsEnabled = true;
        /**
         * A relay-channel message counts as a command only when it starts with this text. With
         * "!", the message "!tps" is a command and "tps" is not.
         */
        @Comment("Prefix that marks a relay-channel message as a bot command.") public String commandPrefix = "!";
        @Comment("Answer !leaderboard [board] [n] (all boards when no board is given).") public boolean commandLeaderboard = true;
        @Comment("Answer !nation <name>.") public boolean commandNation = true;
        @Comment("Answer !season.") public boolean commandSeason = true;
        @Comment("Answer !player <name>.") public boolean commandPlayer = true;
        /**
         * Per the stated clamp, 0 is read as 1 and 25 is read as 10. The default of 5 lies inside
         * the range.
         */
        @Comment("Rows per board shown by a bare !leaderboard (all boards). Clamped 1..10.") public int leaderboardAllTopN = 5;
        /**
         * One timer is shared by all users. With 3, after any command is answered, commands from
         * anyone in the next 3 seconds go unanswered.
         */
        @Comment("Minimum seconds between answered relay commands (all commands, all users). 0 = none.") public int commandCooldownSeconds = 3;

        // ==================== PRESENCE ====================
        @Comment("Update the bot's Discord presence with the live player count. Requires the bot.") public boolean presenceEnabled = true;
        /**
         * Values under 15 are raised to 15, so a setting of 5 still refreshes every 15 seconds.
         * The default of 60 gives one update a minute.
         */
        @Comment("How often (seconds) to refresh the bot presence. Floored at 15s.") public int presenceUpdateSeconds = 60;
        /**
         * With 12 players online and a 20-player limit, the default template renders as 12/20
         * online.
         */
        @Comment("Presence text. {online} and {max} are substituted; shown in Discord as 'Watching <text>'.") public String presenceTemplate = "{online}/{max} online";

        // ==================== DEBUG ====================
        @Comment("Log every payload and gateway opcode to the server console.") public boolean debug = false;
    }
}
