/*
 * Draws gaia spike entities with their GeckoLib model, a 0.4 shadow and a glow layer that cycles
 * through animated frame textures.
 */
package com.raldatia.elitetensura.client.entity;

import com.raldatia.elitetensura.entity.GaiaSpikeEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GaiaSpikeRenderer extends GeoEntityRenderer<GaiaSpikeEntity> {
	public GaiaSpikeRenderer(EntityRendererProvider.Context context) {
		super(context, new GaiaSpikeModel());
		this.shadowRadius = 0.4F;
		addRenderLayer(new GaiaSpikeGlowLayer(this));
	}

	@Override
	public RenderType getRenderType(GaiaSpikeEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// A translucent render type lets partial alpha in the base texture blend with what lies
		// behind it.
		return RenderType.entityTranslucent(texture);
	}
}
