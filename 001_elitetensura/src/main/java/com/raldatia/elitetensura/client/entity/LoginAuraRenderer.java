/*
 * Draws the login aura effect with its own model, sized by a player-derived scale, translucent and
 * emissive, with no shadow. preRender applies the scale once per frame, and the render type keeps
 * the aura lit the same at every light level.
 */
package com.raldatia.elitetensura.client.entity;

import com.raldatia.elitetensura.entity.LoginAuraEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class LoginAuraRenderer extends GeoEntityRenderer<LoginAuraEntity> {

    public LoginAuraRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new LoginAuraModel());
        this.shadowRadius = 0.0F;
    }

    @Override
    public void preRender(PoseStack poseStack, LoginAuraEntity animatable, BakedGeoModel model,
                          MultiBufferSource bufferSource, VertexConsumer buffer,
                          boolean isReRender, float partialTick, int packedLight,
                          int packedOverlay, int colour) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, colour);
        // A re-render pass runs inside the pose stack that is already scaled, so returning here
        // stops the scale compounding.
        if (isReRender) {
            return;
        }
        // A scale of 0.5 halves the aura on every axis.
        float scale = animatable.getPlayerScale();
        poseStack.scale(scale, scale, scale);
    }

    @Override
    public RenderType getRenderType(LoginAuraEntity animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource, float partialTick) {
        // Keeps texture alpha while drawing at full brightness regardless of light level.
        return RenderType.entityTranslucentEmissive(texture);
    }
}
