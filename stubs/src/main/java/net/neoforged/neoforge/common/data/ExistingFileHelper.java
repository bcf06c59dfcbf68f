// Stand-in for NeoForge's ExistingFileHelper used by data generators (plain: every file exists).
package net.neoforged.neoforge.common.data;

import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    public boolean exists(ResourceLocation location, Object type) {
        return true;
    }

    public boolean exists(ResourceLocation location, Object type, String pathSuffix, String pathPrefix) {
        return true;
    }

    public boolean isEnabled() {
        return false;
    }
}
