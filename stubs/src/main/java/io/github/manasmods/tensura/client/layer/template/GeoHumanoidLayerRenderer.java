// Stand-in for Tensura's GeoHumanoidLayerRenderer: a GeckoLib layer drawn over humanoids (draws nothing).
package io.github.manasmods.tensura.client.layer.template;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoHumanoidLayerRenderer {
    protected final GeoModel<?> model;

    public GeoHumanoidLayerRenderer(GeoModel<?> model) {
        this.model = model;
    }

    protected LivingEntity currentEntity;

    public LivingEntity getCurrentEntity() {
        return currentEntity;
    }

    /** Remembers the entity being drawn; drawing itself does nothing in the stand-in. */
    public void render(PoseStack poseStack, LivingEntity entity, HandCoatGeo animatable, HumanoidModel<?> parentModel,
                       MultiBufferSource bufferSource, int packedLight, float limbSwing, float limbSwingAmount,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        this.currentEntity = entity;
    }

    public boolean shouldRender(LivingEntity entity) {
        return false;
    }

    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return null;
    }
}
