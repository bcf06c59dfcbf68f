/*
 * Drives the starfall system from two server events: on every twentieth completed server tick it
 * fetches or creates the server's StarfallManager and ticks it with the overworld game time, and
 * once the server has started it calls hurryImpact on that manager. Both calls log failures rather
 * than letting them escape the event.
 */
package com.raldatia.elitetensura.events.starfall;

import com.raldatia.elitetensura.EliteTensuraAddon;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "elitetensura")
public final class StarfallTickHandler {

    private StarfallTickHandler() {}

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // Only run once per second (every 20 ticks)
        if (server.getTickCount() % 20 != 0) return;

        try {
            StarfallManager.getOrCreate(server).tick(server, server.overworld().getGameTime());
        } catch (Throwable t) {
            EliteTensuraAddon.LOGGER.error("[Starfall] tick failed; will retry next second", t);
        }
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        try {
            StarfallManager.getOrCreate(event.getServer()).hurryImpact(event.getServer());
        } catch (Throwable t) {
            EliteTensuraAddon.LOGGER.error("[Starfall] boot reconcile failed", t);
        }
    }
}
