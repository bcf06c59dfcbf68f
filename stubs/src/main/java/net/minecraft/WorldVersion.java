// Stand-in for Minecraft's WorldVersion: the game version info.
package net.minecraft;

public interface WorldVersion {
    String getId();

    String getName();
}
