// Stand-in for Minecraft's Rarity: item rarities.
package net.minecraft.world.item;

public enum Rarity {
    ;
}
