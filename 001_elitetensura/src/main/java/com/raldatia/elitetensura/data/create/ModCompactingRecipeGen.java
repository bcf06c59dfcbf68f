/*
 * Declares Create compacting recipes that turn Tensura magic ore into pure magisteel, then press
 * pure magisteel nuggets or ingots together with vanilla, Tensura or earlier-tier metals into
 * graded alloy ingots. Each recipe is a field whose initializer calls create() with a name and a
 * builder lambda. The recipes are therefore built while the generator is constructed, and are
 * written out once CreateDataGen adds it as a provider. Every recipe needs at least a heated
 * basin, and the alloy tiers above low magisteel need superheat.
 */
package com.raldatia.elitetensura.data.create;

import com.simibubi.create.api.data.recipe.CompactingRecipeGen;
import com.simibubi.create.content.processing.recipe.HeatCondition;

import io.github.manasmods.tensura.registry.block.TensuraBlocks;
import io.github.manasmods.tensura.registry.item.TensuraMaterialItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.data.PackOutput;

/**
 * Each require() call adds one ingredient of a single item, so repeating the call sets the count.
 * Low magisteel takes 8 iron nuggets and 4 pure magisteel nuggets, high magisteel 2 iron and 7
 * pure, mithril 2 silver and 7 pure, and orichalcum 1 gold and 8 pure, each giving one ingot.
 * Hihiirokane takes 4 mithril ingots and 4 pure magisteel ingots, so it depends on the mithril
 * recipe's output.
 */
public class ModCompactingRecipeGen extends CompactingRecipeGen {

    /**
     * Field initializers run only after this super call, so every create() below runs against a
     * generator already set up with this output, future and namespace.
     */
    public ModCompactingRecipeGen(PackOutput output, CompletableFuture future) {
        // Passes "create" to Create's generator as its namespace argument.
        super(output, future, "create");
    }

    /**
     * One magic ore block compacts into 2 pure magisteel ingots under heat. The crushing generator
     * turns the same block into the same 2 ingots, plus a chance nugget, without heat.
     */
    GeneratedRecipe magisteelFromOreBlock = create("magisteel_from_ore_block", (b) ->
        b.require(TensuraBlocks.MAGIC_ORE_BLOCK.get())
           .requiresHeat(HeatCondition.HEATED)
           .output(TensuraMaterialItems.PURE_MAGISTEEL_INGOT.get(), 2)
    );

    /**
     * The loose magic ore item gives 2 pure magisteel nuggets under heat, the nugget-scale match
     * of the block recipe above and the source of the nuggets the alloy recipes below consume.
     */
    GeneratedRecipe magisteelFromShard = create("magisteel_from_shard", (b) ->
        b.require(TensuraMaterialItems.MAGIC_ORE.get())
           .requiresHeat(HeatCondition.HEATED)
           .output(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get(), 2)
    );
    // Low Grade
    GeneratedRecipe lowMagisteelIngot = create("low_magisteel_ingot", (b) ->
        b.require(net.minecraft.world.item.Items.IRON_NUGGET)
           .require(net.minecraft.world.item.Items.IRON_NUGGET)
           .require(net.minecraft.world.item.Items.IRON_NUGGET)
           .require(net.minecraft.world.item.Items.IRON_NUGGET)
           .require(net.minecraft.world.item.Items.IRON_NUGGET)
           .require(net.minecraft.world.item.Items.IRON_NUGGET)
           .require(net.minecraft.world.item.Items.IRON_NUGGET)
           .require(net.minecraft.world.item.Items.IRON_NUGGET)
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .requiresHeat(HeatCondition.HEATED)
           .output(TensuraMaterialItems.LOW_MAGISTEEL_INGOT.get())
    );

    // High Grade
    GeneratedRecipe highMagisteelIngot = create("high_magisteel_ingot", (b) ->
        b.require(net.minecraft.world.item.Items.IRON_NUGGET)
           .require(net.minecraft.world.item.Items.IRON_NUGGET)
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .requiresHeat(HeatCondition.SUPERHEATED)
           .output(TensuraMaterialItems.HIGH_MAGISTEEL_INGOT.get())
    );

    // Mithril
    GeneratedRecipe mithrilIngot = create("mithril_ingot", (b) ->
        b.require(TensuraMaterialItems.SILVER_NUGGET.get())
           .require(TensuraMaterialItems.SILVER_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .requiresHeat(HeatCondition.SUPERHEATED)
           .output(TensuraMaterialItems.MITHRIL_INGOT.get())
    );

    // Orichalcum
    GeneratedRecipe orichalcumIngot = create("orichalcum_ingot", (b) ->
        b.require(net.minecraft.world.item.Items.GOLD_NUGGET)

           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_NUGGET.get())
           .requiresHeat(HeatCondition.SUPERHEATED)
           .output(TensuraMaterialItems.ORICHALCUM_INGOT.get())
    );

    // Hihiirokane
    GeneratedRecipe hihiirokaneIngot = create("hihiirokane_ingot", (b) ->
        b.require(TensuraMaterialItems.MITHRIL_INGOT.get())
           .require(TensuraMaterialItems.MITHRIL_INGOT.get())
           .require(TensuraMaterialItems.MITHRIL_INGOT.get())
           .require(TensuraMaterialItems.MITHRIL_INGOT.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_INGOT.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_INGOT.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_INGOT.get())
           .require(TensuraMaterialItems.PURE_MAGISTEEL_INGOT.get())
           .requiresHeat(HeatCondition.SUPERHEATED)
           .output(TensuraMaterialItems.HIHIIROKANE_INGOT.get())
    );
}
