// Stand-in for Create's ProcessingRecipeGen: a data generator whose recipes are named but never written.
package com.simibubi.create.api.data.recipe;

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
    protected final String modid;

    protected ProcessingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace) {
        this.modid = defaultNamespace;
    }

    protected abstract String getTypeName();

    protected GeneratedRecipe create(String name, UnaryOperator<Builder> transform) {
        transform.apply(new Builder());
        return new GeneratedRecipe(ResourceLocation.fromNamespaceAndPath(modid, getTypeName() + "/" + name));
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cachedOutput) {
        // Completes at once and writes nothing, whereas Create's generator writes each created
        // recipe into the pack output.
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public String getName() {
        return modid + "'s processing recipes: " + getTypeName();
    }

    public record GeneratedRecipe(ResourceLocation id) {
    }

    /**
     * Each method ignores its arguments and returns the same builder, so inputs, heat and outputs
     * are dropped; Create's builder records them.
     */
    public static class Builder {
        public Builder require(ItemLike item) {
            return this;
        }

        public Builder requiresHeat(HeatCondition condition) {
            return this;
        }

        public Builder output(ItemLike item) {
            return this;
        }

        public Builder output(ItemLike item, int count) {
            return this;
        }

        public Builder output(float chance, ItemLike item, int count) {
            return this;
        }
    }
}
