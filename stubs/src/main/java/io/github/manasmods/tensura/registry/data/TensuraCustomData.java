// Stand-in for Tensura's TensuraCustomData: keys of Tensura's data-driven registries.
package io.github.manasmods.tensura.registry.data;

import io.github.manasmods.tensura.data.disolving.ItemDissolving;
import io.github.manasmods.tensura.data.existence.EntityExistenceData;
import io.github.manasmods.tensura.data.existence.gear.GearExistenceData;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TensuraCustomData {
    public static final ResourceKey<Registry<EntityExistenceData>> ENTITY_EXISTENCE = create("entity_existence");
    public static final ResourceKey<Registry<GearExistenceData>> GEAR_EXISTENCE = create("gear_existence");
    public static final ResourceKey<Registry<ItemDissolving>> ITEM_DISSOLVING = create("item_dissolving");

    private TensuraCustomData() {
    }

    private static <T> ResourceKey<Registry<T>> create(String name) {
        return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("tensura", name));
    }
}
