package com.raldatia.elitetensura.api.title;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.title.synergy.manager.SynergyManager;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

/**
 * Convenience facade over {@link SynergyManager}.
 */
@PublicApi
public final class SynergyApi {
    /**
     * Static-only facade; not instantiable.
     */
    private SynergyApi() {
    }

    /** Returns an immutable copy of the player's active synergies. */
    public static Set active(ServerPlayer player) {
        // Set.copyOf takes a snapshot, so later changes do not show through. It throws
        // NullPointerException on a null set or element.
        return Set.copyOf(SynergyManager.getActiveSynergies(player));
    }

    /** Returns an immutable copy of the synergies available to the player. */
    public static Set available(ServerPlayer player) {
        // Same snapshot rules as active.
        return Set.copyOf(SynergyManager.getAvailableSynergies(player));
    }

    /** Enables the synergy by id for the player. */
    public static boolean enable(ServerPlayer player, String synergyId) {
        // The manager's boolean result is returned unchanged.
        return SynergyManager.activateSynergy(player, synergyId);
    }

    /** Disables the synergy by id for the player. */
    public static boolean disable(ServerPlayer player, String synergyId) {
        return SynergyManager.deactivateSynergy(player, synergyId);
    }
}
