// Stand-in for Minecraft's PotionItem: a potion item.
package net.minecraft.world.item;

public class PotionItem extends Item {
}
