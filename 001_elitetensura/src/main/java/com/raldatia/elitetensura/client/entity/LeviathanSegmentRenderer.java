/*
 * Draws one Leviathan body segment from the boss/leviathan_segment assets, swapping between an
 * armour plate and exposed flesh according to whether the segment is broken. preRender sets bone
 * visibility before GeckoLib draws the model, and applyRotations orients the segment by its head
 * yaw and its pitch. A glow layer adds the emissive pass.
 */
package com.raldatia.elitetensura.client.entity;

import com.raldatia.elitetensura.entity.boss.leviathan.LeviathanSegment;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class LeviathanSegmentRenderer extends GeoEntityRenderer<LeviathanSegment> {

    public LeviathanSegmentRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DefaultedEntityGeoModel<>(ResourceLocation.fromNamespaceAndPath(
                "elitetensura", "boss/leviathan_segment"), false));
        this.shadowRadius = 1.0F;
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public void preRender(PoseStack poseStack, LeviathanSegment animatable, BakedGeoModel model,
                          MultiBufferSource bufferSource, VertexConsumer buffer,
                          boolean isReRender, float partialTick, int packedLight,
                          int packedOverlay, int colour) {
        // Visibility is written every frame for both states because the hidden flags live on the
        // baked model, not the entity. A broken segment hides the plate bone and its children and
        // shows flesh, an intact one the reverse, and ifPresent skips a bone that is missing.
        boolean broken = animatable.isBroken();
        model.getBone("plate").ifPresent(bone -> {
            bone.setHidden(broken);
            bone.setChildrenHidden(broken);
        });
        model.getBone("flesh").ifPresent(bone -> {
            bone.setHidden(!broken);
            bone.setChildrenHidden(!broken);
        });
        // Runs after the toggles so the chosen visibility applies to this draw.
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, colour);
    }

    @Override
    protected void applyRotations(LeviathanSegment entity, PoseStack poseStack, float bob,
                                  float yaw, float partialTick, float scale) {
        // Yaw is taken from yHeadRot without partial-tick interpolation, so yHeadRot 90 gives a 90
        // degree Y turn. Pitch then turns about the already turned X axis, tilting the segment
        // along its facing.
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - entity.yHeadRot));
        poseStack.mulPose(Axis.XP.rotationDegrees(entity.getXRot()));
    }
}
