// Stand-in for Minecraft's EnchantmentHelper: enchantment helpers.
package net.minecraft.world.item.enchantment;

public class EnchantmentHelper {
}
