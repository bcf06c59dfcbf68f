// Stand-in for Tensura's TensuraDataComponents: Tensura's item data component types.
package io.github.manasmods.tensura.registry.item.misc;

import com.mojang.serialization.Codec;
import dev.architectury.registry.registries.RegistrySupplier;
import io.github.manasmods.manascore.registry.ManasSupplier;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class TensuraDataComponents {
    public static final RegistrySupplier<DataComponentType<Double>> EP_DURABILITY = ManasSupplier.tensura(BuiltInRegistries.DATA_COMPONENT_TYPE,
            "ep_durability", () -> DataComponentType.<Double>builder().persistent(Codec.DOUBLE).build());
    public static final RegistrySupplier<DataComponentType<ItemAttributeModifiers>> ONE_HANDED_MODIFIERS = ManasSupplier.tensura(
            BuiltInRegistries.DATA_COMPONENT_TYPE, "one_handed_modifiers", () -> DataComponentType.<ItemAttributeModifiers>builder().build());
    public static final RegistrySupplier<DataComponentType<ItemAttributeModifiers>> TWO_HANDED_MODIFIERS = ManasSupplier.tensura(
            BuiltInRegistries.DATA_COMPONENT_TYPE, "two_handed_modifiers", () -> DataComponentType.<ItemAttributeModifiers>builder().build());

    private TensuraDataComponents() {
    }
}
