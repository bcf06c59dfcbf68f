// Stand-in for Minecraft's InteractionResult: an interaction outcome.
package net.minecraft.world;

public enum InteractionResult {
    ;
}
