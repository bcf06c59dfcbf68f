/*
 * Declares Create crushing recipes that break Tensura magic ore and a high quality magic crystal
 * into magisteel and netherite scrap. A float passed first to output() is the chance that stack
 * drops.
 */
package com.raldatia.elitetensura.data.create;

import com.simibubi.create.api.data.recipe.CrushingRecipeGen;

import io.github.manasmods.tensura.registry.block.TensuraBlocks;
import io.github.manasmods.tensura.registry.item.TensuraMaterialItems;
import io.github.manasmods.tensura.registry.item.TensuraMobDropItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Items;

public class ModCrushingRecipeGen extends CrushingRecipeGen {

    public ModCrushingRecipeGen(PackOutput output, CompletableFuture future) {
        super(output, future, "create");
    }

    /**
     * Always gives 2 pure magisteel ingots, plus one nugget on a quarter of runs.
     */
    GeneratedRecipe magicOreBlock = create("magic_ore_block", (b) ->
        b.require(TensuraBlocks.MAGIC_ORE_BLOCK.get())
           .output(TensuraMaterialItems.PURE_MAGISTEEL_INGOT.get(), 2)
           .output(0.25f, TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get(), 1)
    );

    /**
     * Gives 2 nuggets, or 3 when the 25% roll succeeds.
     */
    GeneratedRecipe magicOre = create("magic_ore", (b) ->
        b.require(TensuraMaterialItems.MAGIC_ORE.get())
           .output(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get(), 2)
           .output(0.25f, TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get(), 1)
    );

    /**
     * Has no guaranteed output: a 5% chance of 2 netherite scrap and a 1% chance of one nugget, so
     * most crushes give nothing.
     */
    GeneratedRecipe highQualityMagicCrystal = create("high_quality_magic_crystal", (b) ->
        b.require(TensuraMobDropItems.HIGH_QUALITY_MAGIC_CRYSTAL.get())
           .output(0.05f, Items.NETHERITE_SCRAP, 2)
           .output(0.01f, TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get(), 1)
    );
}
