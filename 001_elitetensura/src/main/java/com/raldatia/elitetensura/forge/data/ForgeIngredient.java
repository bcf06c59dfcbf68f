package com.raldatia.elitetensura.forge.data;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;

/**
 * One input of a forge recipe: an item id, or an item tag when {@code isTag} is set, and the
 * count the craft consumes.
 */
public record ForgeIngredient(ResourceLocation itemId, int count, boolean isTag) {

    public static ForgeIngredient ofItem(ResourceLocation itemId, int count) {
        return new ForgeIngredient(itemId, count, false);
    }

    public static ForgeIngredient ofTag(ResourceLocation tagId, int count) {
        return new ForgeIngredient(tagId, count, true);
    }

    /** Whether the stack is this ingredient's item, or carries its tag. Empty stacks never match. */
    public boolean matches(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (isTag) return stack.is(TagKey.create(Registries.ITEM, itemId));
        return itemId.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }
}
