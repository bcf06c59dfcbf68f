// Stand-in for Minecraft's ItemEnchantments: enchantment levels of an item.
package net.minecraft.world.item.enchantment;

public class ItemEnchantments {
}
