/*
 * Builds the season chronicle's plain-text lines for a season's start, end, honours and boon/trial
 * conditions, and hands each one to WorldEventAnnouncer under one shared source name. The class
 * keeps no state, and its methods can be called in any order. Only the conditions line does any
 * work of its own: it turns each mutator id into readable words, or writes "none" when a mutator
 * is absent.
 */
package com.raldatia.elitetensura.voice.season;

import com.raldatia.elitetensura.season.mutator.SeasonMutator;
import com.raldatia.elitetensura.voice.world.WorldEventAnnouncer;

import java.util.Locale;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * <p>The server chronicle addresses the world — every season event is announced through
 * {@code WorldEventAnnouncer} with the {@value #chronicleSource} source name.</p>
 */
public final class SeasonVoiceAnnouncer {

    /**
     * Passed as the source on every call, so all season lines are grouped under the same chronicle
     * name.
     */
    private static final String chronicleSource = "Chronicle.";

    /**
     * Only static methods are used, so no instances are created.
     */
    private SeasonVoiceAnnouncer() {}

    public static void announceSeasonBegin(MinecraftServer server, int seasonNumber, String displayName) {
        WorldEventAnnouncer.announceWorldEvent(server, chronicleSource,
                "Season " + seasonNumber + " begins. The chronicle of [" + displayName + "] is open.");
    }

    public static void announceSeasonEnd(MinecraftServer server, int seasonNumber) {
        WorldEventAnnouncer.announceWorldEvent(server, chronicleSource,
                "Season " + seasonNumber + " has ended. The chronicle is sealed.");
    }

    public static void announceSeasonHonours(MinecraftServer server, String category, String targetName) {
        WorldEventAnnouncer.announceWorldEvent(server, chronicleSource,
                "Season honours — " + category + ": " + targetName + ".");
    }

    /**
     * Announces the season's boon and trial mutators by name.
     * Either mutator may be null, in which case it is reported as "none".
     */
    public static void announceSeasonConditions(MinecraftServer server,
                                                @Nullable SeasonMutator boon,
                                                @Nullable SeasonMutator trial) {
        // Null mutators become "none", so the message always fills both the Boon and Trial slots.
        String boonName = describeMutator(boon);
        String trialName = describeMutator(trial);

        WorldEventAnnouncer.announceWorldEvent(server, chronicleSource,
                "The season's conditions are set. Boon: " + boonName + ". Trial: " + trialName + ".");
    }

    /**
     * Splits the id on underscores and title-cases each word, using Locale.ROOT so the output does
     * not change with the server locale. Empty pieces from leading, trailing or doubled
     * underscores are skipped. For example, "IRON__skin" splits into "IRON", "" and "skin" and
     * gives "Iron Skin". An id made only of underscores gives an empty string.
     */
    private static String describeMutator(@Nullable SeasonMutator mutator) {
        if (mutator == null) return "none";

        StringBuilder sb = new StringBuilder();

        for (String part : mutator.getId().split("_")) {
            if (!part.isEmpty()) {
                // A space is added only before the second and later words, so there is never a
                // leading or trailing space.
                if (sb.length() > 0) sb.append(' ');
                sb.append(Character.toUpperCase(part.charAt(0)))
                        .append(part.substring(1).toLowerCase(Locale.ROOT));
            }
        }

        return sb.toString();
    }
}
