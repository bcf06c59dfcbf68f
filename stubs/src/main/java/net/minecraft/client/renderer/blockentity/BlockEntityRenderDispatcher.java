// Stand-in for Minecraft's BlockEntityRenderDispatcher: block entity drawing does nothing.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.Camera;

public class BlockEntityRenderDispatcher {
    public Camera camera = new Camera();
}
