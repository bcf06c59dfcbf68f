package com.raldatia.elitetensura.client.block;

import com.raldatia.elitetensura.block.LeyNexusBlock;
import com.raldatia.elitetensura.block.LeyNexusBlockEntity;
import com.raldatia.elitetensura.nation.war.nexus.NexusControl;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;
import software.bernie.geckolib.util.Color;

/**
 * GeckoLib block-entity renderer for the Ley Nexus block.
 *
 * <p>Tints the nexus per {@link NexusControl} value of its block state; a state without that
 * property is treated as neutral.
 *
 * @see LeyNexusModel
 * @see LeyNexusBlockEntity
 * @see NexusControl
 */
public class LeyNexusRenderer extends GeoBlockRenderer<LeyNexusBlockEntity> {
    /**
     * ofOpaque fixes alpha at full, so the tint changes colour but never transparency.
     */
    private static final Color neutralColor = Color.ofOpaque(0xA8D8FF);
    private static final Color attackerColor = Color.ofOpaque(0xD62828);
    private static final Color defenderColor = Color.ofOpaque(0x3F8BFF);

    public LeyNexusRenderer(BlockEntityRendererProvider.Context context) {
        super(new LeyNexusModel());
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public Color getRenderColor(LeyNexusBlockEntity blockEntity, float partialTick, int packedLight) {
        BlockState blockState = blockEntity.getBlockState();
        // The entity's state may lack CONTROLLER, and getValue on a missing property throws. The
        // check therefore comes first, and such states tint as neutral.
        NexusControl control = blockState.hasProperty(LeyNexusBlock.CONTROLLER)
                ? blockState.getValue(LeyNexusBlock.CONTROLLER)
                : NexusControl.NEUTRAL;
        // NEUTRAL and any value other than the two controlled sides use neutralColor.
        return switch (control) {
            case ATTACKER -> attackerColor;
            case DEFENDER -> defenderColor;
            default -> neutralColor;
        };
    }

    @Override
    public void render(
            LeyNexusBlockEntity blockEntity,
            float deltaFrameTime,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            int packedOverlay
    ) {
        // Light is fixed at 240 (block 15, sky 0), so each tint shows at the same brightness in
        // any surroundings.
        super.render(blockEntity, deltaFrameTime, poseStack, bufferSource, 240, packedOverlay);
    }
}
