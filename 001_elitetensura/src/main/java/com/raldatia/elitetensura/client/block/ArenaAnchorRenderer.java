package com.raldatia.elitetensura.client.block;

import com.raldatia.elitetensura.tournament.ArenaAnchorBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * GeckoLib block-entity renderer for the arena anchor.
 *
 * <p>Wraps {@link ArenaAnchorModel} with an {@link AutoGlowingGeoLayer} so emissive bones render
 * at full brightness, and always renders the model with full-bright packed light.
 *
 * @see ArenaAnchorModel
 * @see ArenaAnchorBlockEntity
 */
public class ArenaAnchorRenderer extends GeoBlockRenderer<ArenaAnchorBlockEntity> {
    public ArenaAnchorRenderer(BlockEntityRendererProvider.Context context) {
        super(new ArenaAnchorModel());
        // This layer draws the bones marked emissive at full brightness on top of the base pass.
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public void render(
            ArenaAnchorBlockEntity blockEntity,
            float deltaFrameTime,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            int packedOverlay
    ) {
        // The incoming packedLight is replaced by 240, which packs block light 15 with sky light
        // 0. The anchor's brightness therefore ignores its surroundings.
        super.render(blockEntity, deltaFrameTime, poseStack, bufferSource, 240, packedOverlay);
    }
}
