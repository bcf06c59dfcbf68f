/*
 * Checks and starts scheduled events from a row's type and whitespace-separated argument string.
 * validate checks the argument count and form for each type and returns a reason string or null.
 * fireNow runs that same check again, then splits the args, fills in defaults and hands the values
 * to the matching manager. The manager's result is passed straight back. The private helpers
 * split, parseInt and format are shared by both paths, so a row is read the same way when it is
 * stored and when it fires.
 */
package com.raldatia.elitetensura.schedule;

import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.configs.ETTournamentConfig;
import com.raldatia.elitetensura.events.CalamityManager;
import com.raldatia.elitetensura.events.starfall.StarfallManager;
import com.raldatia.elitetensura.handler.ChatEvents;
import com.raldatia.elitetensura.season.raid.NationRaidManager;
import com.raldatia.elitetensura.tournament.TournamentFormat;
import com.raldatia.elitetensura.tournament.TournamentManager;
import com.raldatia.elitetensura.world.ETGameRules;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

/**
 * Runs the events a schedule row names, with the row's args:
 * <ul>
 *   <li>calamity {@code [boss entity id]}</li>
 *   <li>tournament {@code [minutes until start] [slots] [solo|duo|nation] [squad size]}</li>
 *   <li>raid, trivia, starfall: no args</li>
 * </ul>
 */
public final class EventScheduler {

    private EventScheduler() {}

    /**
     * Schedule settings come from the registered misc config on each call rather than being cached
     * here.
     */
    public static ETMiscConfig.Schedules config() {
        return ConfigRegistry.getConfig(ETMiscConfig.class).SCHEDULES;
    }

    /** Checks a row's args before it is stored; null when they are fine, else the problem. */
    @Nullable
    public static String validate(EventType type, String args) {
        // Null or blank args yield zero parts, which every type accepts.
        String[] parts = split(args);
        switch (type) {
            case CALAMITY -> {
                if (parts.length > 1) return "calamity takes at most one boss entity id.";
                if (parts.length == 1 && ResourceLocation.tryParse(parts[0]) == null)
                    return "'" + parts[0] + "' is not a valid entity id.";
            }
            case TOURNAMENT -> {
                if (parts.length > 4) return "tournament takes [minutes] [slots] [format] [squad size].";
                for (int i = 0; i < parts.length; i++) {
                    // Position 2 is the format word; every other position must be a whole number.
                    // For example, "15 -3" fails because parseInt turns -3 into -1.
                    if (i == 2) {
                        if (format(parts[2]) == null) return "Unknown format '" + parts[2] + "' (solo, duo or nation).";
                    } else if (parseInt(parts[i]) < 0) {
                        return "'" + parts[i] + "' is not a whole number of 0 or more.";
                    }
                }
            }
            // Every other event type rejects any argument at all.
            default -> {
                if (parts.length > 0) return type.getKey() + " takes no arguments.";
            }
        }
        return null;
    }

    /**
     * Starts the row's event now. The row's timing is left to the caller.
     *
     * @return null when it started, else the reason it did not
     */
    @Nullable
    public static String fireNow(MinecraftServer server, ScheduledEvent event) {
        // Checked again before reading the parts, because the parsing below assumes non-negative
        // numbers and a known format.
        String invalid = validate(event.type, event.args);
        if (invalid != null) return invalid;
        String[] parts = split(event.args);
        return switch (event.type) {
            // Runs only when the gamerule allows it; with no boss id given, a random roster id is
            // used.
            case CALAMITY -> ETGameRules.isCalamityEnabled(server.overworld())
                    ? CalamityManager.get(server).start(server, parts.length == 1 ? parts[0] : CalamityManager.randomRosterId(), true)
                    : "Calamity events are disabled by gamerule.";
            case TOURNAMENT -> {
                // Missing args fall back to defaults: 10 minutes, the configured max players, SOLO
                // and squad 0. For example, "5" gives 5 minutes with the other defaults.
                int minutes = parts.length > 0 ? parseInt(parts[0]) : 10;
                int slots = parts.length > 1 ? parseInt(parts[1]) : ETTournamentConfig.settings().maxPlayers;
                TournamentFormat format = parts.length > 2 ? format(parts[2]) : TournamentFormat.SOLO;
                int squad = parts.length > 3 ? parseInt(parts[3]) : 0;
                yield TournamentManager.forServer(server).start(server, minutes, slots, format, squad);
            }
            case RAID -> NationRaidManager.startRaid(server);
            case TRIVIA -> ChatEvents.tryStartQuestion(server);
            case STARFALL -> StarfallManager.getOrCreate(server).beginForeshadow(server, false);
        };
    }

    private static String[] split(String args) {
        // Trimming first avoids an empty leading element; for example, "  5   20 " splits to ["5",
        // "20"].
        return args == null || args.isBlank() ? new String[0] : args.trim().split("\\s+");
    }

    /** -1 for anything that is not a whole number of 0 or more. */
    private static int parseInt(String s) {
        try {
            // Any negative value clamps to -1. Text outside the int range throws and also gives
            // -1.
            return Math.max(-1, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Nullable
    private static TournamentFormat format(String s) {
        for (TournamentFormat f : TournamentFormat.values()) {
            // Names are matched ignoring case, so "DUO" and "duo" pick the same constant; an
            // unknown word gives null.
            if (f.name().equalsIgnoreCase(s.toLowerCase(Locale.ROOT))) return f;
        }
        return null;
    }
}
