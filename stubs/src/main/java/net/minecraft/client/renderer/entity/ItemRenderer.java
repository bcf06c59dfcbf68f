// Stand-in for Minecraft's ItemRenderer: item drawing does nothing.
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
}
