/*
 * Draws the Leviathan tide spit projectile from its GeckoLib effect assets with a glow layer and
 * no shadow, turning the model each frame to face its current velocity.
 */
package com.raldatia.elitetensura.client.entity;

import com.raldatia.elitetensura.entity.boss.leviathan.TideSpitProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class TideSpitRenderer extends GeoEntityRenderer<TideSpitProjectile> {
    public TideSpitRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DefaultedEntityGeoModel<>(
                ResourceLocation.fromNamespaceAndPath("elitetensura", "fx/leviathan_tide_spit"), false));
        this.shadowRadius = 0.0F;
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    protected void applyRotations(TideSpitProjectile entity, PoseStack poseStack, float animatable,
                                  float ticks, float yaw, float pitch) {
        Vec3 motion = entity.getDeltaMovement();
        // Below a squared speed of 1.0E-6, which is 0.001 blocks per tick, the model keeps its
        // unrotated pose and no angle is taken of a near-zero vector.
        if (motion.lengthSqr() < 1.0E-6) return;

        // Heading in degrees, less 90 so motion toward +Z gives 0; motion (1, 0, 0) gives -90 and
        // so a +90 degree Y turn.
        float horizontal = (float) (Mth.atan2(motion.z, motion.x) * (180.0 / Math.PI)) - 90.0F;
        double horizontalDistance = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
        // Angle above the horizontal plane: motion (0, 1, 1) has horizontal distance 1 and gives
        // 45, a -45 degree X turn.
        float vertical = (float) (Mth.atan2(motion.y, horizontalDistance) * (180.0 / Math.PI));

        // Point the model along its direction of travel.
        poseStack.mulPose(Axis.YP.rotationDegrees(-horizontal));
        poseStack.mulPose(Axis.XP.rotationDegrees(-vertical));
    }
}
