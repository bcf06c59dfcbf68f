// Stand-in for Minecraft's StructureManager: a plain structure manager.
package net.minecraft.world.level;

public class StructureManager {
}
