/*
 * Hands GeckoLib the same geometry, texture and animation locations for every aetherforged
 * gauntlets instance, since each getter ignores its argument. AetherforgedGauntletsRenderer builds
 * one of these for its model.
 */
package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.items.ability.AetherforgedGauntletsItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Fixed GeckoLib geometry, texture and animation paths for the aetherforged gauntlets.
 */
public class AetherforgedGauntletsModel extends GeoModel<AetherforgedGauntletsItem> {
    /**
     * The namespace makes these resolve inside the elitetensura assets folder, so renaming a file
     * there needs the matching path changed here.
     */
    private static final ResourceLocation modelLocation =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "geo/aetherforged_gauntlets.geo.json");
    private static final ResourceLocation textureLocation =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/item/aetherforged_gauntlets.png");
    private static final ResourceLocation animationLocation =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "animations/aetherforged_gauntlets.animation.json");

    /**
     * Returns the cached constant, so no lookup or allocation happens per render call.
     */
    @Override
    public ResourceLocation getModelResource(AetherforgedGauntletsItem animatable) {
        return modelLocation;
    }

    @Override
    public ResourceLocation getTextureResource(AetherforgedGauntletsItem animatable) {
        return textureLocation;
    }

    @Override
    public ResourceLocation getAnimationResource(AetherforgedGauntletsItem animatable) {
        return animationLocation;
    }
}
