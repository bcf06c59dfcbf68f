// Stand-in for Minecraft's BlastingRecipe: a blasting recipe.
package net.minecraft.world.item.crafting;

public class BlastingRecipe extends AbstractCookingRecipe {
}
