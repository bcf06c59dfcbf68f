// Stand-in for Minecraft's TextureManager: texture binding does nothing.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public void bindForSetup(ResourceLocation texture) {
    }

    public void release(ResourceLocation texture) {
    }
}
