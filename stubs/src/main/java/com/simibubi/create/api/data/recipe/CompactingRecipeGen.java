// Stand-in for Create's CompactingRecipeGen: the compacting (press + basin) recipe generator.
package com.simibubi.create.api.data.recipe;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;

public abstract class CompactingRecipeGen extends ProcessingRecipeGen {
    public CompactingRecipeGen(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String defaultNamespace) {
        super(output, registries, defaultNamespace);
    }

    @Override
    protected String getTypeName() {
        return "compacting";
    }
}
