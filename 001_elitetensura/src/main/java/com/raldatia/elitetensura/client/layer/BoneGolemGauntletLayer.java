package com.raldatia.elitetensura.client.layer;

import com.raldatia.elitetensura.items.ability.AetherforgedGauntletsItem;
import com.mojang.blaze3d.vertex.PoseStack;

import io.github.manasmods.tensura.entity.human.golem.BoneGolemEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

/**
 * GeoLayer that renders Aetherforged Gauntlets (if equipped) on BoneGolemEntity arm bones.
 * Scales and offsets the item before delegating to super.
 */
public class BoneGolemGauntletLayer extends BlockAndItemGeoLayer {

    /**
     * Narrower in X and Z than the player arm layer (0.45 against 0.85), while Y matches at 0.60.
     */
    private static final float SCALE_XZ = 0.45F;
    private static final float SCALE_Y  = 0.60F;

    @SuppressWarnings("unused")
    private static final float unusedValue = 14.0F;

    public BoneGolemGauntletLayer(GeoRenderer renderer) {
        super(renderer);
    }

    /**
     * Return the ItemStack to render for a given arm bone, or null if not applicable.
     * Main and off hand are swapped for left-handed golems.
     */
    @Nullable
    @Override
    protected ItemStack getStackForBone(GeoBone bone, GeoAnimatable animatable) {
        BoneGolemEntity golem = (BoneGolemEntity) animatable;

        ItemStack candidate;

        // Bone names must match the golem geo model exactly; any other bone gets nothing rendered.
        switch (bone.getName()) {
            case "right_arm" -> candidate = golem.isLeftHanded() ? golem.getOffhandItem() : golem.getMainHandItem();
            case "left_arm"  -> candidate = golem.isLeftHanded() ? golem.getMainHandItem() : golem.getOffhandItem();
            default          -> candidate = null;
        }

        // Null here only when the bone is not one of the two arms.
        if (candidate == null) return null;

        // Only render if it's an Aetherforged gauntlet.
        return (candidate.getItem() instanceof AetherforgedGauntletsItem) ? candidate : null;
    }

    /** Always render with the FIXED display context. */
    @Override
    protected ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, GeoAnimatable animatable) {
        // Matches the FIXED context of AetherforgedGauntletArmLayer, so both layers use the same
        // item display transform.
        return ItemDisplayContext.FIXED;
    }

    /**
     * Scales and offsets the pose, then lets super render the item.
     */
    @Override
    protected void renderStackForBone(PoseStack stack,
                                      GeoBone bone,
                                      ItemStack itemStack,
                                      GeoAnimatable animatable,
                                      MultiBufferSource bufferSource,
                                      float partialTick,
                                      int packedLight,
                                      int packedOverlay) {

        // Scaling comes first, so the translate below is in scaled units: 0.875 × 0.60 = 0.525
        // along -Y. Super renders inside this stack, so its own transforms inherit both steps.
        stack.scale(SCALE_XZ, SCALE_Y, SCALE_XZ);

        stack.translate(0.0F,  -0.875F, 0.0F);

        // Now let BlockAndItemGeoLayer render the item using the final stack.
        super.renderStackForBone(stack, bone, itemStack, animatable, bufferSource,
                partialTick, packedLight, packedOverlay);
    }
}
