// Stand-in for Minecraft's LootPool: a loot pool.
package net.minecraft.world.level.storage.loot;

public class LootPool {
}
