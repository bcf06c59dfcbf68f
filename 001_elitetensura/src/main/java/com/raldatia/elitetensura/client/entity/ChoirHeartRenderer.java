/*
 * Draws the choir heart entity with the same GeckoLib assets as the choir voice, enlarged through
 * the pose stack and given a wider shadow.
 */
package com.raldatia.elitetensura.client.entity;

import com.raldatia.elitetensura.entity.boss.ChoirHeart;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the choir heart with the choir voice model, scaled up by {@value #SCALE}.
 */
public class ChoirHeartRenderer extends GeoEntityRenderer<ChoirHeart> {
	private static final float SCALE = 2.6F;

	public ChoirHeartRenderer(EntityRendererProvider.Context context) {
		// The false flag keeps the head bone from turning with the entity's look direction.
		super(context, new DefaultedEntityGeoModel<>(
				ResourceLocation.fromNamespaceAndPath("elitetensura", "boss/choir_voice"), false));
		// Set on its own because scaling the pose stack does not change shadowRadius.
		this.shadowRadius = 1.1F;
	}

	@Override
	public void preRender(PoseStack poseStack, ChoirHeart animatable, BakedGeoModel model,
			MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
			int packedLight, int packedOverlay, int colour) {
		// Scaling before the parent call makes every bone drawn afterwards 2.6 times larger.
		poseStack.scale(SCALE, SCALE, SCALE);
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight,
				packedOverlay, colour);
	}
}
