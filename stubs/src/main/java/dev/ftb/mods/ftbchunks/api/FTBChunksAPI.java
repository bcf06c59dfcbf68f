// Stand-in for FTB Chunks' FTBChunksAPI: the claimed-chunk manager of the running server; the client API is plain.
package dev.ftb.mods.ftbchunks.api;

import dev.architectury.event.events.common.LifecycleEvent;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class FTBChunksAPI {
    public static final String MOD_ID = "ftbchunks";
    private static final API INSTANCE = new API();
    private static final ClientAPI CLIENT = new ClientAPI();

    static {
        LifecycleEvent.SERVER_STOPPING.register(server -> {
            if (INSTANCE.manager != null && INSTANCE.manager.isDirty()) INSTANCE.manager.save();
        });
    }

    private FTBChunksAPI() {
    }

    public static API api() {
        return INSTANCE;
    }

    public static ClientAPI clientApi() {
        return CLIENT;
    }

    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    public static final class API {
        private ClaimedChunkManager manager;

        public boolean isManagerLoaded() {
            return ServerLifecycleHooks.getCurrentServer() != null;
        }

        public synchronized ClaimedChunkManager getManager() {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null) return manager;
            if (manager == null || manager.getServer() != server) {
                manager = new ClaimedChunkManager(server);
                manager.load();
            }
            return manager;
        }
    }

    public static final class ClientAPI {
        public void requestMinimapIconRefresh() {
        }
    }
}
