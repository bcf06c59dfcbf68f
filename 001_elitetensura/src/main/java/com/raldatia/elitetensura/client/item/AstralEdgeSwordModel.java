/*
 * Gives GeckoLib one fixed set of geometry, texture and animation locations for the astral edge
 * sword, whatever instance is passed in. AstralEdgeSwordRenderer builds one of these as its model.
 */
package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.items.ability.AstralEdgeSwordItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Fixed GeckoLib geometry, texture and animation paths for the astral edge sword.
 */
public class AstralEdgeSwordModel extends GeoModel<AstralEdgeSwordItem> {
    /**
     * Built once at class load under the elitetensura namespace, so the files must sit at these
     * exact asset paths.
     */
    private static final ResourceLocation modelLocation =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "geo/astral_edge.geo.json");
    private static final ResourceLocation textureLocation =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/item/astral_edge.png");
    private static final ResourceLocation animationLocation =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "animations/astral_edge.animation.json");

    /**
     * The animatable argument is unused, so the sword's selected mode does not change its geometry
     * here.
     */
    @Override
    public ResourceLocation getModelResource(AstralEdgeSwordItem animatable) {
        return modelLocation;
    }

    @Override
    public ResourceLocation getTextureResource(AstralEdgeSwordItem animatable) {
        return textureLocation;
    }

    @Override
    public ResourceLocation getAnimationResource(AstralEdgeSwordItem animatable) {
        return animationLocation;
    }
}
