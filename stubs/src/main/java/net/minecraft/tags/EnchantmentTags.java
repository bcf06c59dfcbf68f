// Stand-in for Minecraft's EnchantmentTags: vanilla tag keys of the enchantment registry.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class EnchantmentTags {
    public static final TagKey<net.minecraft.world.item.enchantment.Enchantment> CURSE = create("curse");

    private EnchantmentTags() {}

    public static TagKey<net.minecraft.world.item.enchantment.Enchantment> create(ResourceLocation id) { return TagKey.create(Registries.ENCHANTMENT, id); }

    private static TagKey<net.minecraft.world.item.enchantment.Enchantment> create(String name) { return create(ResourceLocation.withDefaultNamespace(name)); }
}
