/*
 * Returns fixed geo, texture and animation locations in the elitetensura namespace for every Ley
 * Nexus block entity. The entity argument is not read. LeyNexusRenderer handles the colour by
 * control state on its own.
 */
package com.raldatia.elitetensura.client.block;

import com.raldatia.elitetensura.block.LeyNexusBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Resolves the Ley Nexus block entity's geo / texture / animation resources.
 *
 * @see LeyNexusRenderer
 * @see LeyNexusBlockEntity
 */
public class LeyNexusModel extends GeoModel<LeyNexusBlockEntity> {
    /**
     * Created once at class load and shared by every call, since nothing depends on the entity.
     */
    private static final ResourceLocation modelResource =
            elitetensuraResource("geo/ley_nexus.geo.json");
    private static final ResourceLocation textureResource =
            elitetensuraResource("textures/block/ley_nexus.png");
    private static final ResourceLocation animationResource =
            elitetensuraResource("animations/ley_nexus.animation.json");

    @Override
    public ResourceLocation getModelResource(LeyNexusBlockEntity nexusEntity) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(LeyNexusBlockEntity nexusEntity) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(LeyNexusBlockEntity nexusEntity) {
        return animationResource;
    }

    private static ResourceLocation elitetensuraResource(String path) {
        // A relative path such as "textures/block/ley_nexus.png" becomes
        // elitetensura:textures/block/ley_nexus.png.
        return ResourceLocation.fromNamespaceAndPath("elitetensura", path);
    }
}
