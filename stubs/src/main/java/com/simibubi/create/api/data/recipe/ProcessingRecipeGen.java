// Stand-in for Create's ProcessingRecipeGen: a data generator that collects processing recipes by name (nothing is written).
package com.simibubi.create.api.data.recipe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.UnaryOperator;

import com.simibubi.create.content.processing.recipe.HeatCondition;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public abstract class ProcessingRecipeGen implements DataProvider {
    protected final PackOutput output;
    protected final CompletableFuture<HolderLookup.Provider> registries;
    protected final String modid;
    protected final List<GeneratedRecipe> all = new ArrayList<>();

    protected ProcessingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace) {
        this.output = output;
        this.registries = registries;
        this.modid = defaultNamespace;
    }

    protected abstract String getTypeName();

    protected GeneratedRecipe create(String name, UnaryOperator<Builder> transform) {
        Builder builder = transform.apply(new Builder(ResourceLocation.fromNamespaceAndPath(modid, getTypeName() + "/" + name)));
        GeneratedRecipe recipe = new GeneratedRecipe(builder);
        all.add(recipe);
        return recipe;
    }

    public List<GeneratedRecipe> getRecipes() {
        return all;
    }

    /** Recipe files are not written by the stand-in; the recipes stay listed in getRecipes(). */
    @Override
    public CompletableFuture<?> run(CachedOutput cachedOutput) {
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public String getName() {
        return modid + "'s processing recipes: " + getTypeName();
    }

    /** A collected recipe. */
    public record GeneratedRecipe(Builder builder) {
        public ResourceLocation id() {
            return builder.id;
        }
    }

    public static class Builder {
        public record Output(ItemLike item, int count, float chance) {
        }

        private final ResourceLocation id;
        private final List<ItemLike> ingredients = new ArrayList<>();
        private final List<Output> results = new ArrayList<>();
        private HeatCondition heat = HeatCondition.NONE;
        private int duration;

        public Builder(ResourceLocation id) {
            this.id = id;
        }

        public Builder require(ItemLike item) {
            ingredients.add(item);
            return this;
        }

        public Builder requiresHeat(HeatCondition condition) {
            this.heat = condition;
            return this;
        }

        public Builder duration(int ticks) {
            this.duration = ticks;
            return this;
        }

        public Builder averageProcessingDuration() {
            return duration(100);
        }

        public Builder output(ItemLike item) {
            return output(1f, item, 1);
        }

        public Builder output(ItemLike item, int count) {
            return output(1f, item, count);
        }

        public Builder output(float chance, ItemLike item) {
            return output(chance, item, 1);
        }

        public Builder output(float chance, ItemLike item, int count) {
            results.add(new Output(item, count, chance));
            return this;
        }

        public List<ItemLike> getIngredients() {
            return ingredients;
        }

        public List<Output> getResults() {
            return results;
        }

        public HeatCondition getHeat() {
            return heat;
        }
    }
}
