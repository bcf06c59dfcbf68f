// Stand-in for Minecraft's BlockRenderDispatcher: block drawing does nothing.
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
}
