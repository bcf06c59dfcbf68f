// Stand-in for Architectury's Platform: answers from NeoForge's FMLEnvironment.
package dev.architectury.platform;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

public final class Platform {
    private Platform() {
    }

    public static Dist getEnv() {
        return FMLEnvironment.dist;
    }
}
