/*
 * Gives GeckoLib fixed model, texture and animation paths for the gaia spike entity, the same for
 * every spike.
 */
package com.raldatia.elitetensura.client.entity;

import com.raldatia.elitetensura.entity.GaiaSpikeEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GaiaSpikeModel extends GeoModel<GaiaSpikeEntity> {
	private static final ResourceLocation modelLocation = toLocation("geo/entity/gaia_spike.geo.json");
	/**
	 * Only the base texture; the glow layer returns its own cycling frame textures instead.
	 */
	private static final ResourceLocation textureLocation = toLocation("textures/entity/gaia_spike.png");
	private static final ResourceLocation animationLocation = toLocation("animations/entity/gaia_spike.animation.json");

	@Override
	public ResourceLocation getModelResource(GaiaSpikeEntity animatable) {
		return modelLocation;
	}

	@Override
	public ResourceLocation getTextureResource(GaiaSpikeEntity animatable) {
		return textureLocation;
	}

	@Override
	public ResourceLocation getAnimationResource(GaiaSpikeEntity animatable) {
		return animationLocation;
	}

	/**
	 * Resolves paths under the elitetensura namespace; the static fields above can call it during
	 * class initialization.
	 */
	private static ResourceLocation toLocation(String path) {
		return ResourceLocation.fromNamespaceAndPath("elitetensura", path);
	}
}
