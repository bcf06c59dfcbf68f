// Stand-in for Minecraft's EnchantmentValueEffect: a value an enchantment changes.
package net.minecraft.world.item.enchantment.effects;

public interface EnchantmentValueEffect {
    float process(int level, net.minecraft.util.RandomSource random, float value);
}
