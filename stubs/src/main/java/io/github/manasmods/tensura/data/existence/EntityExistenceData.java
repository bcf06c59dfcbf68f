// Stand-in for Tensura's EntityExistenceData: EP ranges and intrinsic skills of an entity type.
package io.github.manasmods.tensura.data.existence;

import net.minecraft.resources.ResourceLocation;

import java.util.List;

public record EntityExistenceData(ResourceLocation entity, int soulPoints, int minMagicule, int maxMagicule, int minAura, int maxAura,
                                  List<ResourceLocation> skills) {
    public static EntityExistenceData getDefault(ResourceLocation entity, int soulPoints, int minMagicule, int maxMagicule,
                                                 int minAura, int maxAura, List<ResourceLocation> skills) {
        return new EntityExistenceData(entity, soulPoints, minMagicule, maxMagicule, minAura, maxAura, List.copyOf(skills));
    }
}
