package com.raldatia.elitetensura.data;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Entity loot tables of the addon's bosses. They drop nothing through loot: their rewards are paid
 * from the calamity damage ledger, so each table is written empty to keep vanilla drops out.
 */
public class ETEntityLootProvider implements LootTableSubProvider {

    private static final List<String> BOSSES = List.of("lich_boss", "gravebound_colossus", "leviathan");

    public ETEntityLootProvider(HolderLookup.Provider registries) {
    }

    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        for (String boss : BOSSES) {
            output.accept(ResourceKey.create(Registries.LOOT_TABLE,
                    ResourceLocation.fromNamespaceAndPath("elitetensura", "entities/" + boss)), LootTable.lootTable());
        }
    }
}
