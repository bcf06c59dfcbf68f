/*
 * Draws the choir voice entity from GeckoLib's defaulted boss/choir_voice assets in the
 * elitetensura namespace, with a 0.4 shadow and no head tracking.
 */
package com.raldatia.elitetensura.client.entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ChoirVoiceRenderer extends GeoEntityRenderer {
	public ChoirVoiceRenderer(EntityRendererProvider.Context context) {
		super(context, new DefaultedEntityGeoModel<>(ResourceLocation.fromNamespaceAndPath("elitetensura", "boss/choir_voice"), false));
		this.shadowRadius = 0.4F;
	}
}
