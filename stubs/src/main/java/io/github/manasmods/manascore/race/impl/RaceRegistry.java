// Stand-in for ManasCore's RaceRegistry: the registrar every race is registered in.
package io.github.manasmods.manascore.race.impl;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.registry.ManasRegistrar;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class RaceRegistry {
    public static final ManasRegistrar<ManasRace> RACES = new ManasRegistrar<>(ResourceLocation.fromNamespaceAndPath("manascore", "races"), (id, race) -> race.setRegistryName(id));
    private static final Map<ResourceLocation, Set<ResourceLocation>> TAGS = new HashMap<>();

    private RaceRegistry() {
    }

    public static void addToTag(TagKey<ManasRace> tag, ResourceLocation raceId) {
        TAGS.computeIfAbsent(tag.location(), k -> new HashSet<>()).add(raceId);
    }

    public static boolean isInTag(ManasRace race, TagKey<ManasRace> tag) {
        Set<ResourceLocation> set = TAGS.get(tag.location());
        return race.getRegistryName() != null && set != null && set.contains(race.getRegistryName());
    }
}
