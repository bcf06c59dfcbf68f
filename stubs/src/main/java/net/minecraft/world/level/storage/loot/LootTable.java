// Stand-in for Minecraft's LootTable: a loot table.
package net.minecraft.world.level.storage.loot;

public class LootTable {
}
