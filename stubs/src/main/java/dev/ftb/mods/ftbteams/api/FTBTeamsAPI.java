// Stand-in for FTB Teams' FTBTeamsAPI: the team manager of the running server (ServerLifecycleHooks).
package dev.ftb.mods.ftbteams.api;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class FTBTeamsAPI {
    public static final String MOD_ID = "ftbteams";
    private static final API INSTANCE = new API();

    static {
        // Dirty teams are written when the server stops and every minute while it runs.
        LifecycleEvent.SERVER_STOPPING.register(server -> INSTANCE.saveIfDirty());
        TickEvent.SERVER_POST.register(server -> {
            if (server.getTickCount() % 1200 == 0) INSTANCE.saveIfDirty();
        });
    }

    private FTBTeamsAPI() {
    }

    public static API api() {
        return INSTANCE;
    }

    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    public static final class API {
        private TeamManager manager;

        /** True while a server runs; its manager is made (and its saved teams read) on first use. */
        public boolean isManagerLoaded() {
            return ServerLifecycleHooks.getCurrentServer() != null;
        }

        public synchronized TeamManager getManager() {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null) return manager;
            if (manager == null || manager.getServer() != server) {
                manager = new TeamManager(server);
                manager.load();
            }
            return manager;
        }

        void saveIfDirty() {
            if (manager != null && manager.isDirty()) manager.save();
        }
    }
}
