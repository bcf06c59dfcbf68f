// Stand-in for Minecraft's SetItemCountFunction: a loot function.
package net.minecraft.world.level.storage.loot.functions;

public class SetItemCountFunction {
}
