/*
 * Resolves GeckoLib model, texture and animation locations for magic ore crystal block items from
 * the name each item reports. The overridden getters cast the animatable to
 * MagicOreCrystalBlockItem and delegate to build methods. Those methods wrap getResourceName() in
 * a fixed folder and file suffix under the elitetensura namespace, so every crystal variant shares
 * this one model class.
 */
package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.block.MagicOreCrystalBlockItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class MagicOreCrystalItemModel extends GeoModel {
    @Override
    public ResourceLocation getModelResource(GeoAnimatable animatable) {
        return buildModelResource((MagicOreCrystalBlockItem) animatable);
    }

    @Override
    public ResourceLocation getTextureResource(GeoAnimatable animatable) {
        return buildTextureResource((MagicOreCrystalBlockItem) animatable);
    }

    @Override
    public ResourceLocation getAnimationResource(GeoAnimatable animatable) {
        return buildAnimationResource((MagicOreCrystalBlockItem) animatable);
    }

    public ResourceLocation buildModelResource(MagicOreCrystalBlockItem animatable) {
        return createResource("geo/" + animatable.getResourceName() + ".geo.json");
    }

    public ResourceLocation buildTextureResource(MagicOreCrystalBlockItem animatable) {
        // Textures are read from the block texture folder, not the item one, because these are
        // block items.
        return createResource("textures/block/" + animatable.getResourceName() + ".png");
    }

    public ResourceLocation buildAnimationResource(MagicOreCrystalBlockItem animatable) {
        return createResource("animations/" + animatable.getResourceName() + ".animation.json");
    }

    private static ResourceLocation createResource(String path) {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", path);
    }
}
