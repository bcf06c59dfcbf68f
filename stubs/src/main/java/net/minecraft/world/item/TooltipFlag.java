// Stand-in for Minecraft's TooltipFlag: tooltip detail flags.
package net.minecraft.world.item;

public interface TooltipFlag {
}
