// Stand-in for Minecraft's RecipeBuilder: common shape of recipe builders; saving hands the id to the output.
package net.minecraft.data.recipes;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public interface RecipeBuilder {
    RecipeBuilder unlockedBy(String name, Criterion<?> criterion);

    RecipeBuilder group(String group);

    Item getResult();

    void save(RecipeOutput output, ResourceLocation id);

    default void save(RecipeOutput output) { save(output, getDefaultRecipeId(getResult())); }

    default void save(RecipeOutput output, String id) {
        ResourceLocation rl = ResourceLocation.parse(id);
        if (rl.equals(getDefaultRecipeId(getResult()))) throw new IllegalStateException("Recipe " + id + " should remove its 'save' argument as it is equal to default one");
        save(output, rl);
    }

    static ResourceLocation getDefaultRecipeId(ItemLike item) { return BuiltInRegistries.ITEM.getKey(item.asItem()); }
}
