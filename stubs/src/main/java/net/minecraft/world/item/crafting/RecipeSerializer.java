// Stand-in for Minecraft's RecipeSerializer: a recipe serializer.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T> {
}
