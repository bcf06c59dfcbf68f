// Stand-in for Minecraft's DimensionDataStorage: saved data kept per level and written to the world folder.
package net.minecraft.world.level.storage;

public class DimensionDataStorage {
}
