// Stand-in for Minecraft's LootContextParamSets: loot parameter sets.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
}
