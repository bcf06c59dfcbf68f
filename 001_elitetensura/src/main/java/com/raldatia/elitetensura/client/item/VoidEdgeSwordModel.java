/*
 * Gives GeckoLib fixed model, texture and animation locations for the void edge sword item. The
 * three locations are built once, when the class loads. The getters cast the animatable to
 * VoidEdgeSwordItem and forward it to typed methods, which return the shared locations and ignore
 * the item's state. Passing any other animatable makes the cast throw.
 */
package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.items.ability.VoidEdgeSwordItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class VoidEdgeSwordModel extends GeoModel {
    private static final ResourceLocation modelResource = ResourceLocation.fromNamespaceAndPath("elitetensura", "geo/void_edge.geo.json");
    /**
     * The texture is an item texture, read from textures/item rather than the block folder.
     */
    private static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/item/void_edge.png");
    private static final ResourceLocation animationResource = ResourceLocation.fromNamespaceAndPath("elitetensura", "animations/void_edge.animation.json");

    public ResourceLocation getModelResource(GeoAnimatable animatable) {
        return this.modelFor((VoidEdgeSwordItem) animatable);
    }

    public ResourceLocation getTextureResource(GeoAnimatable animatable) {
        return this.textureFor((VoidEdgeSwordItem) animatable);
    }

    public ResourceLocation getAnimationResource(GeoAnimatable animatable) {
        return this.animationFor((VoidEdgeSwordItem) animatable);
    }

    public ResourceLocation modelFor(VoidEdgeSwordItem animatable) {
        return modelResource;
    }

    public ResourceLocation textureFor(VoidEdgeSwordItem animatable) {
        return textureResource;
    }

    public ResourceLocation animationFor(VoidEdgeSwordItem animatable) {
        return animationResource;
    }
}
