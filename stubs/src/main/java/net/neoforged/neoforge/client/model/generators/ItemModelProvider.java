// Stand-in for NeoForge's ItemModelProvider: item model data generator (plain).
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class ItemModelProvider extends ModelProvider {
    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        super(output, modid, existingFileHelper);
    }

    /**
     * The parent argument is ignored here; NeoForge sets it as the model's parent.
     */
    public ItemModelBuilder withExistingParent(String name, ResourceLocation parent) {
        return new ItemModelBuilder(name.contains(":") ? ResourceLocation.parse(name) : modLoc("item/" + name));
    }
}
