package com.raldatia.elitetensura.api.season;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.season.mutator.MutatorManager;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;

/** Convenience facade over the Seasons track state and the per-round {@link MutatorManager} reads. */
@PublicApi
public final class SeasonApi {
    /**
     * Static-only facade; not instantiable.
     */
    private SeasonApi() {
    }

    /** Returns {@code true} while an active season track is running. */
    public static boolean seasonActive(MinecraftServer server) {
        // Track state is read from per-server storage on every call.
        return ChronicleStorage.get(server).hasActiveTrack();
    }

    /** Returns the active season number. */
    public static int seasonNumber(MinecraftServer server) {
        return ChronicleStorage.get(server).getSeasonNumber();
    }

    /** Returns the nation score for the given nation in the active season. */
    public static long nationPoints(MinecraftServer server, UUID nationId) {
        // Scores are longs, matching the Legacy Point type.
        return ChronicleStorage.get(server).getNationPoints(nationId);
    }

    /** Adds {@code amount} to the nation's season score. */
    public static void addNationPoints(MinecraftServer server, UUID nationId, long amount) {
        // The amount is forwarded as given; no sign or range check happens here.
        ChronicleStorage.get(server).addNationPoints(nationId, amount);
    }

    /** Reads the current EP-gain multiplier from {@link MutatorManager}. */
    public static double epGainMultiplier(MinecraftServer server) {
        // All multipliers are read on each call and not cached, so they follow the current round's
        // mutators.
        return MutatorManager.getEpGainMultiplier(server);
    }

    /** Reads the current daily-contract reward multiplier from {@link MutatorManager}. */
    public static double dailyRewardMultiplier(MinecraftServer server) {
        return MutatorManager.getDailyRewardMultiplier(server);
    }

    /** Reads the current cash drop multiplier from {@link MutatorManager}. */
    public static double cashDropMultiplier(MinecraftServer server) {
        return MutatorManager.getCashDropMultiplier(server);
    }

    /** Reads the current chunk regen multiplier from {@link MutatorManager}. */
    public static double chunkRegenMultiplier(MinecraftServer server) {
        return MutatorManager.getMagiculeMultiplier(server);
    }

    /** Reads the current Calamity HP multiplier from {@link MutatorManager}. */
    public static double calamityHpMultiplier(MinecraftServer server) {
        return MutatorManager.getCalamityHpMultiplier(server);
    }

    /** Reads the current Calamity damage multiplier from {@link MutatorManager}. */
    public static double calamityDamageMultiplier(MinecraftServer server) {
        return MutatorManager.getCalamityDamageMultiplier(server);
    }

    /** Reads the current nation-upkeep multiplier from {@link MutatorManager}. */
    public static double upkeepMultiplier(MinecraftServer server) {
        return MutatorManager.getUpkeepMultiplier(server);
    }

    /** Reads the current Mission/War Contract points multiplier from {@link MutatorManager}. */
    public static double missionContractMultiplier(MinecraftServer server) {
        return MutatorManager.getMissionContractMultiplier(server);
    }

    /** Reads the active-daily target multiplier from {@link MutatorManager}. */
    public static double dailyTargetMultiplier(MinecraftServer server) {
        return MutatorManager.getDailyTargetMultiplier(server);
    }

    /** Returns the energy-cost multiplier {@link MutatorManager} applies for {@code entity}. */
    public static double energyCostMultiplier(LivingEntity entity) {
        // Keyed by entity rather than server, so the result can differ per entity.
        return MutatorManager.getEnergyCostMultiplier(entity);
    }

    /** Returns the Mastery multiplier contributed by the active round's mutators. */
    public static double masteryMultiplier(LivingEntity entity) {
        // Entity-based like energyCostMultiplier.
        return MutatorManager.getMasteryMultiplier(entity);
    }

    /** Returns the extra active-daily slot count {@link MutatorManager} grants this round. */
    public static int extraDailySlots(MinecraftServer server) {
        // A slot count, not a multiplier: it returns an int.
        return MutatorManager.getExtraDailySlots(server);
    }

    /** Returns {@code true} if the round's free forge stage mutator is active. */
    public static boolean forgeFreeStage(MinecraftServer server) {
        // Backed by isForgemastersFavor.
        return MutatorManager.isForgemastersFavor(server);
    }

    /** Returns {@code true} if the round is the Cruel World mutator. */
    public static boolean cruelWorldActive(MinecraftServer server) {
        return MutatorManager.isCruelWorld(server);
    }
}
