// Stand-in for Tensura's TensuraEnchantments: keys of Tensura's enchantments, and plain entries for the ones other data refers to.
package io.github.manasmods.tensura.enchantment;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.enchantment.Enchantment;

public final class TensuraEnchantments {
    public static final ResourceKey<Enchantment> TSUKUMOGAMI =
            ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("tensura", "tsukumogami"));

    private TensuraEnchantments() {
    }

    public static void bootstrap(BootstrapContext<Enchantment> context) {
        context.register(TSUKUMOGAMI, Enchantment.enchantment(Enchantment.definition(HolderSet.empty(), 1, 1,
                Enchantment.constantCost(1), Enchantment.constantCost(1), 1, EquipmentSlotGroup.ANY)).build(TSUKUMOGAMI.location()));
    }
}
