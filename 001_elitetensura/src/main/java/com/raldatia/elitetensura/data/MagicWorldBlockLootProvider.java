/*
 * Generates block loot tables for the magic ore blocks. The mother rock drops itself, the small
 * and medium buds drop nothing, and the large bud and cluster drop Tensura magic ore through
 * createOreDropPool. getKnownBlocks names the same five blocks, and BlockLootSubProvider requires
 * a table for each known block, so adding a block means updating both generate and that list.
 */
package com.raldatia.elitetensura.data;

import com.raldatia.elitetensura.registry.items.ETBlocks;

import io.github.manasmods.tensura.registry.item.TensuraMaterialItems;

import java.util.List;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class MagicWorldBlockLootProvider extends BlockLootSubProvider {

    public MagicWorldBlockLootProvider(HolderLookup.Provider registries) {
        // No items are marked explosion resistant, and all feature flags are enabled.
        super(Set.of(), FeatureFlags.REGISTRY.allFlags(), registries);
    }

    @Override
    protected void generate() {
        var enchantmentLookup = this.registries.lookupOrThrow(Registries.ENCHANTMENT);
        var magicore = BuiltInRegistries.ITEM.get(ResourceLocation.parse("tensura:magic_ore_shard"));

        dropSelf(ETBlocks.magicOreMotherRock.get());

        add(ETBlocks.magicOreSmallBud.get(), noDrop());
        add(ETBlocks.magicOreMediumBud.get(), noDrop());
        // The large bud drops 1 magic ore and the cluster drops 2, before Fortune is applied.
        add(ETBlocks.magicOreLargeBud.get(),
                createOreDropPool(ETBlocks.magicOreLargeBud.get(), TensuraMaterialItems.MAGIC_ORE.get(), 1, enchantmentLookup));
        add(ETBlocks.magicOreCluster.get(),
                createOreDropPool(ETBlocks.magicOreCluster.get(), TensuraMaterialItems.MAGIC_ORE.get(), 2, enchantmentLookup));
    }

    private LootTable.Builder createOreDrop(Block block, ItemLike item, int count, HolderLookup.RegistryLookup<Enchantment> enchantmentLookup) {
        // Builds a table that drops the block itself under Silk Touch. Otherwise it drops the item
        // at a fixed count raised by Fortune, subject to explosion decay.
        return this.createSilkTouchDispatchTable(block, this.applyExplosionDecay(block,
                LootItem.lootTableItem(item)
                        .apply(SetItemCountFunction.setCount(ConstantValue.exactly((float) count)))
                        .apply(ApplyBonusCount.addOreBonusCount(enchantmentLookup.getOrThrow(Enchantments.FORTUNE)))));
    }

    private LootTable.Builder createOreDropPool(Block block, ItemLike item, int count, HolderLookup.RegistryLookup<Enchantment> enchantmentLookup) {
        // One pool with a single roll gives the item at the fixed count, increased by the Fortune
        // ore bonus. The pool yields nothing if its explosion survival check fails. Unlike
        // createOreDrop there is no Silk Touch branch, so the large bud and cluster never drop
        // themselves.
        return LootTable.lootTable().withPool(this.applyExplosionCondition(block, LootPool.lootPool().setRolls(ConstantValue.exactly(1f))
                .add(LootItem.lootTableItem(item)
                        .apply(SetItemCountFunction.setCount(ConstantValue.exactly((float) count)))
                        .apply(ApplyBonusCount.addOreBonusCount(enchantmentLookup.getOrThrow(Enchantments.FORTUNE))))));
    }

    @Override
    protected Iterable<Block> getKnownBlocks() {
        return List.of(ETBlocks.magicOreMotherRock.get(), ETBlocks.magicOreSmallBud.get(),
                ETBlocks.magicOreMediumBud.get(), ETBlocks.magicOreLargeBud.get(),
                ETBlocks.magicOreCluster.get());
    }
}
