package com.raldatia.elitetensura.forge.minigame;

import com.raldatia.elitetensura.forge.data.ForgeTier;

import org.jetbrains.annotations.Nullable;

/**
 * Forge minigame types, each with the minimum {@link ForgeTier} it requires.
 */
public enum MinigameType {

    /** Hammering rhythm minigame. */
    HAMMER_TIMING(ForgeTier.BASIC),

    /** Magicule flow minigame. */
    MAGICULE_FLOW(ForgeTier.MAGISTEEL),

    /** Rune alignment minigame. */
    RUNE_ALIGNMENT(ForgeTier.MAGISTEEL),

    /** Temperature hammer minigame. */
    TEMPERATURE_HAMMER(ForgeTier.DRAGONFORGE);

    // -------------------------------------------------------------------------

    private final ForgeTier requiredTier;

    /**
     * Each constant fixes its own minimum tier, and declaration order is unrelated to tier. For
     * example, TEMPERATURE_HAMMER needs DRAGONFORGE (level 4) despite being listed last.
     */
    MinigameType(ForgeTier requiredTier) {
        this.requiredTier = requiredTier;
    }

    /**
     * Returns the minimum {@link ForgeTier} required to use this minigame type.
     *
     * @return the minimum {@link ForgeTier} required to use this minigame type
     */
    public ForgeTier getRequiredTier() { return requiredTier; }

    /**
     * Returns the translation key used to display this minigame's name in the UI.
     *
     * @return translation key of the form {@code elitetensura.forge.minigame.<type>}
     */
    public String getTranslationKey() {
        // Derived from the constant name. For example, RUNE_ALIGNMENT gives
        // "elitetensura.forge.minigame.rune_alignment", so a rename changes both this key and the
        // JSON name recipes must use.
        return "elitetensura.forge.minigame." + this.name().toLowerCase();
    }

    // -------------------------------------------------------------------------

    /**
     * Returns the {@link MinigameType} whose enum constant name matches the given
     * string (case-insensitive), or {@code null} if no match is found.
     *
     * @param name the minigame name string (e.g. {@code "HAMMER_TIMING"})
     * @return the matching {@link MinigameType}, or {@code null} if not found
     */
    @Nullable
    public static MinigameType fromName(String name) {
        for (MinigameType m : values()) {
            // Matches recipe "minigames" entries case-insensitively. A null name never matches and
            // yields null.
            if (m.name().equalsIgnoreCase(name)) return m;
        }
        return null;
    }
}
