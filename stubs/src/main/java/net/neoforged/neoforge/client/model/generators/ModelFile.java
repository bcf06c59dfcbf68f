// Stand-in for NeoForge's ModelFile: a model named by its location (data generation, plain).
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

public abstract class ModelFile {
    protected ResourceLocation location;

    protected ModelFile(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public static class UncheckedModelFile extends ModelFile {
        public UncheckedModelFile(ResourceLocation location) {
            super(location);
        }
    }

    public static class ExistingModelFile extends ModelFile {
        /**
         * Runs no existence check, unlike NeoForge, whose ExistingModelFile fails when the model
         * file is missing.
         */
        public ExistingModelFile(ResourceLocation location) {
            super(location);
        }
    }
}
