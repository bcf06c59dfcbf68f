package com.raldatia.elitetensura.season.mutator;

import com.raldatia.elitetensura.banking.BankingCompat;
import com.raldatia.elitetensura.world.ETGameRules;

import java.util.Locale;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * The season mutator catalog. One active Buff and one active Twist are
 * chosen per season by {@link MutatorManager}.
 *
 * <p>{@link #isAvailable} guards the roll: a mutator whose system is off is
 * never drawn.
 */
public enum SeasonMutator {

    // ── Buffs ────────────────────────────────────────────────────────────
    /** EP gain × {@code epGainMultiplier}. */
    SURGE_OF_SOULS(Kind.BUFF),
    /** Daily rewards × {@code dailyRewardMultiplier}. */
    GENEROUS_WORLD(Kind.BUFF),
    /** +{@code extraDailySlots} daily slots. */
    RESTLESS_AMBITION(Kind.BUFF),
    /** Mission contracts × {@code missionContractMultiplier}. */
    PROSPEROUS_TRADE(Kind.BUFF),
    /** Flag mutator, available when forging is enabled. */
    FORGEMASTERS_FAVOR(Kind.BUFF),
    /** Magicules × {@code magiculeBloomMultiplier}. */
    MAGICULE_BLOOM(Kind.BUFF),
    /** Mastery × {@code masteryMultiplier}. */
    ENLIGHTENED_AGE(Kind.BUFF),
    /** Cash drops × {@code cashDropMultiplier} (requires banking). */
    GOLDEN_AGE(Kind.BUFF),

    // ── Twists ───────────────────────────────────────────────────────────
    /** Magicules × {@code magiculeDroughtMultiplier}. */
    MAGICULE_DROUGHT(Kind.TWIST),
    /** Calamity HP × {@code calamityHpMultiplier}, damage × {@code calamityDamageMultiplier}. */
    WRATHFUL_CALAMITIES(Kind.TWIST),
    /** Upkeep × {@code upkeepMultiplier}. */
    HEAVY_CROWN(Kind.TWIST),
    /** Flag mutator. */
    CRUEL_WORLD(Kind.TWIST),
    /** Daily targets × {@code dailyTargetMultiplier}. */
    DEMANDING_CHRONICLE(Kind.TWIST),
    /** Calamity intervals × {@code calamityIntervalFactor}, minQualified reduced by {@code minQualifiedReduction}. */
    AGE_OF_CALAMITY(Kind.TWIST),
    /** Energy cost × {@code energyCostMultiplier}. */
    TAXING_WEAVE(Kind.TWIST);

    /**
     * Decides which roll pool a mutator enters and whether isActiveTwist accepts it.
     */
    public enum Kind { BUFF, TWIST }

    private final Kind kind;

    SeasonMutator(Kind kind) {
        this.kind = kind;
    }

    public Kind getKind() {
        return kind;
    }

    /** The command/storage id — the enum name lowercased. */
    public String getId() {
        // For example, SURGE_OF_SOULS gives "surge_of_souls". Renaming a constant changes its
        // stored id, and fromId would then read older stored ids as none.
        return name().toLowerCase(Locale.ROOT);
    }

    /** Translation key: {@code elitetensura.mutator.<id>}. */
    public String getTranslationKey() {
        // For example, "elitetensura.mutator.surge_of_souls".
        return "elitetensura.mutator." + getId();
    }

    /**
     * True when the system this mutator depends on is enabled right now.
     * Mutators with no such dependency are always available.
     */
    public boolean isAvailable(MinecraftServer server) {
        // Game rules are read from the overworld; GOLDEN_AGE instead depends on a static banking
        // flag. Any constant not listed falls to the default and is always available.
        return switch (this) {
            case PROSPEROUS_TRADE, HEAVY_CROWN -> ETGameRules.isNationSystem(server.overworld());
            case FORGEMASTERS_FAVOR -> ETGameRules.isForgeEnabled(server.overworld());
            case MAGICULE_BLOOM, MAGICULE_DROUGHT -> ETGameRules.isMagiculeWorldSystem(server.overworld());
            case GOLDEN_AGE -> BankingCompat.loaded;
            case WRATHFUL_CALAMITIES, AGE_OF_CALAMITY -> ETGameRules.isCalamityEnabled(server.overworld());
            default -> true;
        };
    }

    /** Parse a persisted id back to a mutator; null / blank / unknown id = none. */
    @Nullable
    public static SeasonMutator fromId(String id) {
        // Rejecting null first keeps it away from toUpperCase, which would throw a
        // NullPointerException.
        if (id == null || id.isBlank()) return null;
        try {
            // Locale.ROOT keeps casing locale-independent; under a Turkish locale "i" would not
            // upper-case to "I". Mixed-case ids also parse.
            return SeasonMutator.valueOf(id.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            // An unknown id means none rather than an error, so stored ids of removed constants
            // load without failing.
            return null;
        }
    }
}
