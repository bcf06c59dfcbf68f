/*
 * Draws an Aetherforged gauntlet held in either hand onto the matching arm of a humanoid entity
 * model. render casts the entity to LivingEntity, and renderArms then handles the main hand and
 * the off hand in turn. A hand is skipped unless it holds the gauntlet item, its arm part is
 * visible, and the item's client extension supplies a GeckoLib item renderer. Otherwise the item
 * is aligned to the arm, nudged, flipped, scaled and anchored, then drawn in the FIXED display
 * context.
 */
package com.raldatia.elitetensura.client.layer;

import com.raldatia.elitetensura.items.ability.AetherforgedGauntletsItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AetherforgedGauntletArmLayer extends RenderLayer {

    /**
     * These factors shrink the gauntlet to 85% in width and depth and 60% in height. They also
     * shrink the anchor translations, because those are applied after scaling.
     */
    private static final float SCALE_XZ = 0.85F;
    private static final float SCALE_Y = 0.60F;

    /**
     * One sixteenth of a block is one model pixel, so this moves 3 pixels (0.1875) along the arm's
     * local Y axis.
     */
    private static final float OFFSET_Y = 3.0F / 16.0F;

    // X nudge (outward from the arm)
    private static final float OFFSET_X = 1.0F / 16.0F;

    @SuppressWarnings("unused")
    private static final float unusedValue = 14.0F;

    public AetherforgedGauntletArmLayer(RenderLayerParent renderLayerParent) {
        super(renderLayerParent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                       Entity entity, float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        this.renderArms(poseStack, bufferSource, packedLight, (LivingEntity) entity,
                limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
    }

    public void renderArms(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, LivingEntity entity,
                           float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                           float netHeadYaw, float headPitch) {
        this.renderHand(poseStack, bufferSource, packedLight, entity, InteractionHand.MAIN_HAND);
        this.renderHand(poseStack, bufferSource, packedLight, entity, InteractionHand.OFF_HAND);
    }

    private void renderHand(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                            LivingEntity entity, InteractionHand hand) {
        ItemStack stack = entity.getItemInHand(hand);
        if (!(stack.getItem() instanceof AetherforgedGauntletsItem)) {
            return;
        }

        // For a left-handed entity the main hand maps to the left arm, and the off hand then maps
        // to the right arm.
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND
                ? entity.getMainArm()
                : entity.getMainArm().getOpposite();

        // This cast requires the parent model to be a HumanoidModel, or it throws.
        HumanoidModel<?> model = (HumanoidModel<?>) this.getParentModel();
        ModelPart part = (arm == HumanoidArm.RIGHT) ? model.rightArm : model.leftArm;
        // A hidden arm part gets no gauntlet drawn.
        if (!part.visible) {
            return;
        }

        // Only a GeckoLib item renderer is accepted; any other custom renderer, or none, draws
        // nothing here.
        BlockEntityWithoutLevelRenderer br = IClientItemExtensions.of(stack.getItem()).getCustomRenderer();
        if (!(br instanceof GeoItemRenderer)) {
            return;
        }

        // The push here and the pop at the end keep every transform local to this hand, so the
        // off-hand pass starts from the untouched stack.
        poseStack.pushPose();

        // Moves the origin to the arm part's pivot and applies its current rotation, so the
        // gauntlet follows the arm's swing.
        part.translateAndRotate(poseStack);

        // Apply the X and Y nudges after aligning to the arm,
        // so they follow the current arm orientation.
        float nudgeX = (arm == HumanoidArm.RIGHT) ? -OFFSET_X : OFFSET_X;
        // The sign is mirrored per arm, -1/16 on the right and +1/16 on the left, so both arms
        // move outward.
        poseStack.translate(nudgeX, OFFSET_Y, 0.0F);

        // A 180 degree turn about Z negates X and Y, which also reverses the direction of the
        // anchor translations that follow.
        poseStack.mulPose(Axis.ZP.rotationDegrees(180.0F));

        // For example, the later Y shifts total -1.385 and become -1.385 × 0.60 = -0.831 after
        // scaling. The flip turns that into +0.831 in the arm's frame.
        poseStack.scale(SCALE_XZ, SCALE_Y, SCALE_XZ);

        // Vanilla anchor
        poseStack.translate(-0.5F, -0.51F, -0.5F);

        // Gauntlet-specific vertical offset
        poseStack.translate(0.0F, -0.875F, 0.0F);

        // NO_OVERLAY draws the gauntlet without the overlay tint the parent entity may carry.
        br.renderByItem(stack, ItemDisplayContext.FIXED, poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);

        poseStack.popPose();
    }
}
