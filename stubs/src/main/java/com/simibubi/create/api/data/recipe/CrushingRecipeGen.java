// Stand-in for Create's CrushingRecipeGen: the crushing-wheel recipe generator.
package com.simibubi.create.api.data.recipe;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;

public abstract class CrushingRecipeGen extends ProcessingRecipeGen {
    public CrushingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace) {
        super(output, registries, defaultNamespace);
    }

    @Override
    protected String getTypeName() {
        return "crushing";
    }
}
