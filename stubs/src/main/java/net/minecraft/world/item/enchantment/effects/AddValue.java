// Stand-in for Minecraft's AddValue: adds a level-based value.
package net.minecraft.world.item.enchantment.effects;

import net.minecraft.world.item.enchantment.LevelBasedValue;

public record AddValue(LevelBasedValue value) implements EnchantmentValueEffect {
    @Override
    public float process(int level, net.minecraft.util.RandomSource random, float in) {
        return in + value.calculate(level);
    }
}
