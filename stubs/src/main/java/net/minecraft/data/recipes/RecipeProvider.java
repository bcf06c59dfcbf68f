// Stand-in for Minecraft's RecipeProvider: runs buildRecipes and collects the recipe ids (duplicates fail).
package net.minecraft.data.recipes;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider implements DataProvider {
    protected final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registries = registries;
    }

    protected abstract void buildRecipes(RecipeOutput recipeOutput);

    protected void buildRecipes(RecipeOutput recipeOutput, HolderLookup.Provider registries) { buildRecipes(recipeOutput); }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenAccept(provider -> {
            Set<ResourceLocation> seen = new HashSet<>();
            // Only records ids: recipes and advancements are neither encoded nor written, while
            // Minecraft saves both as JSON.
            buildRecipes((id, recipe, advancement) -> {
                if (!seen.add(id)) throw new IllegalStateException("Duplicate recipe " + id);
            }, provider);
        });
    }

    @Override
    public String getName() { return "Recipes"; }

    public static Criterion<InventoryChangeTrigger.TriggerInstance> inventoryTrigger(ItemPredicate... predicates) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(predicates);
    }

    public static Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) {
        return inventoryTrigger(ItemPredicate.Builder.item().of(item).build());
    }

    public static Criterion<InventoryChangeTrigger.TriggerInstance> has(TagKey<Item> tag) {
        return inventoryTrigger(ItemPredicate.Builder.item().of(tag).build());
    }

    public static String getHasName(ItemLike item) { return "has_" + getItemName(item); }

    public static String getItemName(ItemLike item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item.asItem());
        // The "unknown" fallback belongs to this stub; Minecraft's defaulted item registry gives
        // air's key instead.
        return id == null ? "unknown" : id.getPath();
    }
}
