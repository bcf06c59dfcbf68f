/*
 * Animates the gaia spike's glow by swapping among eight frame textures, each held for five ticks.
 */
package com.raldatia.elitetensura.client.entity;

import com.raldatia.elitetensura.entity.GaiaSpikeEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class GaiaSpikeGlowLayer extends AutoGlowingGeoLayer<GaiaSpikeEntity> {
	private static final int FRAME_COUNT = 8;
	private static final int TICKS_PER_FRAME = 5;
	private static final ResourceLocation[] frameTextures = new ResourceLocation[FRAME_COUNT];

	static {
		// Fills the frames gaia_spike_p0.png through gaia_spike_p7.png.
		for (int i = 0; i < FRAME_COUNT; i++)
			frameTextures[i] = ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/entity/gaia_spike_p" + i + ".png");
	}

	public GaiaSpikeGlowLayer(GeoRenderer<GaiaSpikeEntity> entityRenderer) {
		super(entityRenderer);
	}

	// Cycles the glow frames over time, offset per entity by its id
	@Override
	protected ResourceLocation getTextureResource(GaiaSpikeEntity spike) {
		// With tickCount 37 and id 4, 41 / 5 = 8 and 8 mod 8 selects frame 0; floorMod keeps the
		// index within 0 to 7 even for a negative sum.
		return frameTextures[Math.floorMod((spike.tickCount + spike.getId()) / TICKS_PER_FRAME, FRAME_COUNT)];
	}
}
