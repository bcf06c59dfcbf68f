// Stand-in for Minecraft's EnchantmentTarget: who an enchantment effect concerns.
package net.minecraft.world.item.enchantment;

public enum EnchantmentTarget {
    ATTACKER, DAMAGING_ENTITY, VICTIM
}
