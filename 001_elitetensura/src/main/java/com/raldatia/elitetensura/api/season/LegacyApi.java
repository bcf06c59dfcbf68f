package com.raldatia.elitetensura.api.season;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.season.legacy.LegacyStore;

import java.util.UUID;

/** Convenience facade over {@link LegacyStore}'s cross-season point and cosmetic ledger. */
@PublicApi
public final class LegacyApi {
    /**
     * Static-only facade; not instantiable.
     */
    private LegacyApi() {
    }

    /** Returns the player's current spendable Legacy Points. */
    public static long points(UUID playerId) {
        // The store is looked up per call and keyed by UUID alone, with no server argument, unlike
        // the other facades.
        return LegacyStore.getInstance().getPoints(playerId);
    }

    /** Returns the total Legacy Points the player has spent. */
    public static long spent(UUID playerId) {
        return LegacyStore.getInstance().getSpent(playerId);
    }

    /** Tries to spend {@code cost} Legacy Points; returns {@code true} on success. */
    public static boolean spend(UUID playerId, long cost) {
        // The store's result is passed through unchanged. Callers should check it before granting
        // whatever was bought.
        return LegacyStore.getInstance().spendPoints(playerId, cost);
    }

    /** Grants Legacy Points directly. */
    public static void grant(UUID playerId, long amount) {
        // No return value, and no check on amount at this level.
        LegacyStore.getInstance().addPoints(playerId, amount);
    }

    /** Returns {@code true} if the player has unlocked the given cosmetic item id. */
    public static boolean ownsCosmetic(UUID playerId, String itemId) {
        return LegacyStore.getInstance().ownsItem(playerId, itemId);
    }
}
