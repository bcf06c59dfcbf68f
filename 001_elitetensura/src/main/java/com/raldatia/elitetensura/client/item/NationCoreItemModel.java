/*
 * Supplies GeckoLib with fixed nation core model, texture and animation locations for the nation
 * core block item. The three locations are built once, when the class loads, and the same ones are
 * returned for every item instance. The getters cast the animatable to NationCoreBlockItem and
 * call typed methods that ignore their argument.
 */
package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.nation.core.NationCoreBlockItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class NationCoreItemModel extends GeoModel {
    /**
     * These locations are shared by all instances, and the texture path uses the block texture
     * folder.
     */
    private static final ResourceLocation modelResource = createResource("geo/nation_core.geo.json");
    private static final ResourceLocation textureResource = createResource("textures/block/nation_core.png");
    private static final ResourceLocation animationResource = createResource("animations/nation_core.animation.json");

    public ResourceLocation getModelResource(GeoAnimatable animatable) {
        return this.modelFor((NationCoreBlockItem) animatable);
    }

    public ResourceLocation getTextureResource(GeoAnimatable animatable) {
        return this.textureFor((NationCoreBlockItem) animatable);
    }

    public ResourceLocation getAnimationResource(GeoAnimatable animatable) {
        return this.animationFor((NationCoreBlockItem) animatable);
    }

    /**
     * The argument is unused; a wrong type still fails earlier, at the cast in the getter.
     */
    public ResourceLocation modelFor(NationCoreBlockItem animatable) {
        return modelResource;
    }

    public ResourceLocation textureFor(NationCoreBlockItem animatable) {
        return textureResource;
    }

    public ResourceLocation animationFor(NationCoreBlockItem animatable) {
        return animationResource;
    }

    private static ResourceLocation createResource(String path) {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", path);
    }
}
