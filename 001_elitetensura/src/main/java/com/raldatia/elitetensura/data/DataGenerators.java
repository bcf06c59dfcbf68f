/*
 * Registers every data-generation provider when the mod bus fires GatherDataEvent. Each provider
 * is added with event.includeServer() or event.includeClient(), so the item model and block state
 * providers run only for client output and the rest only for server output. All providers share
 * the event's pack output and registry lookup, with two additions: the item tag provider also
 * takes the block tag provider's contents, and the enchantment tag provider takes its registry
 * lookup from the datapack registry provider. The Create providers are added only when a mod with
 * id create is loaded.
 */
package com.raldatia.elitetensura.data;

import com.raldatia.elitetensura.data.tag.EliteTensuraItemTagProvider;
import com.raldatia.elitetensura.data.tag.EliteTensuraSkillTagProvider;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class DataGenerators {
    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput packOutput = generator.getPackOutput();
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        // Kept in a variable because the enchantment tag provider later reads its registry
        // provider.
        ModDataRegistryProvider datapackRegistryProvider = new ModDataRegistryProvider(packOutput, lookupProvider);
        generator.addProvider(event.includeServer(), datapackRegistryProvider);
        // Recipes come next, then a loot table provider with two sub-providers built from the
        // lookup: block loot under the BLOCK parameter set and entity loot under ENTITY. The empty
        // Set.of() names no tables that must exist.
        generator.addProvider(event.includeServer(), new ModRecipeProvider(packOutput, lookupProvider));
        // Loot Tables
        generator.addProvider(event.includeServer(), new LootTableProvider(packOutput, Set.of(),
                List.of(new LootTableProvider.SubProviderEntry(MagicWorldBlockLootProvider::new, LootContextParamSets.BLOCK),
                        new LootTableProvider.SubProviderEntry(ETEntityLootProvider::new, LootContextParamSets.ENTITY)), lookupProvider));

        // Tags
        BlockTagsProvider blockTagsProvider = new ModBlockTagProvider(packOutput, lookupProvider, existingFileHelper);
        // The block tag provider is built before the item tag provider because the item tags take
        // its contentsGetter, which lets item tags refer to block tags.
        generator.addProvider(event.includeServer(), blockTagsProvider);
        generator.addProvider(event.includeServer(), new EliteTensuraItemTagProvider(packOutput,
                lookupProvider, blockTagsProvider.contentsGetter(), existingFileHelper));

        // Models & BlockStates
        generator.addProvider(event.includeClient(), new ModItemModelProvider(packOutput, existingFileHelper));
        // Both client providers take the ExistingFileHelper, which lets them check that referenced
        // models and textures exist.
        generator.addProvider(event.includeClient(), new ModBlockStateProvider(packOutput, existingFileHelper));

        // Skill tags need only the output and lookup. Unlike the item tags, they take no file
        // helper.
        generator.addProvider(event.includeServer(), new EliteTensuraSkillTagProvider(packOutput, lookupProvider));

        // Damage Types
        generator.addProvider(event.includeServer(),
                new ModDamageTypeProvider(packOutput, lookupProvider, existingFileHelper));

        // Titles
        generator.addProvider(event.includeServer(),
                new com.raldatia.elitetensura.title.data.gen.TitleDataProvider(packOutput));

        // Crates — JSON in data/elitetensura/crates/<id>.json
        generator.addProvider(event.includeServer(), new CrateDataProvider(packOutput));

        // Nation spawner tier config
        generator.addProvider(event.includeServer(),
                new com.raldatia.elitetensura.data.NationSpawnerTierProvider(packOutput));

        // Mob Replacements — JSON in data/elitetensura/magicule_mob_replacement/<id>.json
        generator.addProvider(event.includeServer(),
                new com.raldatia.elitetensura.data.MobReplacementProvider(packOutput));

        // Records
        generator.addProvider(event.includeServer(),
                new com.raldatia.elitetensura.data.RecordDataProvider(packOutput));

        // Entity tags (nation spawn)
        generator.addProvider(event.includeServer(),
                new com.raldatia.elitetensura.data.tag.NationSpawnEntityTagProvider(packOutput, lookupProvider));

        // Entity tags (spawner blacklist)
        generator.addProvider(event.includeServer(),
                new com.raldatia.elitetensura.data.tag.SpawnerBlacklistTagProvider(packOutput, lookupProvider));

        // Entity type tags
        generator.addProvider(event.includeServer(),
                new com.raldatia.elitetensura.data.tag.ETEntityTypeTagProvider(packOutput, lookupProvider));

        // Race tags
        generator.addProvider(event.includeServer(),
                new com.raldatia.elitetensura.data.tag.EliteTensuraRaceTagProvider(packOutput, lookupProvider));

        // Enchantment tags, built on the datapack registry provider
        generator.addProvider(event.includeServer(),
                new com.raldatia.elitetensura.data.tag.ETEnchantmentTagProvider(
                        packOutput, datapackRegistryProvider.getRegistryProvider()));

        // Create mod integration. Optional: only runs if Create is present in the mod list.
        if (net.neoforged.fml.ModList.get().isLoaded("create")) {
            // Receives both include flags and the shared output and lookup, so it decides for
            // itself which of its providers run.
            com.raldatia.elitetensura.data.create.CreateDataGen.addProviders(
                    generator, event.includeServer(), event.includeClient(), packOutput, lookupProvider);
        }
    }
}
