// Stand-in for Tensura's TensuraEnchantments: keys of Tensura's enchantments.
package io.github.manasmods.tensura.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public final class TensuraEnchantments {
    public static final ResourceKey<Enchantment> TSUKUMOGAMI =
            ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("tensura", "tsukumogami"));

    private TensuraEnchantments() {
    }
}
