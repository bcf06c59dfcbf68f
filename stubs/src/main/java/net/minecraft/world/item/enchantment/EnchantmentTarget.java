// Stand-in for Minecraft's EnchantmentTarget: enchantment targets.
package net.minecraft.world.item.enchantment;

public enum EnchantmentTarget {
    ;
}
