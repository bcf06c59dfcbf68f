// Stand-in for Architectury's Platform: answers from NeoForge's FMLEnvironment and ModList.
package dev.architectury.platform;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;

public final class Platform {
    private Platform() {
    }

    public static Dist getEnv() {
        return FMLEnvironment.dist;
    }

    public static boolean isModLoaded(String id) {
        return ModList.get().isLoaded(id);
    }

    public static boolean isNeoForge() {
        return true;
    }

    public static boolean isFabric() {
        return false;
    }

    public static boolean isDevelopmentEnvironment() {
        return false;
    }
}
