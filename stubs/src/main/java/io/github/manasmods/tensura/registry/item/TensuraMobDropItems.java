// Stand-in for Tensura's TensuraMobDropItems: mob drop items, built on first use.
package io.github.manasmods.tensura.registry.item;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.registry.ManasSupplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public final class TensuraMobDropItems {
    public static final RegistrySupplier<Item> CHARYBDIS_SCALE = register("charybdis_scale");
    public static final RegistrySupplier<Item> HIGH_QUALITY_MAGIC_CRYSTAL = register("high_quality_magic_crystal");
    public static final RegistrySupplier<Item> ORC_DISASTER_HEAD = register("orc_disaster_head");
    public static final RegistrySupplier<Item> SLIME_CORE = register("slime_core");

    private TensuraMobDropItems() {
    }

    private static RegistrySupplier<Item> register(String name) {
        return ManasSupplier.tensura(BuiltInRegistries.ITEM, name, () -> new Item(new Item.Properties()));
    }
}
