// Stand-in for Minecraft's ItemDisplayContext: item display contexts.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    ;
}
