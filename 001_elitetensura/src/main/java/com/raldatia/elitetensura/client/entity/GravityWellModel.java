/*
 * Gives GeckoLib fixed model, texture and animation paths for the gravity well entity, returning
 * the same three for every instance.
 */
package com.raldatia.elitetensura.client.entity;

import com.raldatia.elitetensura.entity.GravityWellEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GravityWellModel extends GeoModel<GravityWellEntity> {
	/**
	 * The three locations are built once at class load, in the elitetensura namespace, by the
	 * static toLocation helper.
	 */
	private static final ResourceLocation modelLocation = toLocation("geo/entity/gravity_well.geo.json");
	private static final ResourceLocation textureLocation = toLocation("textures/entity/gravity_well.png");
	private static final ResourceLocation animationLocation = toLocation("animations/entity/gravity_well.animation.json");

	@Override
	public ResourceLocation getModelResource(GravityWellEntity animatable) {
		return modelLocation;
	}

	@Override
	public ResourceLocation getTextureResource(GravityWellEntity animatable) {
		return textureLocation;
	}

	@Override
	public ResourceLocation getAnimationResource(GravityWellEntity animatable) {
		return animationLocation;
	}

	private static ResourceLocation toLocation(String path) {
		return ResourceLocation.fromNamespaceAndPath("elitetensura", path);
	}
}
