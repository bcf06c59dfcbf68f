// Stand-in for Minecraft's AddValue: an enchantment value effect.
package net.minecraft.world.item.enchantment.effects;

public record AddValue(net.minecraft.world.item.enchantment.LevelBasedValue value) {
}
