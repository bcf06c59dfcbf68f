/*
 * Gives GeckoLib one fixed model, texture and animation location for the potential catalyst item.
 * The three locations are created once, when the class loads. Each getter casts the animatable to
 * PotentialCatalystItem and forwards it to a typed method, which returns the shared location
 * without reading the item. A different animatable type makes the cast throw.
 */
package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.items.ability.PotentialCatalystItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class PotentialCatalystModel extends GeoModel {
    private static final ResourceLocation modelResource = ResourceLocation.fromNamespaceAndPath("elitetensura", "geo/potential_catalyst.geo.json");
    /**
     * The texture comes from textures/item, unlike the block-item models here, which read from
     * textures/block.
     */
    private static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/item/potential_catalyst.png");
    private static final ResourceLocation animationResource = ResourceLocation.fromNamespaceAndPath("elitetensura", "animations/potential_catalyst.animation.json");

    public ResourceLocation getModelResource(GeoAnimatable animatable) {
        return this.modelFor((PotentialCatalystItem) animatable);
    }

    public ResourceLocation getTextureResource(GeoAnimatable animatable) {
        return this.textureFor((PotentialCatalystItem) animatable);
    }

    public ResourceLocation getAnimationResource(GeoAnimatable animatable) {
        return this.animationFor((PotentialCatalystItem) animatable);
    }

    /**
     * The parameter only pins the type; the returned location is the same for every catalyst
     * stack.
     */
    public ResourceLocation modelFor(PotentialCatalystItem animatable) {
        return modelResource;
    }

    public ResourceLocation textureFor(PotentialCatalystItem animatable) {
        return textureResource;
    }

    public ResourceLocation animationFor(PotentialCatalystItem animatable) {
        return animationResource;
    }
}
