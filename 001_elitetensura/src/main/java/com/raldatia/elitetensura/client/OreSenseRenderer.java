/*
 * Outlines every cached ore position with a coloured line box once particles have rendered, with
 * depth testing off so the boxes show through terrain. Each frame it reads OreSenseClientState and
 * draws nothing unless the skill is toggled and the list has entries. The boxes go into one LINES
 * buffer and are uploaded in a single draw, after which the blend, depth and pose states are put
 * back.
 */
package com.raldatia.elitetensura.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(modid = "elitetensura", value = Dist.CLIENT)
public final class OreSenseRenderer {

    /**
     * Red, green, blue and alpha in the 0 to 1 range, passed unchanged to renderLineBox for each
     * box.
     */
    private static final float outlineRed = 1.0f;
    private static final float outlineGreen = 0.75f;
    private static final float outlineBlue = 0.20f;
    private static final float outlineAlpha = 0.90f;

    private OreSenseRenderer() {
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires once per stage, so without this check the boxes would be drawn several
        // times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (!OreSenseClientState.isOreSenseActive()) return;

        List<BlockPos> positions = OreSenseClientState.getOrePositions();
        // Also keeps buildOrThrow below from failing, since at least one box then adds vertices.
        if (positions.isEmpty()) return;

        PoseStack poseStack = event.getPoseStack();
        Vec3 cam = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        // Drawn straight with the lines shader: the lines render type would turn depth testing
        // back on when its batch is flushed.
        BufferBuilder lines = Tesselator.getInstance().begin(VertexFormat.Mode.LINES, DefaultVertexFormat.POSITION_COLOR_NORMAL);

        poseStack.pushPose();
        // Block coordinates are world positions, so the camera position is subtracted to make them
        // camera-relative; popPose undoes this.
        poseStack.translate(-cam.x, -cam.y, -cam.z);
        RenderSystem.disableDepthTest();

        for (BlockPos pos : positions) {
            // Grows each side by 0.002, so the block at (10, 64, -3) gets a box from (9.998,
            // 63.998, -3.002) to (11.002, 65.002, -1.998).
            AABB box = new AABB(pos).inflate(0.002D);
            LevelRenderer.renderLineBox(poseStack, lines, box,
                    outlineRed, outlineGreen, outlineBlue, outlineAlpha);
        }

        // The lines are drawn while depth testing is still off.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The lines shader matches the POSITION_COLOR_NORMAL format the buffer was begun with.
        RenderSystem.setShader(GameRenderer::getRendertypeLinesShader);
        BufferUploader.drawWithShader(lines.buildOrThrow());
        RenderSystem.disableBlend();
        // Without this, depth testing would stay off for whatever renders after this stage.
        RenderSystem.enableDepthTest();
        poseStack.popPose();
    }
}
