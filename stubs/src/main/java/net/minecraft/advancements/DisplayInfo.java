// Stand-in for Minecraft's DisplayInfo: the shown part of an advancement (its icon and text are not kept).
package net.minecraft.advancements;

public class DisplayInfo {
}
