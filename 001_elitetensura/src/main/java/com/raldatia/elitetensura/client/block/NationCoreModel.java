/*
 * Gives GeckoLib fixed geometry, texture and animation paths for the nation core, returning the
 * same three locations for every block entity.
 */
package com.raldatia.elitetensura.client.block;

import com.raldatia.elitetensura.nation.core.NationCoreBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class NationCoreModel extends GeoModel<NationCoreBlockEntity> {
	/**
	 * Built once at class load under the elitetensura namespace; toLocation is static, so these
	 * initializers can call it.
	 */
	static final ResourceLocation modelLocation = toLocation("geo/nation_core.geo.json");
	static final ResourceLocation textureLocation = toLocation("textures/block/nation_core.png");
	static final ResourceLocation animationLocation = toLocation("animations/nation_core.animation.json");

	@Override
	public ResourceLocation getModelResource(NationCoreBlockEntity animatable) {
		return modelLocation;
	}

	@Override
	public ResourceLocation getTextureResource(NationCoreBlockEntity animatable) {
		return textureLocation;
	}

	@Override
	public ResourceLocation getAnimationResource(NationCoreBlockEntity animatable) {
		return animationLocation;
	}

	private static ResourceLocation toLocation(String path) {
		return ResourceLocation.fromNamespaceAndPath("elitetensura", path);
	}
}
