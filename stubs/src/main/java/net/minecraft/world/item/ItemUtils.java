// Stand-in for Minecraft's ItemUtils: item helpers.
package net.minecraft.world.item;

public class ItemUtils {
}
