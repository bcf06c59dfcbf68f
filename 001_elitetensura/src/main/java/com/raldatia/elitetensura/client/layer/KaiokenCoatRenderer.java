/*
 * Chooses and draws the Kaioken coat for an entity using Tensura's humanoid geo-layer template
 * with the aura coat model. shouldRender draws the coat only while the entity's movement speed
 * attribute carries the modifier with KaiokenEffect's id. The texture is picked from four tiers by
 * dividing that modifier's amount by the configured per-tier speed bonus. The config and the
 * texture array are static, read once when the class loads.
 */
package com.raldatia.elitetensura.client.layer;

import com.raldatia.elitetensura.configs.ETIntrinsicSkillConfig;
import com.raldatia.elitetensura.effect.KaiokenEffect;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.client.layer.template.DefaultedHumanoidLayerModel;
import io.github.manasmods.tensura.client.layer.template.GeoHumanoidLayerRenderer;
import io.github.manasmods.tensura.client.layer.template.HandCoatGeo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.texture.AnimatableTexture;

public class KaiokenCoatRenderer extends GeoHumanoidLayerRenderer {
    private static final ETIntrinsicSkillConfig.Kaioken kaiokenConfig = ConfigRegistry.getConfig(ETIntrinsicSkillConfig.class).Kaioken;
    /**
     * The array is ordered by tier: index 0 is the base coat, then x3, x10 and x20.
     */
    private static final ResourceLocation coatTextures[] = new ResourceLocation[]{
            createTextureLocation("kaioken_coat.png"),
            createTextureLocation("kaioken_coat_x3.png"),
            createTextureLocation("kaioken_coat_x10.png"),
            createTextureLocation("kaioken_coat_x20.png")
    };

    public KaiokenCoatRenderer() {
        super(new DefaultedHumanoidLayerModel(ResourceLocation.fromNamespaceAndPath("tensura", "aura_coat")));
        for (ResourceLocation coatTexture : coatTextures) {
            // Runs only in the constructor, so each coat texture is updated once per renderer
            // instance rather than once per frame.
            AnimatableTexture.setAndUpdate(coatTexture);
        }
    }

    @Override
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return this.selectCoatTexture((HandCoatGeo) animatable);
    }

    public ResourceLocation selectCoatTexture(HandCoatGeo ignored) {
        // The animatable is ignored; the tier comes from the entity the base renderer is drawing.
        // If that entity is null, findSpeedModifier yields null and the base coat at index 0 is
        // used.
        return coatTextures[selectTier(this.getCurrentEntity())];
    }

    @Override
    public boolean shouldRender(LivingEntity entity) {
        return findSpeedModifier(entity) != null;
    }

    private static int selectTier(LivingEntity entity) {
        AttributeModifier modifier = findSpeedModifier(entity);
        // A missing modifier, or a per-tier bonus of zero or less, gives tier 0. This also avoids
        // dividing by zero.
        if (modifier == null || kaiokenConfig.speedBonusPerTier <= 0.0D) {
            return 0;
        }

        // Example: with a bonus of 0.1 per tier and an amount of 0.3, the quotient is just under 3
        // but rounds to 3. Subtracting 1 gives index 2, the x10 coat.
        int tier = (int) Math.round(modifier.amount() / kaiokenConfig.speedBonusPerTier) - 1;
        // The result is clamped to 0..3. An amount of 0.9 gives 8, which is clamped to 3, and an
        // amount of 0 gives -1, which is clamped to 0.
        return Math.max(0, Math.min(coatTextures.length - 1, tier));
    }

    private static AttributeModifier findSpeedModifier(LivingEntity entity) {
        // A null entity, or one without a movement speed attribute, yields null instead of
        // throwing.
        AttributeInstance speedInstance = entity == null ? null : entity.getAttribute(Attributes.MOVEMENT_SPEED);
        return speedInstance == null ? null : speedInstance.getModifier(KaiokenEffect.kaiokenId);
    }

    private static ResourceLocation createTextureLocation(String fileName) {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/models/layer/geo/" + fileName);
    }
}
