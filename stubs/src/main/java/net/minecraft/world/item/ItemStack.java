// Stand-in for Minecraft's ItemStack: a stack keeping item, count and data components.
package net.minecraft.world.item;

public final class ItemStack {
}
