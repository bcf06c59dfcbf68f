package com.raldatia.elitetensura.api.calamity;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.events.CalamityManager;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Public read API for the Calamity, so companion mods can build their
 * own boss UI, scoreboards, or world effects without reaching into
 * {@link CalamityManager}.
 *
 * <p>Every query takes the {@link MinecraftServer} whose calamity state is read.
 */
@PublicApi
public final class CalamityApi {

    /**
     * Static-only holder; never instantiated.
     */
    private CalamityApi() {}

    /**
     * Returns a snapshot of the running calamity, or {@link Optional#empty()} if
     * the manager is idle.
     */
    public static Optional<CalamityView> current(MinecraftServer server) {
        // Each query looks up the manager for the given server again instead of caching it.
        CalamityManager manager = CalamityManager.get(server);
        // An idle manager returns empty before any getter runs, so the view is only built while a
        // calamity is active.
        if (!manager.isActive()) return Optional.empty();
        // Each value is read once, at this call.
        return Optional.of(new CalamityView(
                manager.getBossId(),
                manager.getNationId(),
                manager.getNationName(),
                manager.getBossUuid(),
                manager.getBossMaxHp(),
                manager.getBossHealthFraction(server),
                manager.getContributorCount()));
    }

    /**
     * True if {@code entityUuid} is the calamity boss tracked by the manager.
     */
    public static boolean isCalamityBoss(MinecraftServer server, UUID entityUuid) {
        return CalamityManager.get(server).isCalamityEntity(entityUuid);
    }

    /**
     * Returns the damage credited to {@code playerUuid} for the calamity.
     */
    public static float damageBy(MinecraftServer server, UUID playerUuid) {
        return CalamityManager.get(server).getDamage(playerUuid);
    }
}
