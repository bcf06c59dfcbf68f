/*
 * Renders Leviathan effect entities with GeckoLib, picking model, texture and animation from each
 * entity's kind so one renderer covers every effect variant. The nested model builds all three
 * asset paths from the kind's animation key. The renderer draws them translucent with no shadow,
 * scales the pose by the entity's size and turns it by interpolated yaw only, and a glow layer
 * adds an emissive pass.
 */
package com.raldatia.elitetensura.client.entity;

import com.raldatia.elitetensura.entity.boss.leviathan.LeviathanFxEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class LeviathanFxRenderer extends GeoEntityRenderer<LeviathanFxEntity> {

    public LeviathanFxRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new Model());
        this.shadowRadius = 0.0F;
        // The glow layer draws through GeckoLib's re-render pass, where isReRender is true and the
        // pose stack already carries this frame's scale.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public void preRender(PoseStack poseStack, LeviathanFxEntity animatable, BakedGeoModel model,
                          MultiBufferSource bufferSource, VertexConsumer buffer,
                          boolean isReRender, float partialTick, int packedLight,
                          int packedOverlay, int colour) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, colour);
        // Returning on re-render keeps the size from being applied twice to the same pose stack.
        if (isReRender) {
            return;
        }
        // Each axis is multiplied by the size, so a size of 2 draws the effect twice as large and
        // 1 leaves it unchanged.
        float size = animatable.getSize();
        poseStack.scale(size, size, size);
    }

    @Override
    public RenderType getRenderType(LeviathanFxEntity animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource, float partialTick) {
        return RenderType.entityTranslucent(texture);
    }

    @Override
    protected void applyRotations(LeviathanFxEntity entity, PoseStack poseStack, float bob,
                                  float yaw, float partialTick, float scale) {
        // Only a yaw turn is applied, replacing the inherited rotations; rotLerp takes the short
        // way round, so yRotO 170 and yRot -170 at partialTick 0.5 give 180 and a turn of 0
        // degrees.
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - Mth.rotLerp(partialTick, entity.yRotO, entity.getYRot())));
    }

    /**
     * Every lookup reads the entity's kind, so all three files must exist for each animation key;
     * for a key k the model is geo/entity/fx/leviathan_k.geo.json.
     */
    public static class Model extends GeoModel<LeviathanFxEntity> {

        @Override
        public ResourceLocation getModelResource(LeviathanFxEntity keyframe) {
            return locate("geo/entity/fx/leviathan_" + keyframe.getKind().getAnimationKey() + ".geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(LeviathanFxEntity keyframe) {
            return locate("textures/entity/fx/leviathan_" + keyframe.getKind().getAnimationKey() + ".png");
        }

        @Override
        public ResourceLocation getAnimationResource(LeviathanFxEntity keyframe) {
            return locate("animations/entity/fx/leviathan_" + keyframe.getKind().getAnimationKey() + ".animation.json");
        }

        private static ResourceLocation locate(String path) {
            return ResourceLocation.fromNamespaceAndPath("elitetensura", path);
        }
    }
}
