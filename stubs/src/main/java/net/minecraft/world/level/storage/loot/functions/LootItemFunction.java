// Stand-in for Minecraft's LootItemFunction: a function applied to looted items.
package net.minecraft.world.level.storage.loot.functions;

public interface LootItemFunction {
    interface Builder {
        LootItemFunction build();
    }
}
