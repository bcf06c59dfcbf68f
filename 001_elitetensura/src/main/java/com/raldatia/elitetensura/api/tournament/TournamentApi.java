package com.raldatia.elitetensura.api.tournament;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.tournament.TournamentManager;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** Narrow, read-leaning view over {@link TournamentManager}'s lifecycle state. */
@PublicApi
public final class TournamentApi {
    /**
     * Static-only facade; not instantiable.
     */
    private TournamentApi() {
    }

    /** Returns the active tournament's view snapshot, or {@link Optional#empty()} when none is running. */
    public static Optional<TournamentView> current(MinecraftServer server) {
        TournamentManager manager = TournamentManager.forServer(server);
        // IDLE means no tournament; every other phase produces a view.
        if (manager.getPhase() == TournamentManager.Phase.IDLE) {
            return Optional.empty();
        }
        // A snapshot taken at call time. Phase and format are passed as enum names, and the
        // dimension is null when there is no anchor.
        return Optional.of(new TournamentView(
            manager.getPhase().name(),
            manager.getFormat().name(),
            manager.getSquadSize(),
            manager.getSignupCount(),
            manager.getMaxPlayers(),
            manager.getRound(),
            manager.getAnchorPos(),
            manager.hasAnchor() ? manager.getAnchorDimension() : null));
    }

    /** Returns {@code true} if the player is currently signed up for the active tournament. */
    public static boolean isSignedUp(MinecraftServer server, UUID uuid) {
        // Looks up the manager per call rather than holding one.
        return TournamentManager.forServer(server).isSignedUp(uuid);
    }

    /** Returns {@code true} if the player is currently an active competitor in the active tournament. */
    public static boolean isInBracket(MinecraftServer server, UUID uuid) {
        // "In bracket" is backed by the manager's isActive check.
        return TournamentManager.forServer(server).isActive(uuid);
    }
}
