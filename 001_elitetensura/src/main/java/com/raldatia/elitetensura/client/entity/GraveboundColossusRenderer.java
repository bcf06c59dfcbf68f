/*
 * Draws the Gravebound Colossus through GeckoLib with a glow layer, recomputing before every draw
 * which armour, sigil and damage bones are visible from the entity's current state.
 */
package com.raldatia.elitetensura.client.entity;

import com.raldatia.elitetensura.entity.boss.GraveboundColossus;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * Renders the Gravebound Colossus. Bone visibility follows the colossus's
 * phase, exposed state and number of broken sigils.
 */
public class GraveboundColossusRenderer extends GeoEntityRenderer<GraveboundColossus> {
	public GraveboundColossusRenderer(EntityRendererProvider.Context context) {
		super(context, new DefaultedEntityGeoModel<>(
				ResourceLocation.fromNamespaceAndPath("elitetensura", "boss/gravebound_colossus"), true));
		this.shadowRadius = 1.8F;
		addRenderLayer(new AutoGlowingGeoLayer<>(this));
	}

	@Override
	public void preRender(PoseStack poseStack, GraveboundColossus animatable, BakedGeoModel model,
			MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
			int packedLight, int packedOverlay, int colour) {
		updateBoneVisibility(animatable, model);
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight,
				packedOverlay, colour);
	}

	private void updateBoneVisibility(GraveboundColossus colossus, BakedGeoModel model) {
		boolean exposed = colossus.isExposed();
		boolean phase3 = colossus.getPhase() >= 3;
		int broken = colossus.getSigilsBroken();

		// Exposed hides the shield, chest plate and every sigil, scar and frame damage bone, and
		// among these shows only the core.
		setBoneHidden(model, "shield", exposed);
		for (int i = 1; i <= 3; i++) {
			// With exposed false and two sigils broken, sigil_1 and sigil_2 are hidden while
			// sigil_3 shows, and scar_1, scar_2 and their frame_dmg bones show while scar_3 stays
			// hidden; three or more broken hides every sigil.
			setBoneHidden(model, "sigil_" + i, exposed || broken >= i);
			setBoneHidden(model, "scar_" + i, exposed || broken < i);
			setBoneHidden(model, "frame_dmg_" + i, exposed || broken < i);
		}
		setBoneHidden(model, "chest_plate", exposed);
		setBoneHidden(model, "core", !exposed);
		// Phase 3 or above swaps the back spines and right shoulder for the body fracture,
		// regardless of the exposed state.
		setBoneHidden(model, "back_spines", phase3);
		setBoneHidden(model, "shoulder_r", phase3);
		setBoneHidden(model, "body_fracture", !phase3);
	}

	private void setBoneHidden(BakedGeoModel model, String path, boolean hidden) {
		model.getBone(path).ifPresent(bone -> {
			bone.setHidden(hidden);
			bone.setChildrenHidden(hidden);
		});
	}
}
