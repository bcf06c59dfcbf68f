// Stand-in for Minecraft's ItemPredicate: matches item stacks by item, tag and count.
package net.minecraft.advancements.critereon;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record ItemPredicate(Set<Item> items, TagKey<Item> tag) {
    /**
     * Tests only the item set and tag; Minecraft's predicate also checks count, data components
     * and sub-predicates.
     */
    public boolean test(ItemStack stack) {
        if (!items.isEmpty() && !items.contains(stack.getItem())) return false;
        return tag == null || stack.is(tag);
    }

    public static class Builder {
        private final Set<Item> items = new HashSet<>();
        private TagKey<Item> tag;

        public static Builder item() { return new Builder(); }

        public Builder of(ItemLike... values) {
            for (ItemLike v : values) items.add(v.asItem());
            return this;
        }

        public Builder of(TagKey<Item> tag) {
            this.tag = tag;
            return this;
        }

        public ItemPredicate build() { return new ItemPredicate(Set.copyOf(items), tag); }
    }
}
