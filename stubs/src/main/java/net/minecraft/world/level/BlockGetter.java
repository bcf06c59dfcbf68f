// Stand-in for Minecraft's BlockGetter: block access.
package net.minecraft.world.level;

public interface BlockGetter {
}
