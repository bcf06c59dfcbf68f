/*
 * Registers four Saiyan race variants in ManasCore's race registry under the elitetensura
 * namespace and keeps each returned supplier in a public static field. These registrations run in
 * the static initializer, so they happen when the class is first initialized. The empty load
 * method lets a caller trigger that initialization.
 */
package com.raldatia.elitetensura.registry.races;

import com.raldatia.elitetensura.races.saiyan.Divine_Saiyan;
import com.raldatia.elitetensura.races.saiyan.HighSaiyan;
import com.raldatia.elitetensura.races.saiyan.LesserSaiyan;
import com.raldatia.elitetensura.races.saiyan.MediumSaiyan;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.impl.RaceRegistry;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class ETRaces {
    /**
     * Builds the id as elitetensura:name, for example elitetensura:high_saiyan, passes the factory
     * to the registry and returns the registry's supplier.
     */
    private static <T extends ManasRace> RegistrySupplier<T> register(String name, Supplier<T> supplier) {
        return RaceRegistry.RACES.register(ResourceLocation.fromNamespaceAndPath("elitetensura", name), supplier);
    }

    public static final RegistrySupplier<LesserSaiyan> lesserSaiyan = register("lesser_saiyan", LesserSaiyan::new);
    public static final RegistrySupplier<MediumSaiyan> mediumSaiyan = register("medium_saiyan", MediumSaiyan::new);
    public static final RegistrySupplier<HighSaiyan> highSaiyan = register("high_saiyan", HighSaiyan::new);
    public static final RegistrySupplier<Divine_Saiyan> divineSaiyan = register("divine_saiyan", Divine_Saiyan::new);

    public static void load() {}
}
