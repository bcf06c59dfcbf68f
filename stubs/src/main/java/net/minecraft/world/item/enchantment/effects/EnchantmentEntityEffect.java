// Stand-in for Minecraft's EnchantmentEntityEffect: an effect an enchantment applies to an entity.
package net.minecraft.world.item.enchantment.effects;

public interface EnchantmentEntityEffect {
}
