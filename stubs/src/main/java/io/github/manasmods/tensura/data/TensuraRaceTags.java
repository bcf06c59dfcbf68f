// Stand-in for Tensura's TensuraRaceTags: race tag keys.
package io.github.manasmods.tensura.data;

import io.github.manasmods.manascore.race.api.ManasRace;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class TensuraRaceTags {
    public static final TagKey<ManasRace> HUMAN_LIKE = create("human_like");

    private TensuraRaceTags() {
    }

    private static TagKey<ManasRace> create(String name) {
        return TagKey.create(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("manascore", "races")), ResourceLocation.fromNamespaceAndPath("tensura", name));
    }
}
