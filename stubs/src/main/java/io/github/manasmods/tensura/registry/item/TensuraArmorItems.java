// Stand-in for Tensura's TensuraArmorItems: armor items, built on first use.
package io.github.manasmods.tensura.registry.item;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.registry.ManasSupplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public final class TensuraArmorItems {
    public static final RegistrySupplier<Item> ADAMANTITE_BOOTS = register("adamantite_boots");
    public static final RegistrySupplier<Item> ADAMANTITE_CHESTPLATE = register("adamantite_chestplate");
    public static final RegistrySupplier<Item> ADAMANTITE_HELMET = register("adamantite_helmet");
    public static final RegistrySupplier<Item> ADAMANTITE_LEGGINGS = register("adamantite_leggings");
    public static final RegistrySupplier<Item> HIGH_MAGISTEEL_BOOTS = register("high_magisteel_boots");
    public static final RegistrySupplier<Item> HIGH_MAGISTEEL_CHESTPLATE = register("high_magisteel_chestplate");
    public static final RegistrySupplier<Item> HIGH_MAGISTEEL_HELMET = register("high_magisteel_helmet");
    public static final RegistrySupplier<Item> HIGH_MAGISTEEL_LEGGINGS = register("high_magisteel_leggings");
    public static final RegistrySupplier<Item> HIHIIROKANE_BOOTS = register("hihiirokane_boots");
    public static final RegistrySupplier<Item> HIHIIROKANE_CHESTPLATE = register("hihiirokane_chestplate");
    public static final RegistrySupplier<Item> HIHIIROKANE_HELMET = register("hihiirokane_helmet");
    public static final RegistrySupplier<Item> HIHIIROKANE_LEGGINGS = register("hihiirokane_leggings");
    public static final RegistrySupplier<Item> LOW_MAGISTEEL_BOOTS = register("low_magisteel_boots");
    public static final RegistrySupplier<Item> LOW_MAGISTEEL_CHESTPLATE = register("low_magisteel_chestplate");
    public static final RegistrySupplier<Item> LOW_MAGISTEEL_HELMET = register("low_magisteel_helmet");
    public static final RegistrySupplier<Item> LOW_MAGISTEEL_LEGGINGS = register("low_magisteel_leggings");
    public static final RegistrySupplier<Item> MITHRIL_BOOTS = register("mithril_boots");
    public static final RegistrySupplier<Item> MITHRIL_CHESTPLATE = register("mithril_chestplate");
    public static final RegistrySupplier<Item> MITHRIL_HELMET = register("mithril_helmet");
    public static final RegistrySupplier<Item> MITHRIL_LEGGINGS = register("mithril_leggings");
    public static final RegistrySupplier<Item> MONSTER_LEATHER_D_BOOTS = register("monster_leather_d_boots");
    public static final RegistrySupplier<Item> MONSTER_LEATHER_D_CHESTPLATE = register("monster_leather_d_chestplate");
    public static final RegistrySupplier<Item> MONSTER_LEATHER_D_HELMET = register("monster_leather_d_helmet");
    public static final RegistrySupplier<Item> MONSTER_LEATHER_D_LEGGINGS = register("monster_leather_d_leggings");
    public static final RegistrySupplier<Item> SILVER_BOOTS = register("silver_boots");
    public static final RegistrySupplier<Item> SILVER_CHESTPLATE = register("silver_chestplate");
    public static final RegistrySupplier<Item> SILVER_HELMET = register("silver_helmet");
    public static final RegistrySupplier<Item> SILVER_LEGGINGS = register("silver_leggings");

    private TensuraArmorItems() {
    }

    private static RegistrySupplier<Item> register(String name) {
        // Each piece is a plain Item in this stub, so it stacks to 64, cannot be worn and gives no
        // armor or durability, unlike Tensura's pieces, which are armor items.
        return ManasSupplier.tensura(BuiltInRegistries.ITEM, name, () -> new Item(new Item.Properties()));
    }
}
