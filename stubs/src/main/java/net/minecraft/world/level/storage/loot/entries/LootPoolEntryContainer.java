// Stand-in for Minecraft's LootPoolEntryContainer: a loot pool entry.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolEntryContainer {
    public abstract static class Builder<T extends Builder<T>> implements ConditionUserBuilder<T> {
        protected abstract T getThis();

        @Override
        public T when(LootItemCondition.Builder condition) {
            // Drops the condition; Minecraft's builder records it on the entry.
            return getThis();
        }

        public abstract LootPoolEntryContainer build();
    }
}
