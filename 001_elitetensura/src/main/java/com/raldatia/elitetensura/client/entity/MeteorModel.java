/*
 * Supplies one fixed set of GeckoLib asset locations for meteor entities. The model, texture and
 * animation paths are built once when the class loads and returned unchanged for every meteor,
 * whatever its state.
 */
package com.raldatia.elitetensura.client.entity;

import com.raldatia.elitetensura.entity.MeteorEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MeteorModel extends GeoModel<MeteorEntity> {
    private static final ResourceLocation modelLocation =
            locate("geo/entity/meteor.geo.json");
    private static final ResourceLocation textureLocation =
            locate("textures/entity/meteor.png");
    private static final ResourceLocation animationLocation =
            locate("animations/entity/meteor.animation.json");

    @Override
    public ResourceLocation getModelResource(MeteorEntity object) {
        return modelLocation;
    }

    @Override
    public ResourceLocation getTextureResource(MeteorEntity object) {
        return textureLocation;
    }

    @Override
    public ResourceLocation getAnimationResource(MeteorEntity object) {
        return animationLocation;
    }

    /**
     * Prefixes the path with the elitetensura namespace; the static fields above call it during
     * class initialisation.
     */
    private static ResourceLocation locate(String path) {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", path);
    }
}
