// Stand-in for Minecraft's Structure: a plain structure.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
