package com.raldatia.elitetensura.api.title;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.evolution.EvolutionGraph;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.title.nameplate.TitleShowcaseResolver;
import com.raldatia.elitetensura.title.storage.PlayerTitleData;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * Convenience facade over {@link TitleManager} and the showcase resolver.
 */
@PublicApi
public final class TitleApi {
    /**
     * Static-only facade; not instantiable.
     */
    private TitleApi() {
    }

    /** Unlocks the title for the player. Delegates to {@link TitleManager#unlockTitle}. */
    public static boolean unlock(ServerPlayer player, String titleId) {
        return TitleManager.unlockTitle(player, titleId);
    }

    /** Revokes a previously unlocked chronicle. */
    public static boolean revoke(ServerPlayer player, String titleId) {
        return TitleManager.revokeTitle(player, titleId);
    }

    /** Activates the given chronicle id on the player. */
    public static boolean activate(ServerPlayer player, String titleId) {
        // The public terms are activate and active; the manager's terms are equip and equipped.
        return TitleManager.equipTitle(player, titleId);
    }

    /** Deactivates the chronicle id from the player's active set. */
    public static boolean deactivate(ServerPlayer player, String titleId) {
        return TitleManager.unequipTitle(player, titleId);
    }

    /** Returns the chronicle slot limit granted to the player. */
    public static int slotLimit(ServerPlayer player) {
        return TitleManager.getTitleSlotLimit(player);
    }

    /**
     * Sets the showcase mode and optional pinned chronicle id for the player's nameplate.
     *
     * @param mode the showcase selection strategy.
     * @param pinnedTitleId the pinned chronicle id; may be {@code null}.
     */
    public static boolean setShowcase(ServerPlayer player, ShowcaseMode mode, @Nullable String pinnedTitleId) {
        // Maps by constant name. A constant missing from PlayerTitleData.ShowcaseMode makes
        // valueOf throw IllegalArgumentException.
        return TitleManager.setShowcaseMode(player, PlayerTitleData.ShowcaseMode.valueOf(mode.name()), pinnedTitleId);
    }

    /** Returns the currently resolved showcase chronicle, or {@link Optional#empty()} when none is shown. */
    public static Optional<String> showcase(ServerPlayer player) {
        // The resolver may return null when nothing is shown; that becomes an empty Optional.
        var resolved = TitleShowcaseResolver.getShowcaseTitle(player);
        return java.util.Optional.ofNullable(resolved).map(TitleData::id);
    }

    /** Returns the predecessor ids of a chronicle id in the evolution graph. */
    public static List<String> predecessorsOf(String titleId) {
        // An immutable snapshot. List.copyOf throws NullPointerException on a null element.
        return List.copyOf(EvolutionGraph.getPredecessors(titleId));
    }

    /** Checks if the player currently holds the chronicle id. */
    public static boolean has(ServerPlayer player, String titleId) {
        return TitleManager.hasTitle(player, titleId);
    }

    /** Checks if the player has earned the chronicle id. */
    public static boolean hasEarned(ServerPlayer player, String titleId) {
        return TitleManager.isTitleDormant(player, titleId);
    }

    /** Returns the number of earned chronicles the player currently holds. */
    public static int earnedCount(ServerPlayer player) {
        // A count from the manager, not the size of getUnlocked.
        return TitleManager.getTitleCount(player);
    }

    /** Checks if the player has the chronicle id currently active. */
    public static boolean isActive(ServerPlayer player, String titleId) {
        return TitleManager.isTitleEquipped(player, titleId);
    }

    /** Returns the player's owned chronicle ids. */
    public static Set<String> getUnlocked(ServerPlayer player) {
        // Returned as the manager gives it, with no copy made here, unlike predecessorsOf.
        return TitleManager.getOwnedTitles(player);
    }

    /** Returns the player's currently active chronicle ids. */
    public static Set<String> getActive(ServerPlayer player) {
        return TitleManager.getEquippedTitles(player);
    }
}
