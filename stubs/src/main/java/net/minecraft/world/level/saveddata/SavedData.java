// Stand-in for Minecraft's SavedData: per-level saved data.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
}
