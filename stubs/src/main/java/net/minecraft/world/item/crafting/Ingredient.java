// Stand-in for Minecraft's Ingredient: a set of matching item stacks.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), null);

    private final List<ItemStack> items;
    private final TagKey<Item> tag;

    protected Ingredient(List<ItemStack> items, TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static Ingredient of() {
        return EMPTY;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toList(), null);
    }

    public static Ingredient of(ItemStack... stacks) {
        return new Ingredient(List.of(stacks), null);
    }

    public static Ingredient of(Stream<ItemStack> stacks) {
        return new Ingredient(stacks.toList(), null);
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(), tag);
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (tag != null && stack.is(tag)) {
            return true;
        }
        if (items.isEmpty() && tag == null) {
            return stack.isEmpty();
        }
        return items.stream().anyMatch(s -> stack.is(s.getItem()));
    }

    /**
     * A tag ingredient gives an empty array in this stub, unlike Minecraft, which lists the tag's
     * items.
     */
    public ItemStack[] getItems() {
        return items.toArray(new ItemStack[0]);
    }

    public boolean isEmpty() {
        return items.isEmpty() && tag == null;
    }
}
