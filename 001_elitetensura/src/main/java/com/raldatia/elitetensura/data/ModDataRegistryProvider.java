/*
 * Supplies the gear existence, entity existence and enchantment entries to NeoForge's builtin
 * datapack entries provider, which writes them out as data-pack JSON during data generation.
 */
package com.raldatia.elitetensura.data;

import com.raldatia.elitetensura.data.enchantment.ETEnchantments;
import com.raldatia.elitetensura.data.existence.ETEntityExistenceData;
import com.raldatia.elitetensura.data.existence.ETGearExistenceData;

import io.github.manasmods.tensura.registry.data.TensuraCustomData;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;

/**
 * Data-pack provider for ET's builtin gear existence, entity existence and
 * enchantment registry entries.
 */
public class ModDataRegistryProvider extends DatapackBuiltinEntriesProvider {

    /**
     * Each add pairs a registry key with a bootstrap method that registers that registry's entries
     * when the builder is built.
     */
    public static final RegistrySetBuilder registries = new RegistrySetBuilder()
            .add(TensuraCustomData.GEAR_EXISTENCE, ETGearExistenceData::bootstrap)
            .add(TensuraCustomData.ENTITY_EXISTENCE, ETEntityExistenceData::bootstrap)
            .add(Registries.ENCHANTMENT, ETEnchantments::bootstrap);

    public ModDataRegistryProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        // The set limits output to entries whose namespace is one of these three.
        super(output, registries, ModDataRegistryProvider.registries, Set.of(
                "elitetensura", "tensura", "minecraft"
        ));
    }

}
