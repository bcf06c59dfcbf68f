/*
 * Hands GeckoLib the same geometry, texture and animation locations for every aetherforged war
 * hammer, since each getter ignores its argument. AetherforgedWarHammerRenderer builds one of
 * these for its model.
 */
package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.items.ability.AetherforgedWarHammerItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Fixed GeckoLib geometry, texture and animation paths for the aetherforged war hammer.
 */
public class AetherforgedWarHammerModel extends GeoModel<AetherforgedWarHammerItem> {
    /**
     * The namespace makes these resolve inside the elitetensura assets folder, so renaming a file
     * there needs the matching path changed here.
     */
    private static final ResourceLocation modelLocation =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "geo/aetherforged_war_hammer.geo.json");
    private static final ResourceLocation textureLocation =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/item/aetherforged_war_hammer.png");
    private static final ResourceLocation animationLocation =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "animations/aetherforged_war_hammer.animation.json");

    /**
     * Returns the cached constant, so no lookup or allocation happens per render call.
     */
    @Override
    public ResourceLocation getModelResource(AetherforgedWarHammerItem animatable) {
        return modelLocation;
    }

    @Override
    public ResourceLocation getTextureResource(AetherforgedWarHammerItem animatable) {
        return textureLocation;
    }

    @Override
    public ResourceLocation getAnimationResource(AetherforgedWarHammerItem animatable) {
        return animationLocation;
    }
}
