/*
 * Gives GeckoLib one fixed set of geometry, texture and animation locations for the aetherforged
 * katana, whatever instance is passed in. AetherforgedKatanaRenderer builds one of these as its
 * model.
 */
package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.items.ability.AetherforgedKatanaItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/** Fixed resource paths for the aetherforged katana. */
public class AetherforgedKatanaModel extends GeoModel<AetherforgedKatanaItem> {
    /**
     * Built once at class load under the elitetensura namespace, so the files must sit at these
     * exact asset paths.
     */
    private static final ResourceLocation modelLocation =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "geo/aetherforged_katana.geo.json");
    private static final ResourceLocation textureLocation =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/item/aetherforged_katana.png");
    private static final ResourceLocation animationLocation =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "animations/aetherforged_katana.animation.json");

    /**
     * The animatable argument is unused, so every katana shares this geometry.
     */
    @Override
    public ResourceLocation getModelResource(AetherforgedKatanaItem animatable) {
        return modelLocation;
    }

    @Override
    public ResourceLocation getTextureResource(AetherforgedKatanaItem animatable) {
        return textureLocation;
    }

    @Override
    public ResourceLocation getAnimationResource(AetherforgedKatanaItem animatable) {
        return animationLocation;
    }
}
