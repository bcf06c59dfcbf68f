// Stand-in for Minecraft's ConditionalEffect: an enchantment effect (conditions are not kept).
package net.minecraft.world.item.enchantment;

public record ConditionalEffect<T>(T effect) {
}
