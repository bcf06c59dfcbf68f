// Stand-in for Minecraft's BlockEntityRenderer: per-block-entity renderer (draws nothing).
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity> {
    void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                int packedLight, int packedOverlay);

    /**
     * Always true; Minecraft's default tests the camera is within view distance.
     */
    default boolean shouldRender(T blockEntity, Vec3 cameraPos) {
        return true;
    }
}
