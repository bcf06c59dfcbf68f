package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.api.util.InventoryUtil;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Builds the addon's Patchouli guide book without a compile-time Patchouli dependency: Patchouli's
 * guide book item carrying the {@code patchouli:book} component that names this addon's book.
 */
public final class PatchouliBookHelper {
    private PatchouliBookHelper() {}

    private static final ResourceLocation GUIDE_BOOK_ITEM = ResourceLocation.fromNamespaceAndPath("patchouli", "guide_book");
    private static final ResourceLocation BOOK_COMPONENT = ResourceLocation.fromNamespaceAndPath("patchouli", "book");
    private static final ResourceLocation BOOK_ID = ResourceLocation.fromNamespaceAndPath("elitetensura", "guide");

    /** The guide book, or an empty stack when Patchouli's item or component is not registered. */
    @SuppressWarnings("unchecked")
    public static ItemStack getBookStack() {
        var item = BuiltInRegistries.ITEM.get(GUIDE_BOOK_ITEM);
        DataComponentType<?> component = BuiltInRegistries.DATA_COMPONENT_TYPE.get(BOOK_COMPONENT);
        if (item == null || item == Items.AIR || component == null) return ItemStack.EMPTY;
        ItemStack stack = new ItemStack(item);
        stack.set((DataComponentType<ResourceLocation>) component, BOOK_ID);
        return stack;
    }

    /** Puts the guide book in the player's inventory, or drops it at their feet when full. */
    public static void giveGuideBook(ServerPlayer player) {
        InventoryUtil.giveOrDrop(player, getBookStack());
    }
}
