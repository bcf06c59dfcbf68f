// Stand-in for Minecraft's LevelBasedValue: a value computed from an enchantment level.
package net.minecraft.world.item.enchantment;

public interface LevelBasedValue {
}
