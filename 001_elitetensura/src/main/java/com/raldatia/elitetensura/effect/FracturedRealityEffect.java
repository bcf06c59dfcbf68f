/*
 * Defines a harmful effect that slows its target by a configured fraction and deals spatial damage
 * once per second, scaled by amplifier. The damage is dealt only on the server.
 */
package com.raldatia.elitetensura.effect;

import com.raldatia.elitetensura.configs.ETWeaponConfig;
import com.raldatia.elitetensura.damage.DamageHelper;
import com.raldatia.elitetensura.damage.DamageTypes;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.effect.template.TensuraMobEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FracturedRealityEffect extends TensuraMobEffect {
    private static final ResourceLocation fracturedRealityId =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "fractured_reality");

    /**
     * Looked up through ConfigRegistry on each call, so the tick damage follows the current
     * config, while the slow amount is read once when the constructor runs.
     */
    private static ETWeaponConfig.VoidEdgeWeapon getVoidEdgeWeapon() {
        return ConfigRegistry.getConfig(ETWeaponConfig.class).VoidEdgeWeapon;
    }

    public FracturedRealityEffect() {
        super(MobEffectCategory.HARMFUL, 0x8A2BE2);

        addAttributeModifier(
                Attributes.MOVEMENT_SPEED,
                fracturedRealityId,
                getVoidEdgeWeapon().fractureSlow,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        // The ServerLevel check keeps damage on the server and supplies the level needed to build
        // the spatial damage source.
        if (livingEntity.level() instanceof ServerLevel level) {
            livingEntity.hurt(
                    DamageHelper.createLevelSource(level, DamageTypes.SPATIAL),
                    getVoidEdgeWeapon().fractureTickDamage * (amplifier + 1)
            );
        }

        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % 20 == 0;
    }
}
