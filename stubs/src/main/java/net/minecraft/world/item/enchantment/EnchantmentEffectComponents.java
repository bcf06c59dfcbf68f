// Stand-in for Minecraft's EnchantmentEffectComponents: enchantment effect component types.
package net.minecraft.world.item.enchantment;

public class EnchantmentEffectComponents {
}
