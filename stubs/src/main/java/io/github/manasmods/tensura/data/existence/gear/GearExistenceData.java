// Stand-in for Tensura's GearExistenceData: the EP of a piece of gear and how it evolves.
package io.github.manasmods.tensura.data.existence.gear;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

public record GearExistenceData(ResourceLocation gear, int minEP, int maxEP, double gainRate, @Nullable ResourceLocation evolution,
                                Map<Holder<Enchantment>, Integer> enchantments) {
    /** Gear that evolves into another item at maxEP. */
    public static GearExistenceData getDefault(ResourceLocation gear, int minEP, int maxEP, double gainRate, ResourceLocation evolution) {
        return new GearExistenceData(gear, minEP, maxEP, gainRate, evolution, Map.of());
    }

    /** Gear that gains the given enchantments (Tsukumogami form) at maxEP. */
    public static GearExistenceData getDefault(ResourceLocation gear, int maxEP, double gainRate, Map<Holder<Enchantment>, Integer> enchantments) {
        return new GearExistenceData(gear, 0, maxEP, gainRate, null, Map.copyOf(enchantments));
    }
}
