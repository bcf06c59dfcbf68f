// Stand-in for Minecraft's Recipe: a recipe.
package net.minecraft.world.item.crafting;

public interface Recipe<T> {
}
