// Stand-in for Minecraft's AbstractCookingRecipe: a cooking recipe.
package net.minecraft.world.item.crafting;

public abstract class AbstractCookingRecipe {
}
