/*
 * Draws the nation core through GeckoLib, ignoring world light, and before each draw reads the
 * block state's TIER property to decide which model bones are visible.
 */
package com.raldatia.elitetensura.client.block;

import com.raldatia.elitetensura.nation.core.NationCoreBlock;
import com.raldatia.elitetensura.nation.core.NationCoreBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * Renders the nation core with a glow layer. The inner ring, outer ring and
 * shards are shown progressively as the block's stage property rises.
 */
public class NationCoreRenderer extends GeoBlockRenderer<NationCoreBlockEntity> {
	public NationCoreRenderer(BlockEntityRendererProvider.Context context) {
		super(new NationCoreModel());
		addRenderLayer(new AutoGlowingGeoLayer<>(this));
	}

	// Always rendered at full block light
	@Override
	public void render(NationCoreBlockEntity animatable, float partialTick, PoseStack poseStack,
			MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		// 240 packs block light 15 and sky light 0, so the passed-in packedLight is discarded.
		super.render(animatable, partialTick, poseStack, bufferSource, 240, packedOverlay);
	}

	@Override
	public void preRender(PoseStack poseStack, NationCoreBlockEntity animatable, BakedGeoModel model,
			MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
			int packedLight, int packedOverlay, int colour) {
		BlockState state = animatable.getBlockState();
		// A state without TIER counts as stage 1, which hides all three optional bones.
		int stage = state.hasProperty(NationCoreBlock.TIER) ? state.getValue(NationCoreBlock.TIER) : 1;
		// Each bone is set both ways on every call, so visibility depends only on this block's
		// stage; stage 3, for example, shows both rings and hides the shards.
		setBoneHidden(model, "ring_inner", stage < 2);
		setBoneHidden(model, "ring_outer", stage < 3);
		setBoneHidden(model, "shards", stage < 4);

		// Visibility is set before the parent call so the draw that follows already sees it.
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight,
				packedOverlay, colour);
	}

	private static void setBoneHidden(BakedGeoModel model, String path, boolean hidden) {
		model.getBone(path).ifPresent(bone -> {
			bone.setHidden(hidden);
			bone.setChildrenHidden(hidden);
		});
	}
}
