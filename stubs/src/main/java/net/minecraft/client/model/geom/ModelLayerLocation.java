// Stand-in for Minecraft's ModelLayerLocation: names one baked model layer.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {
    public ResourceLocation getModel() {
        return model;
    }
}
