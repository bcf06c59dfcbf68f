package com.raldatia.elitetensura.forge.data;

import com.raldatia.elitetensura.api.PublicApi;

import org.jetbrains.annotations.Nullable;

/**
 * Crafting tiers that gate which recipes and workstations are accessible.
 *
 * <p>Higher tiers can craft all recipes of lower tiers (upward compatibility).</p>
 *
 * <p>Tier levels are comparable: {@code BASIC(1) < MAGISTEEL(2) < MYTHRIL(3) < DRAGONFORGE(4)}</p>
 * <p>JSON uses the constant names (e.g. {@code "MAGISTEEL"}), matched case-insensitively.</p>
 */
@PublicApi
public enum ForgeTier {

    /** Entry-level forge. */
    BASIC(1),
    /** Mid-tier forge. */
    MAGISTEEL(2),
    /** High-tier forge. */
    MYTHRIL(3),
    /** Maximum tier. */
    DRAGONFORGE(4);

    // -------------------------------------------------------------------------

    private final int level;

    /**
     * level, not declaration order, drives canCraft, so levels must keep rising from BASIC to
     * DRAGONFORGE for "higher tier crafts lower" to hold.
     */
    ForgeTier(int level) {
        this.level = level;
    }

    /**
     * Returns the numeric level of this tier (1 = lowest, 4 = highest).
     *
     * @return the tier level as an {@code int}
     */
    public int getLevel() { return level; }

    /**
     * Returns {@code true} if a workstation of <em>this</em> tier can execute a recipe
     * that requires {@code recipeTier}.
     *
     * <p>A {@code Magisteel} workstation can handle {@code BASIC} recipes; a {@code Basic}
     * workstation cannot handle {@code Magisteel} recipes.</p>
     *
     * @param recipeTier the tier required by the recipe to be crafted
     * @return {@code true} if this tier level is greater than or equal to {@code recipeTier}'s
     */
    public boolean canCraft(ForgeTier recipeTier) {
        // Equal tiers pass. For example, MAGISTEEL (2) can craft MAGISTEEL (2) and BASIC (1) but
        // not MYTHRIL (3). A null recipeTier throws NullPointerException.
        return this.level >= recipeTier.level;
    }

    /**
     * Returns the {@link ForgeTier} whose enum constant name matches the given string
     * (case-insensitive), or {@code null} if no match is found.
     *
     * @param name the tier name string, e.g. from a JSON recipe
     * @return the matching {@link ForgeTier}, or {@code null} if not found
     */
    @Nullable
    public static ForgeTier fromName(String name) {
        for (ForgeTier t : values()) {
            // equalsIgnoreCase returns false for null, so a null name ends the loop and yields
            // null rather than throwing.
            if (t.name().equalsIgnoreCase(name)) return t;
        }
        return null;
    }
}
