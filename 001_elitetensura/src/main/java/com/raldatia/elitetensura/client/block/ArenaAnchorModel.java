/*
 * Gives every arena anchor block entity the same geo, texture and animation locations in the
 * elitetensura namespace. The argument is therefore ignored. The locations are built once when the
 * class loads.
 */
package com.raldatia.elitetensura.client.block;

import com.raldatia.elitetensura.tournament.ArenaAnchorBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Resolves the arena anchor block entity's geo / texture / animation resources.
 *
 * @see ArenaAnchorBlockEntity
 * @see ArenaAnchorRenderer
 */
public class ArenaAnchorModel extends GeoModel<ArenaAnchorBlockEntity> {
    /**
     * Built by calling the static helper while the class initialises, so no object is created per
     * call.
     */
    private static final ResourceLocation modelResource =
            elitetensuraResource("geo/arena_anchor.geo.json");
    private static final ResourceLocation textureResource =
            elitetensuraResource("textures/block/arena_anchor.png");
    private static final ResourceLocation animationResource =
            elitetensuraResource("animations/arena_anchor.animation.json");

    @Override
    public ResourceLocation getModelResource(ArenaAnchorBlockEntity blockEntity) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(ArenaAnchorBlockEntity blockEntity) {
        return textureResource;
    }

    @Override
    public ResourceLocation getAnimationResource(ArenaAnchorBlockEntity blockEntity) {
        return animationResource;
    }

    /**
     * Adds the namespace to a relative path: "geo/arena_anchor.geo.json" becomes
     * elitetensura:geo/arena_anchor.geo.json.
     */
    private static ResourceLocation elitetensuraResource(String path) {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", path);
    }
}
