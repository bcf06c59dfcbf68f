// Stand-in for Minecraft's Container: a slotted container.
package net.minecraft.world;

public interface Container {
}
