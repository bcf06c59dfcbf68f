/*
 * Hooks the Kaioken coat into an entity's render layers. render casts the entity to LivingEntity,
 * and renderArms hands the pose, buffers, light and limb values to a KaiokenCoatRenderer, together
 * with a HandCoatGeo animatable and the parent's humanoid model. Both helpers are created once per
 * layer and reused for every frame and entity it draws, so their state is shared across those
 * calls.
 */
package com.raldatia.elitetensura.client.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.manasmods.tensura.client.layer.template.HandCoatGeo;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * RenderLayer that renders the Kaioken coat over the parent humanoid model.
 */
public class KaiokenCoatLayer extends RenderLayer {

    private final KaiokenCoatRenderer kaiokenRenderer;
    /**
     * The same HandCoatGeo instance is passed on every call. The renderer's texture choice ignores
     * it and reads the current entity instead.
     */
    private final HandCoatGeo handCoatModel = new HandCoatGeo();

    public KaiokenCoatLayer(RenderLayerParent renderer) {
        super(renderer);
        this.kaiokenRenderer = new KaiokenCoatRenderer();
    }

    public void renderArms(PoseStack poseStack, MultiBufferSource bufferSource, int packedLightIn, LivingEntity entity, float limbSwing, float limbSwingAmount, float lastLimbDistance, float age, float netHeadYaw, float headPitch) {
        // The parent model is cast to HumanoidModel, so this layer needs a humanoid parent; any
        // other model makes the cast throw.
        kaiokenRenderer.render(poseStack, entity, handCoatModel, (HumanoidModel) this.getParentModel(), bufferSource, packedLightIn, limbSwing, limbSwingAmount, lastLimbDistance, netHeadYaw, headPitch);
    }

    @Override
    public void render(PoseStack poseMatrix, MultiBufferSource bufferSourceIn, int packedLightIn, Entity entity, float limbSwing, float limbSwingAmount, float lastLimbDistance, float age, float netHeadYaw, float headPitch) {
        LivingEntity livingEntity = (LivingEntity) entity;
        this.renderArms(poseMatrix, bufferSourceIn, packedLightIn, livingEntity, limbSwing, limbSwingAmount, lastLimbDistance, age, netHeadYaw, headPitch);
    }
}
