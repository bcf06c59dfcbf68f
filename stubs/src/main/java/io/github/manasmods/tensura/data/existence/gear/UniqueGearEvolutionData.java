// Stand-in for Tensura's UniqueGearEvolutionData: attribute gains a piece of gear gets at an EP threshold.
package io.github.manasmods.tensura.data.existence.gear;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;

import java.util.List;

public record UniqueGearEvolutionData(int ep, List<Entry> entries) {
    public record Entry(Holder<Attribute> attribute, double amount, EquipmentSlotGroup slot) {
    }
}
