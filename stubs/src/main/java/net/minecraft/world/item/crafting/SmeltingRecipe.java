// Stand-in for Minecraft's SmeltingRecipe: a smelting recipe.
package net.minecraft.world.item.crafting;

public class SmeltingRecipe extends AbstractCookingRecipe {
}
