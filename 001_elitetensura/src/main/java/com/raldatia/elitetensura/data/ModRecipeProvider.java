/*
 * Generates crafting recipes for the mod's items and blocks from vanilla and Tensura ingredients.
 * The superclass calls buildRecipes during data generation, and it saves four shaped recipes. Each
 * is saved under the default id taken from its result item. The static smelting and blasting
 * helpers both hand off to cookingRecipe. cookingRecipe writes one recipe per input item, each
 * with its own unlock advancement and a distinct id.
 */
package com.raldatia.elitetensura.data;

import com.raldatia.elitetensura.registry.items.ETBlocks;
import com.raldatia.elitetensura.registry.items.ETItems;

import io.github.manasmods.tensura.registry.block.TensuraBlocks;
import io.github.manasmods.tensura.registry.item.TensuraMaterialItems;
import io.github.manasmods.tensura.registry.item.TensuraMobDropItems;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.conditions.IConditionBuilder;

public class ModRecipeProvider extends RecipeProvider implements IConditionBuilder {
    public ModRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /**
     * Each recipe here is saved without an explicit id, so its id comes from the result item. Any
     * result can therefore appear only once in this method unless it is given its own id.
     */
    protected void buildRecipes(RecipeOutput recipeOutput) {
        // Walpurgis orb: the top row is daemon core, slime core and orc disaster head. The middle
        // row is wind core, nether star and space core, and the bottom row is three pure magisteel
        // blocks. The recipe unlocks when the player has an iron ingot in the inventory.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ETItems.walpurgisOrb.get())
                .pattern("ABC")
                .pattern("DEF")
                .pattern("GGG")
                .define('A', TensuraMaterialItems.DAEMON_CORE.get())
                .define('B', TensuraMobDropItems.SLIME_CORE.get())
                .define('C', TensuraMobDropItems.ORC_DISASTER_HEAD.get())
                .define('D', TensuraMaterialItems.ELEMENT_CORE_WIND.get())
                .define('E', Items.NETHER_STAR)
                .define('F', TensuraMaterialItems.ELEMENT_CORE_SPACE.get())
                .define('G', TensuraBlocks.PURE_MAGISTEEL_BLOCK.get())
                .unlockedBy("has_string", RecipeProvider.inventoryTrigger(ItemPredicate.Builder.item().of(Items.IRON_INGOT).build()))
                .save(recipeOutput);
        // Basic forge station: an anvil ringed by eight iron ingots, unlocked once the player has
        // an anvil.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ETBlocks.forgeStationBasic.get())
                .pattern("III")
                .pattern("IAI")
                .pattern("III")
                .define('I', Items.IRON_INGOT)
                .define('A', Items.ANVIL)
                .unlockedBy("has_anvil", has(Items.ANVIL))
                .save(recipeOutput);
        // Chronicle: bookshelves fill the top and bottom rows, with magic stone, high-quality
        // magic crystal and Charybdis scale across the middle.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ETItems.chronicle.get())
                .pattern("III")
                .pattern("ABC")
                .pattern("III")
                .define('I', Items.BOOKSHELF)
                .define('A', TensuraMaterialItems.MAGIC_STONE.get())
                .define('B', TensuraMobDropItems.HIGH_QUALITY_MAGIC_CRYSTAL.get())
                .define('C', TensuraMobDropItems.CHARYBDIS_SCALE.get())
                .unlockedBy("has_anvil", has(Items.ANVIL))
                .save(recipeOutput);
        // Potential catalyst: six netherite ingots above and below a middle row of crystal, magic
        // stone and crystal.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ETItems.potentialCatalyst.get())
                .pattern("III")
                .pattern("BAB")
                .pattern("III")
                .define('I', Items.NETHERITE_INGOT)
                .define('A', TensuraMaterialItems.MAGIC_STONE.get())
                .define('B', TensuraMobDropItems.HIGH_QUALITY_MAGIC_CRYSTAL.get())
                .unlockedBy("has_anvil", has(Items.ANVIL))
                .save(recipeOutput);
    }

    /**
     * Smelting form of cookingRecipe. The _from_smelting suffix keeps its ids apart from blasting
     * recipes for the same result and input.
     */
    protected static void smeltingRecipe(
            RecipeOutput recipeOutput,
            List<ItemLike> ingredients,
            RecipeCategory category,
            ItemLike result,
            float xp,
            int cookingTime,
            String group) {
        cookingRecipe(
                recipeOutput,
                RecipeSerializer.SMELTING_RECIPE,
                SmeltingRecipe::new,
                ingredients,
                category,
                result,
                xp,
                cookingTime,
                group,
                "_from_smelting");
    }

    /**
     * Blasting form of cookingRecipe. cookingTime is passed on unchanged, so callers must pick the
     * shorter blasting time themselves.
     */
    protected static void blastingRecipe(
            RecipeOutput recipeOutput,
            List<ItemLike> ingredients,
            RecipeCategory category,
            ItemLike result,
            float xp,
            int cookingTime,
            String group) {
        cookingRecipe(
                recipeOutput,
                RecipeSerializer.BLASTING_RECIPE,
                BlastingRecipe::new,
                ingredients,
                category,
                result,
                xp,
                cookingTime,
                group,
                "_from_blasting");
    }

    /**
     * Writes a separate recipe for each input instead of one recipe with a combined ingredient, so
     * each input gets its own unlock condition. An empty list writes nothing.
     */
    protected static <T extends AbstractCookingRecipe> void cookingRecipe(
            RecipeOutput recipeOutput,
            RecipeSerializer<T> serializer,
            AbstractCookingRecipe.Factory<T> factory,
            List<ItemLike> ingredients,
            RecipeCategory category,
            ItemLike result,
            float xp,
            int cookingTime,
            String group,
            String suffix) {
        for (ItemLike ingredient : ingredients) {
            // The id is elitetensura:<result><suffix>_<input>. For example, result x with input y
            // and suffix _from_smelting gives elitetensura:x_from_smelting_y, so listing the same
            // input twice repeats the same id.
            SimpleCookingRecipeBuilder.generic(
                            Ingredient.of(ingredient),
                            category,
                            result,
                            xp,
                            cookingTime,
                            serializer,
                            factory)
                    .group(group)
                    .unlockedBy(RecipeProvider.getHasName(ingredient), RecipeProvider.has(ingredient))
                    .save(recipeOutput, "elitetensura:" + getItemName(result) + suffix + "_" + getItemName(ingredient));
        }
    }
}
