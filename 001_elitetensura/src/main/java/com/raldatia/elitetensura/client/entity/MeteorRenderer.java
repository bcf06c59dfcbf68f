/*
 * Renders meteors through MeteorModel with no shadow, drawing the model at 2.5 times its authored
 * size on every axis.
 */
package com.raldatia.elitetensura.client.entity;

import com.raldatia.elitetensura.entity.MeteorEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MeteorRenderer extends GeoEntityRenderer<MeteorEntity> {

    public MeteorRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new MeteorModel());
        this.shadowRadius = 0.0F;
        this.withScale(2.5F);
    }
}
