/*
 * Draws gravity well entities translucently with no shadow, resizing the model each frame to match
 * the entity's radius.
 */
package com.raldatia.elitetensura.client.entity;

import com.raldatia.elitetensura.entity.GravityWellEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GravityWellRenderer extends GeoEntityRenderer<GravityWellEntity> {
	/**
	 * The radius at which the model is drawn at its authored size.
	 */
	private static final float DEFAULT_SCALE = 0.875F;

	public GravityWellRenderer(EntityRendererProvider.Context context) {
		super(context, new GravityWellModel());
		this.shadowRadius = 0.0F;
	}

	@Override
	public void preRender(PoseStack poseStack, GravityWellEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
		// The parent runs first, so this scale is applied on top of the transforms it has already
		// placed on the pose stack.
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);

		// Radius 0.875 gives scale 1, radius 1.75 gives 2, and radius 0 collapses the model to
		// nothing.
		float scale = animatable.getRadius() / DEFAULT_SCALE;
		poseStack.scale(scale, scale, scale);
	}

	@Override
	public RenderType getRenderType(GravityWellEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.entityTranslucent(texture);
	}
}
