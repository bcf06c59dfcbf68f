// Stand-in for Minecraft's ClipContext: ray clip settings.
package net.minecraft.world.level;

public class ClipContext {
}
