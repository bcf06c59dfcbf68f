/*
 * Draws the lich boss from the boss/lich_boss GeckoLib assets in the elitetensura namespace, with
 * head turning enabled, a shadow radius of 0.9 and no extra render layers.
 */
package com.raldatia.elitetensura.client.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class LichBossRenderer extends GeoEntityRenderer {
    public LichBossRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DefaultedEntityGeoModel<>(
                ResourceLocation.fromNamespaceAndPath("elitetensura", "boss/lich_boss"), true));
        this.shadowRadius = 0.9F;
    }
}
