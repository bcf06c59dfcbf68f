// Stand-in for Minecraft's Ingredient: a recipe ingredient.
package net.minecraft.world.item.crafting;

public class Ingredient {
}
