// Stand-in for Tensura's TensuraMaterialItems: material items, built on first use.
package io.github.manasmods.tensura.registry.item;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.registry.ManasSupplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public final class TensuraMaterialItems {
    public static final RegistrySupplier<Item> ADAMANTITE_INGOT = register("adamantite_ingot");
    public static final RegistrySupplier<Item> DAEMON_CORE = register("daemon_core");
    public static final RegistrySupplier<Item> ELEMENT_CORE_EARTH = register("element_core_earth");
    public static final RegistrySupplier<Item> ELEMENT_CORE_SPACE = register("element_core_space");
    public static final RegistrySupplier<Item> ELEMENT_CORE_WATER = register("element_core_water");
    public static final RegistrySupplier<Item> ELEMENT_CORE_WIND = register("element_core_wind");
    public static final RegistrySupplier<Item> ELEMENT_CORE_FIRE = register("element_core_fire");
    public static final RegistrySupplier<Item> HIGH_MAGISTEEL_INGOT = register("high_magisteel_ingot");
    public static final RegistrySupplier<Item> HIHIIROKANE_INGOT = register("hihiirokane_ingot");
    public static final RegistrySupplier<Item> LOW_MAGISTEEL_INGOT = register("low_magisteel_ingot");
    public static final RegistrySupplier<Item> MAGIC_ORE = register("magic_ore");
    public static final RegistrySupplier<Item> MAGIC_STONE = register("magic_stone");
    public static final RegistrySupplier<Item> MITHRIL_INGOT = register("mithril_ingot");
    public static final RegistrySupplier<Item> ORICHALCUM_INGOT = register("orichalcum_ingot");
    public static final RegistrySupplier<Item> PURE_MAGISTEEL_INGOT = register("pure_magisteel_ingot");
    public static final RegistrySupplier<Item> PURE_MAGISTEEL_NUGGET = register("pure_magisteel_nugget");
    public static final RegistrySupplier<Item> SILVER_INGOT = register("silver_ingot");
    public static final RegistrySupplier<Item> SILVER_NUGGET = register("silver_nugget");
    public static final RegistrySupplier<Item> STELLAR_GOLD_COIN = register("stellar_gold_coin");

    private TensuraMaterialItems() {
    }

    private static RegistrySupplier<Item> register(String name) {
        return ManasSupplier.tensura(BuiltInRegistries.ITEM, name, () -> new Item(new Item.Properties()));
    }
}
