/*
 * Draws the Leviathan head from the boss/leviathan GeckoLib assets in the elitetensura namespace,
 * with head turning enabled by the true flag, a shadow radius of 1.6 and an auto-glowing emissive
 * layer.
 */
package com.raldatia.elitetensura.client.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class LeviathanHeadRenderer extends GeoEntityRenderer {
    public LeviathanHeadRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DefaultedEntityGeoModel<>(
                ResourceLocation.fromNamespaceAndPath("elitetensura", "boss/leviathan"), true));
        this.shadowRadius = 1.6F;
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
