/*
 * Resolves the GeckoLib model, texture and animation files for a forge station block item
 * according to its tier. Each GeoModel getter casts the animatable to ForgeStationBlockItem and
 * passes it to a matching build method. That method wraps the tier's base name in a fixed folder
 * and suffix and places the path in the elitetensura namespace.
 */
package com.raldatia.elitetensura.client.item;

import com.raldatia.elitetensura.forge.block.ForgeStationBlockItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class ForgeStationItemModel extends GeoModel {

    @Override
    public ResourceLocation getModelResource(GeoAnimatable animatable) {
        // The cast throws ClassCastException if this model is ever given an animatable of another
        // type.
        return this.buildModelResource((ForgeStationBlockItem) animatable);
    }

    @Override
    public ResourceLocation getTextureResource(GeoAnimatable animatable) {
        return this.buildTextureResource((ForgeStationBlockItem) animatable);
    }

    @Override
    public ResourceLocation getAnimationResource(GeoAnimatable animatable) {
        return this.buildAnimationResource((ForgeStationBlockItem) animatable);
    }

    public ResourceLocation buildModelResource(ForgeStationBlockItem animatable) {
        return createResource("geo/" + getModelName(animatable) + ".geo.json");
    }

    public ResourceLocation buildTextureResource(ForgeStationBlockItem animatable) {
        return createResource("textures/block/" + getModelName(animatable) + ".png");
    }

    public ResourceLocation buildAnimationResource(ForgeStationBlockItem animatable) {
        return createResource("animations/" + getModelName(animatable) + ".animation.json");
    }

    private static String getModelName(ForgeStationBlockItem item) {
        // Any tier other than the three named ones falls back to the basic name, so such a tier
        // uses the basic files; for example, MAGISTEEL gives
        // elitetensura:geo/forge_station_magisteel.geo.json.
        return switch (item.getTier()) {
            case MYTHRIL -> "forge_station_mythril";
            case MAGISTEEL -> "forge_station_magisteel";
            case DRAGONFORGE -> "forge_station_dragonforge";
            default -> "forge_station_basic";
        };
    }

    private static ResourceLocation createResource(String path) {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", path);
    }
}
