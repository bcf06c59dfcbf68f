// Stand-in for Tensura's TensuraToolItems: tool and weapon items, built on first use.
package io.github.manasmods.tensura.registry.item;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.registry.ManasSupplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public final class TensuraToolItems {
    public static final RegistrySupplier<Item> ADAMANTITE_GREAT_SWORD = register("adamantite_great_sword");
    public static final RegistrySupplier<Item> ADAMANTITE_SWORD = register("adamantite_sword");
    public static final RegistrySupplier<Item> HIGH_MAGISTEEL_SWORD = register("high_magisteel_sword");
    public static final RegistrySupplier<Item> HIHIIROKANE_KATANA = register("hihiirokane_katana");
    public static final RegistrySupplier<Item> HIHIIROKANE_SPEAR = register("hihiirokane_spear");
    public static final RegistrySupplier<Item> ICE_BLADE = register("ice_blade");
    public static final RegistrySupplier<Item> IRON_GREAT_SWORD = register("iron_great_sword");
    public static final RegistrySupplier<Item> IRON_KATANA = register("iron_katana");
    public static final RegistrySupplier<Item> IRON_LONG_SWORD = register("iron_long_sword");
    public static final RegistrySupplier<Item> IRON_SPEAR = register("iron_spear");
    public static final RegistrySupplier<Item> KUNAI = register("kunai");
    public static final RegistrySupplier<Item> LOW_MAGISTEEL_AXE = register("low_magisteel_axe");
    public static final RegistrySupplier<Item> LOW_MAGISTEEL_GREAT_SWORD = register("low_magisteel_great_sword");
    public static final RegistrySupplier<Item> LOW_MAGISTEEL_KATANA = register("low_magisteel_katana");
    public static final RegistrySupplier<Item> LOW_MAGISTEEL_PICKAXE = register("low_magisteel_pickaxe");
    public static final RegistrySupplier<Item> LOW_MAGISTEEL_SWORD = register("low_magisteel_sword");
    public static final RegistrySupplier<Item> MITHRIL_AXE = register("mithril_axe");
    public static final RegistrySupplier<Item> MITHRIL_GREAT_SWORD = register("mithril_great_sword");
    public static final RegistrySupplier<Item> MITHRIL_PICKAXE = register("mithril_pickaxe");
    public static final RegistrySupplier<Item> MITHRIL_SWORD = register("mithril_sword");
    public static final RegistrySupplier<Item> ORICHALCUM_SWORD = register("orichalcum_sword");
    public static final RegistrySupplier<Item> SEVERER_BLADE = register("severer_blade");
    public static final RegistrySupplier<Item> SILVER_SWORD = register("silver_sword");

    private TensuraToolItems() {
    }

    private static RegistrySupplier<Item> register(String name) {
        // Tools wear out like Tensura's do (one plain durability for all of them here).
        return ManasSupplier.tensura(BuiltInRegistries.ITEM, name, () -> new Item(new Item.Properties().durability(500)));
    }
}
