// Stand-in for Tensura's TensuraItemTags: item tag keys.
package io.github.manasmods.tensura.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class TensuraItemTags {
    public static final TagKey<Item> HANDHELD_ENCHANTABLE = create("handheld_enchantable");
    public static final TagKey<Item> NO_CURSE = create("no_curse");

    private TensuraItemTags() {
    }

    private static TagKey<Item> create(String name) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("tensura", name));
    }
}
