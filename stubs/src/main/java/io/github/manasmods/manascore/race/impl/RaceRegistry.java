// Stand-in for ManasCore's RaceRegistry: the registrar every race is registered in.
package io.github.manasmods.manascore.race.impl;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.registry.ManasRegistrar;
import net.minecraft.resources.ResourceLocation;

public final class RaceRegistry {
    public static final ManasRegistrar<ManasRace> RACES = new ManasRegistrar<>(ResourceLocation.fromNamespaceAndPath("manascore", "races"), (id, race) -> race.setRegistryName(id));

    private RaceRegistry() {
    }
}
