package com.raldatia.elitetensura.walpurgis.dimension;

import com.raldatia.elitetensura.registry.entitiy.ModEntities;
import com.raldatia.elitetensura.walpurgis.WalpurgisManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**<p>Sends everyone out of the Walpurgis Hall and removes the remaining portals.</p>
 *
 */
public final class WalpurgisExitHandler {

    private WalpurgisExitHandler() {}

    /**
     * <p>Sends back all players remaining in the Walpurgis Hall dimension and
     * discards every portal outside of it.</p>
     */
    public static void exit(MinecraftServer server) {
        ejectPlayers(server);
        discardPortals(server);
    }

    private static void ejectPlayers(MinecraftServer server) {
        ServerLevel hallLevel = WalpurgisDimension.getLevel(server);
        // Nothing to eject when the hall level is not loaded.
        if (hallLevel == null) return;

        // Snapshot the list — teleporting while iterating is unsafe
        List<ServerPlayer> players = new ArrayList<>(hallLevel.players());
        for (ServerPlayer player : players) {
            // The boss bar is hidden before the player leaves the hall.
            WalpurgisManager.get(server).hideBossBar(player);
            WalpurgisPlayerData.returnToSavedPosition(player);
        }
    }

    private static void discardPortals(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            // Portals inside the hall level are kept. Only portals loaded right now are found;
            // others still end themselves once their saved age reaches the lifetime.
            if (WalpurgisDimension.isInDimension(level)) continue;
            List<? extends WalpurgisPortalEntity> portals = level.getEntities(
                    ModEntities.walpurgisPortal.get(), e -> true);
            for (WalpurgisPortalEntity portal : portals) {
                portal.discard();
            }
        }
    }
}
