package com.raldatia.elitetensura.season;

import com.raldatia.elitetensura.forge.progression.CraftingProgressStorage;
import com.raldatia.elitetensura.record.storage.PlayerRecordData;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.title.storage.PlayerProgressData;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;

import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.Locale;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * The set of player stats available to Chronicle objectives. Each constant
 * names one value that can be compared against an objective's target.
 * Daily objectives roll only from stats where
 * {@link ChronicleStat#dailyEligible} is true.
 *
 * Progress is read live from existing storage systems (record data, progress
 * data, crafting progress, and energy values) so no new persistence is
 * required for objective tracking.
 */
public enum ChronicleStat {
    /**
     * Constant names are stored as text in saved dailies, so renaming one turns those entries into
     * unknown stats.
     */
    KILLS(true),
    WAR_KILLS(true),
    CALAMITIES_SLAIN(true),
    CALAMITIES_DAMAGED(true),
    /**
     * A false flag only keeps a stat out of the daily roll. Tier objectives can still use it.
     */
    WARS_WON(false),
    TOURNAMENT_ENTRIES(false),
    TOURNAMENT_WINS(false),
    RECORDS_EARNED(true),
    TITLES_UNLOCKED(true),
    FORGE_CRAFTS(true),
    BIOMES_DISCOVERED(true),
    STRUCTURES_DISCOVERED(true),
    MAX_EP(false);

    /** Eligible to be rolled as a daily objective. */
    public final boolean dailyEligible;

    ChronicleStat(boolean dailyEligible) {
        this.dailyEligible = dailyEligible;
    }

    @Nullable
    public static ChronicleStat parse(String name) {
        try {
            // Locale.ROOT keeps the uppercase conversion the same whatever the server's default
            // locale is. Unknown names give null instead of an exception.
            return ChronicleStat.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Current value of this stat for the player — read live from the
     *  addon's existing storage systems. */
    public double progressFor(MinecraftServer server, ServerPlayer player) {
        // A switch expression over the enum must cover every constant, so adding a constant
        // without a case here will not compile.
        return switch (this) {
            case KILLS -> getRecordData(server, player).getKillCount();
            case WAR_KILLS -> getRecordData(server, player).getWarKills();
            case CALAMITIES_SLAIN -> getProgressData(server, player).getCalamitiesSlain();
            case CALAMITIES_DAMAGED -> getRecordData(server, player).getCalamitiesDamaged();
            case WARS_WON -> getRecordData(server, player).getWarsWon();
            case TOURNAMENT_ENTRIES -> getRecordData(server, player).getTournamentEntries();
            case TOURNAMENT_WINS -> getRecordData(server, player).getTournamentWins();
            // This is the current size of the earned-records collection, not a running counter.
            case RECORDS_EARNED -> getRecordData(server, player).getEarned().size();
            case TITLES_UNLOCKED -> TitleManager.getTitleCount(player);
            case FORGE_CRAFTS -> CraftingProgressStorage.forServer(server).getOrCreate(player.getUUID()).getTotalCrafted();
            case BIOMES_DISCOVERED -> getProgressData(server, player).getBiomeCount();
            case STRUCTURES_DISCOVERED -> getProgressData(server, player).getStructureCount();
            // This is an absolute maximum, not a count, and it is not daily-eligible.
            case MAX_EP -> EnergyHelper.getMaxEP(player);
        };
    }

    private static PlayerRecordData getRecordData(MinecraftServer server, ServerPlayer player) {
        return PlayerRecordStorage.get(server).getOrCreate(player.getUUID());
    }

    private static PlayerProgressData getProgressData(MinecraftServer server, ServerPlayer player) {
        return PlayerProgressStorage.get(server).getOrCreate(player.getUUID());
    }
}
