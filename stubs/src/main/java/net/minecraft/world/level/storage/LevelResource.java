// Stand-in for Minecraft's LevelResource: a world folder path.
package net.minecraft.world.level.storage;

public class LevelResource {
}
