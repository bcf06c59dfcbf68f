// Stand-in for Minecraft's EnchantmentAttributeEffect: an enchantment attribute effect.
package net.minecraft.world.item.enchantment.effects;

public record EnchantmentAttributeEffect() {
}
