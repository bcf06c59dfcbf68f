// Stand-in for Minecraft's ApplyBonusCount: a loot function.
package net.minecraft.world.level.storage.loot.functions;

public class ApplyBonusCount {
}
