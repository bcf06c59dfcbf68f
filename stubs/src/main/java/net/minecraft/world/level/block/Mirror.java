// Stand-in for Minecraft's Mirror: block mirrors.
package net.minecraft.world.level.block;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK
}
