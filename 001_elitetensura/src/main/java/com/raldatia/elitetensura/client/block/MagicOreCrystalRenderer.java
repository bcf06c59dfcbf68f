/*
 * Draws the magic ore crystal block entity through GeckoLib with a glow layer, tilting the model
 * away from the face it sits on and ignoring world light.
 */
package com.raldatia.elitetensura.client.block;

import com.raldatia.elitetensura.block.MagicOreCrystalBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class MagicOreCrystalRenderer extends GeoBlockRenderer<MagicOreCrystalBlockEntity> {
	public MagicOreCrystalRenderer(BlockEntityRendererProvider.Context context) {
		super(new MagicOreCrystalModel());
		addRenderLayer(new AutoGlowingGeoLayer<>(this));
	}

	@Override
	protected void rotateBlock(Direction facing, PoseStack poseStack) {
		// UP is the model's unrotated pose, so no transform is needed.
		if (facing == Direction.UP)
			return;

		// Moving up half a block before rotating and back after makes each turn pivot at the block
		// centre, so DOWN flips the crystal in place.
		poseStack.translate(0, 0.5, 0);

		switch (facing) {
			case DOWN -> poseStack.mulPose(Axis.XP.rotationDegrees(180));
			case NORTH -> poseStack.mulPose(Axis.XN.rotationDegrees(90));
			case SOUTH -> poseStack.mulPose(Axis.XP.rotationDegrees(90));
			case WEST -> poseStack.mulPose(Axis.ZP.rotationDegrees(90));
			case EAST -> poseStack.mulPose(Axis.ZN.rotationDegrees(90));
		}

		poseStack.translate(0, -0.5, 0);
	}

	// Always rendered at full block light
	@Override
	public void render(MagicOreCrystalBlockEntity animatable, float partialTick, PoseStack poseStack,
			MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		// 240 is block light 15 shifted left by 4 with sky light 0, replacing the incoming
		// packedLight.
		super.render(animatable, partialTick, poseStack, bufferSource, 240, packedOverlay);
	}
}
