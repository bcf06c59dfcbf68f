// Stand-in for Minecraft's RecipeSerializer: a recipe serializer tag.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<SmeltingRecipe> SMELTING_RECIPE = new RecipeSerializer<>() { };
    RecipeSerializer<BlastingRecipe> BLASTING_RECIPE = new RecipeSerializer<>() { };
}
