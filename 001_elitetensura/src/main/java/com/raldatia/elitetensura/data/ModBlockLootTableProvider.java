/*
 * Generates the block loot tables during the data run. generate() gives each plushie block and the
 * three crate blocks a table that drops the block's own item. getKnownBlocks() supplies every
 * entry of ETBlocks.blockRegister so the base class can check that each registered block received
 * a table. createFortuneDrop builds a different kind of table: Silk Touch gives the block itself,
 * and otherwise a random count with a Fortune bonus is dropped. The only state these parts share
 * is the registries lookup passed to the constructor and kept by the base class, which
 * createFortuneDrop reads.
 */
package com.raldatia.elitetensura.data;

import com.raldatia.elitetensura.registry.items.ETBlocks;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public class ModBlockLootTableProvider extends BlockLootSubProvider {
    /**
     * The empty first argument marks no item as explosion resistant. As a result,
     * applyExplosionDecay always adds decay, and dropSelf tables always keep their
     * survives-explosion condition. Passing every feature flag means no block is left out because
     * a flag is disabled.
     */
    protected ModBlockLootTableProvider(HolderLookup.Provider pRegistries) {
        super(Set.of(), FeatureFlags.REGISTRY.allFlags(), pRegistries);
    }

    @Override
    protected void generate() {

        // dropSelf makes a one-entry table that drops a single copy of the block's item, and only
        // if the block survives when an explosion broke it; no tool, Silk Touch or Fortune changes
        // the count. Every block that getKnownBlocks returns needs a line like this, or the data
        // run stops with a missing loot table error.
        dropSelf(ETBlocks.allayPlushie.get());
        dropSelf(ETBlocks.axolotlPlushie.get());
        dropSelf(ETBlocks.beePlushie.get());
        dropSelf(ETBlocks.chickenPlushie.get());
        dropSelf(ETBlocks.cowPlushie.get());
        dropSelf(ETBlocks.foxPlushie.get());
        dropSelf(ETBlocks.parrotPlushie.get());
        dropSelf(ETBlocks.pigPlushie.get());
        dropSelf(ETBlocks.sheepPlushie.get());
        dropSelf(ETBlocks.turtlePlushie.get());
        dropSelf(ETBlocks.camelPlushie.get());
        dropSelf(ETBlocks.catPlushie.get());
        dropSelf(ETBlocks.creeperPlushie.get());
        dropSelf(ETBlocks.dolphinPlushie.get());
        dropSelf(ETBlocks.donkeyPlushie.get());
        dropSelf(ETBlocks.enderDragonPlushie.get());
        dropSelf(ETBlocks.endermanPlushie.get());
        dropSelf(ETBlocks.frogPlushie.get());
        dropSelf(ETBlocks.ghastPlushie.get());
        dropSelf(ETBlocks.goatPlushie.get());
        dropSelf(ETBlocks.horsePlushie.get());
        dropSelf(ETBlocks.mooshroomPlushie.get());
        dropSelf(ETBlocks.pandaPlushie.get());
        dropSelf(ETBlocks.polarBearPlushie.get());
        dropSelf(ETBlocks.pufferfishPlushie.get());
        dropSelf(ETBlocks.rabbitPlushie.get());
        dropSelf(ETBlocks.skeletonHorsePlushie.get());
        dropSelf(ETBlocks.snifferPlushie.get());
        dropSelf(ETBlocks.squidPlushie.get());
        dropSelf(ETBlocks.wolfPlushie.get());
        dropSelf(ETBlocks.batPlushie.get());
        dropSelf(ETBlocks.phantomPlushie.get());
        dropSelf(ETBlocks.skeletonPlushie.get());
        dropSelf(ETBlocks.spiderPlushie.get());
        dropSelf(ETBlocks.wardenPlushie.get());
        dropSelf(ETBlocks.witchPlushie.get());
        dropSelf(ETBlocks.witherPlushie.get());
        dropSelf(ETBlocks.witherSkeletonPlushie.get());
        dropSelf(ETBlocks.zoglinPlushie.get());
        dropSelf(ETBlocks.zombiePlushie.get());
        dropSelf(ETBlocks.traderLlamaPlushie.get());
        dropSelf(ETBlocks.villagerPlushie.get());
        dropSelf(ETBlocks.wanderingTraderPlushie.get());
        dropSelf(ETBlocks.zombieVillagerPlushie.get());
        dropSelf(ETBlocks.ironGolemPlushie.get());
        dropSelf(ETBlocks.vexPlushie.get());
        dropSelf(ETBlocks.vindicatorPlushie.get());
        dropSelf(ETBlocks.ravagerPlushie.get());
        dropSelf(ETBlocks.pillagerPlushie.get());
        dropSelf(ETBlocks.evokerPlushie.get());
        dropSelf(ETBlocks.blazePlushie.get());
        dropSelf(ETBlocks.drownedPlushie.get());
        dropSelf(ETBlocks.hoglinPlushie.get());
        dropSelf(ETBlocks.huskPlushie.get());
        dropSelf(ETBlocks.magmaCubePlushie.get());
        dropSelf(ETBlocks.piglinPlushie.get());
        dropSelf(ETBlocks.piglinBrutePlushie.get());
        dropSelf(ETBlocks.strayPlushie.get());
        dropSelf(ETBlocks.striderPlushie.get());
        dropSelf(ETBlocks.zombifiedPiglinPlushie.get());
        dropSelf(ETBlocks.slimePlushie.get());
        dropSelf(ETBlocks.armadilloPlushie.get());
        dropSelf(ETBlocks.breezePlushie.get());
        dropSelf(ETBlocks.caveSpiderPlushie.get());
        dropSelf(ETBlocks.glowSquidPlushie.get());
        dropSelf(ETBlocks.guardianPlushie.get());
        dropSelf(ETBlocks.llamaPlushie.get());
        dropSelf(ETBlocks.mulePlushie.get());
        dropSelf(ETBlocks.shulkerPlushie.get());
        dropSelf(ETBlocks.elderGuardianPlushie.get());
        dropSelf(ETBlocks.peterPlushie.get());
        dropSelf(ETBlocks.darkFatherPlushie.get());
        dropSelf(ETBlocks.emperorPlushie.get());
        dropSelf(ETBlocks.yogaPlushie.get());
        dropSelf(ETBlocks.chewiePlushie.get());
        dropSelf(ETBlocks.danRoloPlushie.get());
        dropSelf(ETBlocks.stormSoldierPlushie.get());
        dropSelf(ETBlocks.rimuruPlushie.get());
        dropSelf(ETBlocks.rimuruSlimePlushie.get());
        dropSelf(ETBlocks.veldoraPlushie.get());
        dropSelf(ETBlocks.veldoraHumanPlushie.get());
        dropSelf(ETBlocks.milimPlushie.get());
        dropSelf(ETBlocks.benimaruPlushie.get());
        dropSelf(ETBlocks.shionPlushie.get());
        dropSelf(ETBlocks.diabloPlushie.get());
        dropSelf(ETBlocks.rangaPlushie.get());
        dropSelf(ETBlocks.gobtaPlushie.get());
        dropSelf(ETBlocks.soueiPlushie.get());
        dropSelf(ETBlocks.hakurouPlushie.get());
        dropSelf(ETBlocks.gabiruPlushie.get());
        dropSelf(ETBlocks.shunaPlushie.get());
        dropSelf(ETBlocks.treynyPlushie.get());
        dropSelf(ETBlocks.geldPlushie.get());
        dropSelf(ETBlocks.kurobePlushie.get());
        dropSelf(ETBlocks.hinataPlushie.get());
        dropSelf(ETBlocks.guyCrimsonPlushie.get());
        dropSelf(ETBlocks.leonPlushie.get());
        dropSelf(ETBlocks.luminousPlushie.get());
        dropSelf(ETBlocks.ramirisPlushie.get());
        dropSelf(ETBlocks.velzardPlushie.get());
        dropSelf(ETBlocks.carreraPlushie.get());
        dropSelf(ETBlocks.ultimaPlushie.get());
        dropSelf(ETBlocks.testarossaPlushie.get());
        dropSelf(ETBlocks.zegionPlushie.get());
        dropSelf(ETBlocks.apitoPlushie.get());
        dropSelf(ETBlocks.kumaraPlushie.get());
        dropSelf(ETBlocks.mossPlushie.get());
        dropSelf(ETBlocks.berettaPlushie.get());
        dropSelf(ETBlocks.alvisPlushie.get());
        dropSelf(ETBlocks.albisPlushie.get());
        dropSelf(ETBlocks.erenPlushie.get());
        dropSelf(ETBlocks.suphiaPlushie.get());
        dropSelf(ETBlocks.gruciusPlushie.get());
        dropSelf(ETBlocks.gazelPlushie.get());
        // The crates get the same plain self-drop as the plushies, so their loot table yields only
        // the crate's own item.
        dropSelf(ETBlocks.commonCrate.get());
        dropSelf(ETBlocks.rareCrate.get());
        dropSelf(ETBlocks.eliteCrate.get());
    }

    /**
     * Drops the block itself when mined with Silk Touch, and otherwise drops item with a count
     * drawn uniformly between pMinBonusRolls and pMaxBonusRolls. The ore bonus then multiplies
     * that count by a factor from 1 to Fortune level plus 1, and factor 1 is twice as likely as
     * each other factor. For example, a roll of 3 with Fortune III gives 3, 6, 9 or 12. Explosion
     * decay finally keeps each item with a chance of one over the explosion radius.
     */
    protected LootTable.Builder createFortuneDrop(Block block, Item item, float pMinBonusRolls, float pMaxBonusRolls) {
        // lookupOrThrow, and getOrThrow below, throw if the enchantment registry or the Fortune
        // entry cannot be found, so this helper needs the full registries given to the
        // constructor.
        HolderLookup.RegistryLookup<Enchantment> registrylookup = this.registries.lookupOrThrow(Registries.ENCHANTMENT);
        return createSilkTouchDispatchTable(
                block,
                this.applyExplosionDecay(block,
                        LootItem.lootTableItem(item)
                                .apply(SetItemCountFunction.setCount(UniformGenerator.between(pMinBonusRolls, pMaxBonusRolls)))
                                .apply(ApplyBonusCount.addOreBonusCount(registrylookup.getOrThrow(Enchantments.FORTUNE))))
        );
    }

    @Override
    protected Iterable<Block> getKnownBlocks() {
        // The stream is created once, when this method reference is made, so the returned Iterable
        // allows a single pass; a second iterator() call on it throws IllegalStateException. The
        // base class walks it once and checks each block for a generated table, so a block added
        // to blockRegister must also get a table in generate().
        return ETBlocks.blockRegister.getEntries().stream().map(Holder::value)::iterator;
    }
}
