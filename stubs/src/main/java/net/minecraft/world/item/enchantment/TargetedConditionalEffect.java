// Stand-in for Minecraft's TargetedConditionalEffect: an enchantment effect with its targets.
package net.minecraft.world.item.enchantment;

public record TargetedConditionalEffect<T>(EnchantmentTarget enchanted, EnchantmentTarget affected, T effect) {
}
