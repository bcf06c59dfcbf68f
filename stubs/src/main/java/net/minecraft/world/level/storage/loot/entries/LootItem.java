// Stand-in for Minecraft's LootItem: a loot item entry.
package net.minecraft.world.level.storage.loot.entries;

public class LootItem {
}
