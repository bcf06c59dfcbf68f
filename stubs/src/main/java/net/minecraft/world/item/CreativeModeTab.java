// Stand-in for Minecraft's CreativeModeTab: a creative tab.
package net.minecraft.world.item;

public class CreativeModeTab {
}
