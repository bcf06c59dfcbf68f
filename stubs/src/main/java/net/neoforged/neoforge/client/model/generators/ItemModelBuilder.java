// Stand-in for NeoForge's ItemModelBuilder: an item model with textures and overrides (data generation, plain).
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;

public class ItemModelBuilder extends ModelFile {
    public ItemModelBuilder(ResourceLocation location) {
        super(location);
    }

    /**
     * Ignores its arguments here, as parent does; NeoForge's builder records the texture and
     * parent for the saved model JSON.
     */
    public ItemModelBuilder texture(String key, ResourceLocation texture) {
        return this;
    }

    public ItemModelBuilder parent(ModelFile parent) {
        return this;
    }

    public OverrideBuilder override() {
        return new OverrideBuilder();
    }

    public class OverrideBuilder {
        public OverrideBuilder predicate(ResourceLocation key, float value) {
            return this;
        }

        public OverrideBuilder model(ModelFile model) {
            return this;
        }

        public ItemModelBuilder end() {
            return ItemModelBuilder.this;
        }
    }
}
