// Stand-in for Minecraft's ItemInteractionResult: an item-on-block interaction outcome.
package net.minecraft.world;

public enum ItemInteractionResult {
    ;
}
