/*
 * Points the arena anchor's item form at GeckoLib files stored with the block assets; the texture
 * comes from the textures/block folder. Changing those files therefore changes the item as well.
 * Each getter ignores its argument.
 */
package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.tournament.ArenaAnchorBlockItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Item model for the arena anchor, using the block's geometry, texture and animation files.
 */
public class ArenaAnchorItemModel extends GeoModel<ArenaAnchorBlockItem> {
    private static final ResourceLocation modelPath = at("geo/arena_anchor.geo.json");
    private static final ResourceLocation texturePath = at("textures/block/arena_anchor.png");
    private static final ResourceLocation animationPath = at("animations/arena_anchor.animation.json");

    /**
     * Prefixes the mod namespace. Static methods like this one can be called from the field
     * initializers above.
     */
    private static ResourceLocation at(String path) {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", path);
    }

    /**
     * Cached constants, so no allocation happens per render call.
     */
    @Override public ResourceLocation getModelResource(ArenaAnchorBlockItem o) { return modelPath; }
    @Override public ResourceLocation getTextureResource(ArenaAnchorBlockItem o) { return texturePath; }
    @Override public ResourceLocation getAnimationResource(ArenaAnchorBlockItem o) { return animationPath; }
}
