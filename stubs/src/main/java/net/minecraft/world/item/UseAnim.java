// Stand-in for Minecraft's UseAnim: use animations.
package net.minecraft.world.item;

public enum UseAnim {
    ;
}
