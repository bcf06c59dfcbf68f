/*
 * Implements a tiered transformation whose tier is the effect amplifier: it multiplies the
 * entity's energy caps and adds flat attack, armor and speed bonuses. Starting the effect fills
 * aura and magicule to their maximum, each drain interval burns health and energy, and the
 * ITransformation check can end it early. On attribute removal, energy is divided by the factor
 * that raised the caps. When the effect ends, the entity receives Weakness, Fragility and
 * Paralysis for a configured time.
 */
package com.raldatia.elitetensura.effect;

import com.raldatia.elitetensura.configs.ETIntrinsicSkillConfig;
import com.raldatia.elitetensura.registry.effects.ETMobEffects;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.effect.template.ITransformation;
import io.github.manasmods.tensura.effect.template.TensuraMobEffect;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.particle.TensuraParticleTypes;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.awt.Color;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class KaiokenEffect extends TensuraMobEffect implements ITransformation {
    /**
     * Captured once when the class loads, and every method below reads this stored reference
     * rather than asking ConfigRegistry again.
     */
    private static final ETIntrinsicSkillConfig.Kaioken kaiokenConfig =
            ConfigRegistry.getConfig(ETIntrinsicSkillConfig.class).Kaioken;

    /**
     * Shared by the four energy-cap modifiers, while kaiokenId below is shared by the three flat
     * stat bonuses. Each attribute holds its own modifier set, so reusing an id across attributes
     * does not clash.
     */
    private static final ResourceLocation kaiokenEnergyId =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "kaioken_energy");

    public static final ResourceLocation kaiokenId =
            ResourceLocation.fromNamespaceAndPath("elitetensura", "kaioken");

    public KaiokenEffect() {
        super(MobEffectCategory.BENEFICIAL, new Color(220, 20, 20).getRGB());

        // The 1D amounts are not what entities receive: addAttributeModifiers is overridden
        // without calling super and writes config-based amounts under these same attribute and id
        // pairs.
        addAttributeModifier(
                TensuraAttributes.MAX_MAGICULE,
                kaiokenEnergyId,
                1D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        addAttributeModifier(
                TensuraAttributes.MAX_AURA,
                kaiokenEnergyId,
                1D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        addAttributeModifier(
                TensuraAttributes.LIMITED_SPIRITUAL_MAX_MAGICULE,
                kaiokenEnergyId,
                1D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        addAttributeModifier(
                TensuraAttributes.LIMITED_SPIRITUAL_MAX_AURA,
                kaiokenEnergyId,
                1D,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        addAttributeModifier(
                net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE,
                kaiokenId,
                1D,
                AttributeModifier.Operation.ADD_VALUE
        );

        addAttributeModifier(
                net.minecraft.world.entity.ai.attributes.Attributes.ARMOR,
                kaiokenId,
                1D,
                AttributeModifier.Operation.ADD_VALUE
        );

        addAttributeModifier(
                net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED,
                kaiokenId,
                1D,
                AttributeModifier.Operation.ADD_VALUE
        );
    }

    /**
     * Amplifiers 1 to 3 select their own configured multiplier. 0, negative values and anything
     * above 3 fall back to mode 0.
     */
    private double getEnergyMultiplier(int amplifier) {
        return switch (amplifier) {
            case 1 -> kaiokenConfig.mode1EnergyMultiplier;
            case 2 -> kaiokenConfig.mode2EnergyMultiplier;
            case 3 -> kaiokenConfig.mode3EnergyMultiplier;
            default -> kaiokenConfig.mode0EnergyMultiplier;
        };
    }

    /**
     * ADD_MULTIPLIED_TOTAL multiplies the value by one plus the amount, so this is the real scale
     * on the energy caps: multiplier 1.0 gives factor 2.0, doubling max magicule.
     */
    private double getEnergyFactor(int amplifier) {
        return 1D + getEnergyMultiplier(amplifier);
    }

    @Override
    public void addAttributeModifiers(AttributeMap attributeMap, int amplifier) {
        // Energy caps use only the mode multiplier, while the flat bonuses below grow linearly
        // with the tier.
        double energyMultiplier = getEnergyMultiplier(amplifier);

        applyEnergyModifier(attributeMap, TensuraAttributes.MAX_MAGICULE, energyMultiplier);
        applyEnergyModifier(attributeMap, TensuraAttributes.MAX_AURA, energyMultiplier);
        applyEnergyModifier(attributeMap, TensuraAttributes.LIMITED_SPIRITUAL_MAX_MAGICULE, energyMultiplier);
        applyEnergyModifier(attributeMap, TensuraAttributes.LIMITED_SPIRITUAL_MAX_AURA, energyMultiplier);

        // scale is amplifier + 1, e.g. attackBonusPerTier 2.0 at amplifier 2 adds 6.0 attack
        // damage.
        double scale = amplifier + 1D;

        applyBonusModifier(attributeMap, net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE,
                kaiokenConfig.attackBonusPerTier * scale);

        applyBonusModifier(attributeMap, net.minecraft.world.entity.ai.attributes.Attributes.ARMOR,
                kaiokenConfig.armorBonusPerTier * scale);

        applyBonusModifier(attributeMap, net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED,
                kaiokenConfig.speedBonusPerTier * scale);
    }

    /**
     * The factor parameter receives the raw multiplier from getEnergyMultiplier, not
     * getEnergyFactor, because the operation adds the one itself. Entities without the attribute
     * are skipped.
     */
    private void applyEnergyModifier(AttributeMap attributeMap, Holder<Attribute> attribute, double factor) {
        AttributeInstance instance = attributeMap.getInstance(attribute);
        if (instance == null) return;

        // Removing first drops any earlier amount under this id, so reapplying at another tier
        // leaves one modifier with the new value.
        instance.removeModifier(kaiokenEnergyId);
        instance.addOrReplacePermanentModifier(new AttributeModifier(
                kaiokenEnergyId,
                factor,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        ));
    }

    private void applyBonusModifier(AttributeMap attributeMap, Holder<Attribute> attribute, double value) {
        AttributeInstance instance = attributeMap.getInstance(attribute);
        if (instance == null) return;

        instance.removeModifier(kaiokenId);
        instance.addOrReplacePermanentModifier(new AttributeModifier(
                kaiokenId,
                value,
                AttributeModifier.Operation.ADD_VALUE
        ));
    }

    @Override
    public void onEffectStarted(LivingEntity livingEntity, int amplifier) {
        super.onEffectStarted(livingEntity, amplifier);

        // Fills both pools to the maxima EnergyHelper reports at this moment, so the
        // transformation starts at full energy.
        IExistence existence = TensuraStorages.getExistenceFrom(livingEntity);
        existence.setAura(EnergyHelper.getMaxAura(livingEntity));
        existence.setMagicule(EnergyHelper.getMaxMagicule(livingEntity));
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        // failedToActivate comes from ITransformation, and returning false tells the game to
        // remove this effect.
        if (failedToActivate(livingEntity, ETMobEffects.kaioken)) {
            return false;
        }

        // Particles spawn on both sides, while the drain below runs only on the server.
        TensuraParticleHelper.addParticlesAroundSelf(
                livingEntity,
                TensuraParticleTypes.RED_FIRE.get()
        );

        if (!livingEntity.level().isClientSide) {
            double scale = amplifier + 1D;

            float hpLoss = (float) (kaiokenConfig.healthDrainPerTick * scale);
            float minHealth = livingEntity.getMaxHealth() * (float) kaiokenConfig.minHealthFraction;

            // The health drain is skipped entirely unless it leaves health strictly above the
            // floor. Max health 20 with minHealthFraction 0.25 gives a floor of 5, so health 6
            // with hpLoss 2 stays at 6.
            if (livingEntity.getHealth() - hpLoss > minHealth) {
                livingEntity.setHealth(livingEntity.getHealth() - hpLoss);
            }

            IExistence existence = TensuraStorages.getExistenceFrom(livingEntity);
            // The same amount comes off aura and magicule, and each pool is clamped at zero.
            double energyLoss = kaiokenConfig.energyDrainPerTick * scale;

            existence.setAura(Math.max(0D, existence.getAura() - energyLoss));
            existence.setMagicule(Math.max(0D, existence.getMagicule() - energyLoss));
        }

        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Math.max keeps a zero or negative configured interval from reaching the modulo, and an
        // interval of 0 or 1 drains every tick.
        return duration % Math.max(1, kaiokenConfig.drainIntervalTicks) == 0;
    }

    @Override
    public void onAttributeRemoved(LivingEntity livingEntity, MobEffectInstance effectInstance) {
        // Reverses the cap increase using the instance's own amplifier: with factor 2.0, 800
        // magicule becomes 400, keeping the same share of the lowered cap.
        double energyFactor = getEnergyFactor(effectInstance.getAmplifier());
        IExistence existence = TensuraStorages.getExistenceFrom(livingEntity);

        existence.setMagicule(existence.getMagicule() / energyFactor);
        existence.setAura(existence.getAura() / energyFactor);
    }

    @Override
    public void onEffectRemoved(LivingEntity livingEntity, MobEffectInstance effectInstance) {
        // Exhaustion on ending: Weakness at amplifier 1 with particles hidden, then Fragility at
        // amplifier 1 and Paralysis at amplifier 0. These two are ambient, with particles hidden
        // and icons shown, and all three last exhaustionDurationTicks.
        int exhaustionDuration = kaiokenConfig.exhaustionDurationTicks;

        livingEntity.addEffect(new MobEffectInstance(
                MobEffects.WEAKNESS,
                exhaustionDuration,
                1,
                false,
                false
        ));

        livingEntity.addEffect(new MobEffectInstance(
                TensuraMobEffects.getReference(TensuraMobEffects.FRAGILITY),
                exhaustionDuration,
                1,
                true,
                false,
                true
        ));

        livingEntity.addEffect(new MobEffectInstance(
                TensuraMobEffects.getReference(TensuraMobEffects.PARALYSIS),
                exhaustionDuration,
                0,
                true,
                false,
                true
        ));
    }
}
