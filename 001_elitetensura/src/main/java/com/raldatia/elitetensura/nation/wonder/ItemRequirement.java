package com.raldatia.elitetensura.nation.wonder;

import net.minecraft.resources.ResourceLocation;

/**
 * Items a wonder stage consumes: an item id and how many must be deposited.
 */
public final class ItemRequirement {

    private final ResourceLocation item;
    private final int count;

    public ItemRequirement(ResourceLocation item, int count) {
        this.item = item;
        this.count = count;
    }

    public ResourceLocation getItem() { return item; }
    public int getCount() { return count; }
}
