// Stand-in for Tensura's TensuraConsumableItems: consumable items, built on first use.
package io.github.manasmods.tensura.registry.item;

import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.registry.ManasSupplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public final class TensuraConsumableItems {
    public static final RegistrySupplier<Item> MAGIC_BOTTLE = register("magic_bottle");

    private TensuraConsumableItems() {
    }

    private static RegistrySupplier<Item> register(String name) {
        return ManasSupplier.tensura(BuiltInRegistries.ITEM, name, () -> new Item(new Item.Properties()));
    }
}
