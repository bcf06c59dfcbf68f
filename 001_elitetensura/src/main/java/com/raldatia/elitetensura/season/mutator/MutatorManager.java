package com.raldatia.elitetensura.season.mutator;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;
import com.raldatia.elitetensura.world.ETGameRules;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Caches which mutators are active this season, plus the read API the
 * season systems query.
 *
 * <p>One BUFF and one TWIST are drawn by {@link #rollMutators}, persisted in
 * {@link ChronicleStorage}, and installed here via {@link #setMutators}.
 *
 * <p>Every reader routes through {@link #isActive}, which requires the mutator
 * to be this season's buff or twist, the mutator system to be enabled in
 * {@link ETSeasonConfig}, and the season system game rule to be on. Otherwise
 * the neutral value is returned.
 */
public final class MutatorManager {

    private MutatorManager() {}

    /** The active buff this season, or null when none. */
    private static volatile SeasonMutator buff = null;

    /** The active twist this season, or null when none. */
    private static volatile SeasonMutator twist = null;

    /**
     * Installs the restored or rolled mutators.
     *
     * @param persistedBuff  raw id, null/blank/unknown = none
     * @param persistedTwist raw id, null/blank/unknown = none
     */
    public static void setMutators(@Nullable String persistedBuff,
                                   @Nullable String persistedTwist) {
        // fromId maps null, blank and unknown ids to none. The empty string rollMutators stores
        // for an empty pool therefore reads back as none.
        buff = SeasonMutator.fromId(persistedBuff);
        twist = SeasonMutator.fromId(persistedTwist);
    }

    @Nullable public static SeasonMutator getBuff() { return buff; }

    @Nullable public static SeasonMutator getTwist() { return twist; }

    // ── Readers ──────────────────────────────────────────────────────────

    /**
     * True when {@code m} is this season's buff or twist, the mutator system
     * is enabled in config and the season system game rule is on.
     */
    private static boolean isActive(@Nullable MinecraftServer server, SeasonMutator m) {
        // Without a server, every reader returns its neutral value.
        if (server == null) return false;
        // Each volatile field is read once, so the two comparisons see one consistent snapshot
        // even if setMutators runs concurrently.
        SeasonMutator b = buff, t = twist;
        // Enum identity comparison. A mutator counts only when it sits in one of the two slots.
        if (b != m && t != m) return false;
        if (!ETSeasonConfig.mutators().enabled) return false;
        return ETGameRules.isSeasonSystem(server.overworld());
    }

    private static boolean isActiveFor(@Nullable LivingEntity entity, SeasonMutator m) {
        // Levels with no server, as on the client, resolve to inactive.
        return entity != null && isActive(entity.level().getServer(), m);
    }

    /** SurgeOfSouls — EP gain multiplier. */
    public static double getEpGainMultiplier(@Nullable MinecraftServer server) {
        // 1.0 is the neutral value for multipliers when the mutator is inactive.
        return isActive(server, SeasonMutator.SURGE_OF_SOULS)
                ? ETSeasonConfig.mutators().epGainMultiplier : 1.0;
    }

    /** GenerousWorld — daily reward multiplier. */
    public static double getDailyRewardMultiplier(@Nullable MinecraftServer server) {
        return isActive(server, SeasonMutator.GENEROUS_WORLD)
                ? ETSeasonConfig.mutators().dailyRewardMultiplier : 1.0;
    }

    /** RestlessAmbition — extra daily slots. */
    public static int getExtraDailySlots(@Nullable MinecraftServer server) {
        // Additive values use 0 as their neutral value.
        return isActive(server, SeasonMutator.RESTLESS_AMBITION)
                ? ETSeasonConfig.mutators().extraDailySlots : 0;
    }

    /** ProsperousTrade — mission contract multiplier. */
    public static double getMissionContractMultiplier(@Nullable MinecraftServer server) {
        return isActive(server, SeasonMutator.PROSPEROUS_TRADE)
                ? ETSeasonConfig.mutators().missionContractMultiplier : 1.0;
    }

    /** ForgemastersFavor — true when active. */
    public static boolean isForgemastersFavor(@Nullable MinecraftServer server) {
        return isActive(server, SeasonMutator.FORGEMASTERS_FAVOR);
    }

    /** EnlightenedAge — mastery multiplier, resolved through the entity's server. */
    public static double getMasteryMultiplier(@Nullable LivingEntity entity) {
        return isActiveFor(entity, SeasonMutator.ENLIGHTENED_AGE)
                ? ETSeasonConfig.mutators().masteryMultiplier : 1.0;
    }

    /** GoldenAge — cash drop multiplier. */
    public static double getCashDropMultiplier(@Nullable MinecraftServer server) {
        return isActive(server, SeasonMutator.GOLDEN_AGE)
                ? ETSeasonConfig.mutators().cashDropMultiplier : 1.0;
    }

    /** MagiculeBloom / MagiculeDrought — magicule multiplier. */
    public static double getMagiculeMultiplier(@Nullable MinecraftServer server) {
        // Bloom is checked first, so if both were installed, Bloom's multiplier alone would apply;
        // the two are never combined.
        if (isActive(server, SeasonMutator.MAGICULE_BLOOM))
            return ETSeasonConfig.mutators().magiculeBloomMultiplier;
        if (isActive(server, SeasonMutator.MAGICULE_DROUGHT))
            return ETSeasonConfig.mutators().magiculeDroughtMultiplier;
        return 1.0;
    }

    /** WrathfulCalamities — calamity HP multiplier. */
    public static double getCalamityHpMultiplier(@Nullable MinecraftServer server) {
        return isActive(server, SeasonMutator.WRATHFUL_CALAMITIES)
                ? ETSeasonConfig.mutators().calamityHpMultiplier : 1.0;
    }

    /** WrathfulCalamities — calamity damage multiplier. */
    public static double getCalamityDamageMultiplier(@Nullable MinecraftServer server) {
        return isActive(server, SeasonMutator.WRATHFUL_CALAMITIES)
                ? ETSeasonConfig.mutators().calamityDamageMultiplier : 1.0;
    }

    /** HeavyCrown — upkeep multiplier. */
    public static double getUpkeepMultiplier(@Nullable MinecraftServer server) {
        return isActive(server, SeasonMutator.HEAVY_CROWN)
                ? ETSeasonConfig.mutators().upkeepMultiplier : 1.0;
    }

    /** True when CruelWorld is active. */
    public static boolean isCruelWorld(@Nullable MinecraftServer server) {
        return isActive(server, SeasonMutator.CRUEL_WORLD);
    }

    /** DemandingChronicle — daily target multiplier. */
    public static double getDailyTargetMultiplier(@Nullable MinecraftServer server) {
        return isActive(server, SeasonMutator.DEMANDING_CHRONICLE)
                ? ETSeasonConfig.mutators().dailyTargetMultiplier : 1.0;
    }

    /** AgeOfCalamity — calamity interval factor. */
    public static double getCalamityIntervalFactor(@Nullable MinecraftServer server) {
        return isActive(server, SeasonMutator.AGE_OF_CALAMITY)
                ? ETSeasonConfig.mutators().calamityIntervalFactor : 1.0;
    }

    /** AgeOfCalamity — minQualified reduction. */
    public static int getMinQualifiedReduction(@Nullable MinecraftServer server) {
        // 0 means no reduction when inactive.
        return isActive(server, SeasonMutator.AGE_OF_CALAMITY)
                ? ETSeasonConfig.mutators().minQualifiedReduction : 0;
    }

    /** TaxingWeave — energy cost multiplier, resolved through the entity's server. */
    public static double getEnergyCostMultiplier(@Nullable LivingEntity entity) {
        return isActiveFor(entity, SeasonMutator.TAXING_WEAVE)
                ? ETSeasonConfig.mutators().energyCostMultiplier : 1.0;
    }

    /** True when {@code m} is a twist and is active. */
    public static boolean isActiveTwist(@Nullable MinecraftServer server, SeasonMutator m) {
        // A buff, or null, gives false here even if it is installed.
        if (m == null || m.getKind() != SeasonMutator.Kind.TWIST) return false;
        return isActive(server, m);
    }

    // ── Rolling ──────────────────────────────────────────────────────────

    /**
     * Draws a buff and a twist from the currently-available pools, stores
     * them and returns the pair. Either entry is null when its pool is empty.
     */
    public static SeasonMutator[] rollMutators(MinecraftServer server, ChronicleStorage storage) {
        // The buff is drawn before the twist, each from its own pool. Both draws use the overworld
        // random.
        SeasonMutator rolledBuff = pickMutator(server, SeasonMutator.Kind.BUFF);
        SeasonMutator rolledTwist = pickMutator(server, SeasonMutator.Kind.TWIST);
        // Empty string = none.
        storage.setMutators(
                rolledBuff == null ? "" : rolledBuff.getId(),
                rolledTwist == null ? "" : rolledTwist.getId());
        EliteTensuraAddon.LOGGER.info("[Season] mutators rolled: buff={} twist={}",
                rolledBuff == null ? "none" : rolledBuff.getId(),
                rolledTwist == null ? "none" : rolledTwist.getId());
        // Only storage is written; buff and twist here stay unchanged until setMutators installs
        // the pair.
        return new SeasonMutator[] { rolledBuff, rolledTwist };
    }

    @Nullable
    private static SeasonMutator pickMutator(MinecraftServer server, SeasonMutator.Kind kind) {
        List<SeasonMutator> pool = new ArrayList<>();
        for (SeasonMutator m : SeasonMutator.values()) {
            // Availability is checked only when rolling. isActive does not recheck it, so a system
            // turned off mid-season leaves its mutator active.
            if (m.getKind() == kind && m.isAvailable(server)) pool.add(m);
        }
        if (pool.isEmpty()) return null;
        // Uniform pick from [0, pool size). The pool follows enum declaration order, so reordering
        // constants changes which mutator a given random value selects.
        return pool.get(server.overworld().getRandom().nextInt(pool.size()));
    }
}
