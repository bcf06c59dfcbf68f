package com.raldatia.elitetensura.client.block;

import com.raldatia.elitetensura.forge.block.ForgeStationBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * GeckoLib block-entity renderer for the forge station.
 *
 * <p>Distinct geo assets per tier are dispatched from {@link ForgeStationModel}; the renderer
 * here handles the common layer wrapping (auto-glowing layer for emissive bones, full-bright
 * packed light at render time).
 *
 * @see ForgeStationModel
 * @see ForgeStationBlockEntity
 */
public class ForgeStationRenderer extends GeoBlockRenderer<ForgeStationBlockEntity> {
    public ForgeStationRenderer(BlockEntityRendererProvider.Context context) {
        super(new ForgeStationModel());
        // This layer renders the emissive bones of whichever tier model is in use at full
        // brightness.
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public void render(
            ForgeStationBlockEntity stationEntity,
            float deltaFrameTime,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            int packedOverlay
    ) {
        // 240 packs block light 15 with sky light 0. It replaces the world light for every tier.
        super.render(stationEntity, deltaFrameTime, poseStack, bufferSource, 240, packedOverlay);
    }
}
