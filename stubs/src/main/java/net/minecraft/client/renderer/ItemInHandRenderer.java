// Stand-in for Minecraft's ItemInHandRenderer: first-person hand rendering (draws nothing).
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
