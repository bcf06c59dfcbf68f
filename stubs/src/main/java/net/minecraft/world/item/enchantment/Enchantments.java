// Stand-in for Minecraft's Enchantments: vanilla enchantment keys.
package net.minecraft.world.item.enchantment;

public class Enchantments {
}
