// Stand-in for Minecraft's SoundType: block sounds.
package net.minecraft.world.level.block;

public class SoundType {
}
