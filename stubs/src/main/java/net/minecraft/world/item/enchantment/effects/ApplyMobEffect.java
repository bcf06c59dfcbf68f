// Stand-in for Minecraft's ApplyMobEffect: an enchantment mob effect.
package net.minecraft.world.item.enchantment.effects;

public record ApplyMobEffect() {
}
