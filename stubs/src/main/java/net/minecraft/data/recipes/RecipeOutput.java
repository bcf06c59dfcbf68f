// Stand-in for Minecraft's RecipeOutput: receives generated recipes by id.
package net.minecraft.data.recipes;

import net.minecraft.resources.ResourceLocation;

public interface RecipeOutput {
    void accept(ResourceLocation id, Object recipe, Object advancement);
}
