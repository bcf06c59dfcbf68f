// Stand-in for Minecraft's UniformGenerator: a uniform number provider.
package net.minecraft.world.level.storage.loot.providers.number;

public record UniformGenerator(float min, float max) {
}
