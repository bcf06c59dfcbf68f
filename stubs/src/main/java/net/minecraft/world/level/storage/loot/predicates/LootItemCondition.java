// Stand-in for Minecraft's LootItemCondition: a condition on looting.
package net.minecraft.world.level.storage.loot.predicates;

public interface LootItemCondition {
    interface Builder {
        LootItemCondition build();
    }
}
