// Stand-in for Minecraft's ConstantValue: a constant number provider.
package net.minecraft.world.level.storage.loot.providers.number;

public record ConstantValue(float value) {
}
