/*
 * Gives GeckoLib one fixed set of geometry, texture and animation locations for the aetherforged
 * spear, whatever instance is passed in. AetherforgedSpearRenderer builds one of these as its
 * model.
 */
package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.items.ability.AetherforgedSpearItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/** Fixed resource paths for the aetherforged spear. */
public class AetherforgedSpearModel extends GeoModel<AetherforgedSpearItem> {
    /**
     * Built once at class load under the elitetensura namespace, so the files must sit at these
     * exact asset paths.
     */
    private static final ResourceLocation modelLocation =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "geo/aetherforged_spear.geo.json");
    private static final ResourceLocation textureLocation =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/item/aetherforged_spear.png");
    private static final ResourceLocation animationLocation =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "animations/aetherforged_spear.animation.json");

    /**
     * The animatable argument is unused, so every spear shares this geometry.
     */
    @Override
    public ResourceLocation getModelResource(AetherforgedSpearItem animatable) {
        return modelLocation;
    }

    @Override
    public ResourceLocation getTextureResource(AetherforgedSpearItem animatable) {
        return textureLocation;
    }

    @Override
    public ResourceLocation getAnimationResource(AetherforgedSpearItem animatable) {
        return animationLocation;
    }
}
