/*
 * Gravity-aspect spell. While the player charges it, a cast-time readout and a gravity magic
 * circle are shown. On release after the cast time, it checks energy, raycasts to a target point
 * and spawns a GravityWellEntity there, taking radius, crush percentage and duration from either
 * the charged or the normal config values. A cast counts as charged only when the skill is
 * mastered and was held for the full default cast time; a charged cast also uses the charged
 * magicule cost. Every tuning number comes from the GravityWell section of ETMagicConfig.
 */
package com.raldatia.elitetensura.ability.magic.aspectual;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirements;
import com.raldatia.elitetensura.configs.ETMagicConfig;
import com.raldatia.elitetensura.entity.GravityWellEntity;
import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.magic.aspectual.AspectualMagic;
import io.github.manasmods.tensura.entity.magic.MagicCircle;
import io.github.manasmods.tensura.entity.variant.MagicCircleVariant;
import io.github.manasmods.tensura.registry.magic.AspectualMagics;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class GravityWellMagic extends AspectualMagic {

    /**
     * Config section read once when the class initializes and shared by every method in this
     * class.
     */
    private static final ETMagicConfig.GravityWell gravityWellConfig =
            ConfigRegistry.getConfig(ETMagicConfig.class).GravityWell;

    public GravityWellMagic() {
        super(AspectualType.GRAVITY);
    }


    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath(EliteTensuraAddon.MODID, "textures/skill/magic/gravity_well.png");
    }

    /**
     * Acquisition needs the Burden magic plus a minimum value of 50000. Both conditions are
     * evaluated by the shared requirement's isMet, which checkAcquiringRequirement calls with the
     * player's baseSR.
     */
    private static final SkillEvolutionRequirement burdenRequirement = SkillEvolutionRequirements.builder()
            .minimumValue(50000.0D)
            .requireSkill(AspectualMagics.BURDEN)
            .build();

    @Override
    public boolean checkAcquiringRequirement(Player player, double baseSR) {
        return burdenRequirement.isMet(player, baseSR);
    }

    @Override
    public int getDefaultCastTime() { return gravityWellConfig.castTime; }

    @Override
    public int getMasteryCastTime() { return gravityWellConfig.castTimeMastered; }

    @Override
    public int getMaxMastery() {
        // Uses the medium tier of the shared aspectual mastery cap.
        return MAGIC_CONFIG.AspectualMagic.masteryMedium;
    }

    @Override
    public double getMagiculeCost(LivingEntity performer, ManasSkillInstance instance, int chantTime) {
        // Flat cost taken from config; the performer, instance and chant time do not change it.
        return gravityWellConfig.magiculeCost;
    }

    @Override
    protected void applyCastingVisual(ManasSkillInstance instance, Player performer, int currentTimeInUse, int level, int cooldown) {
        // Mastered casters whose use time has reached the cooldown offset get an explicit charge
        // readout. Everyone else gets the base class's visual.
        if (instance.isMastered(performer) && currentTimeInUse >= cooldown) {
            int castingTime = getCastingTime(instance, performer, this.getDefaultCastTime(), false);
            int waitingTime = currentTimeInUse - cooldown;
            // The elapsed charge is capped at the full cast time, and both values are converted
            // from ticks to seconds by dividing by 20. For example, a casting time of 60 with a
            // waiting time of 30 shows 1.5 of 3 seconds, while a waiting time of 80 shows 3 of 3.
            String time = waitingTime >= castingTime
                    ? SkillUtils.ROUND_DOUBLE.format(castingTime / 20.0)
                    : SkillUtils.ROUND_DOUBLE.format((double) waitingTime / 20.0);
            String total = SkillUtils.ROUND_DOUBLE.format(castingTime / 20.0);
            performer.displayClientMessage(
                    Component.translatable("tensura.magic.cast_time.remaining", time, total)
                            .setStyle(Style.EMPTY.withColor(ChatFormatting.GOLD)),
                    true
            );
        } else {
            super.applyCastingVisual(instance, performer, currentTimeInUse, level, cooldown);
        }

        // The magic circle is drawn only when the cooldown exceeds 1. Its cost pair carries zero
        // first and the normal magicule cost second.
        if (cooldown > 1) {
            Pair<Double, Double> cost = Pair.of(0D, this.getMagiculeCost(performer, instance, level));
            MagicCircle.castMagicCircle(1.0F, 25, MagicCircleVariant.GRAVITY,
                    performer, instance.getOrCreateTag(), 1.0F, 20.0F,
                    new Vec3(0.0D, 1.0D, 0.0D), instance, level, cost);
        }
    }

    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity caster, int currentTimeInUse, int level, int mode) {
        // Releasing before the mastery-adjusted casting time ends the cast silently, with no
        // energy check, no well and no cooldown.
        if (currentTimeInUse < this.getCastingTime(instance, caster)) return;

        // A charged cast needs both mastery and a hold of the full default cast time, not just the
        // shorter mastered one.
        boolean charged = instance.isMastered(caster)
                && currentTimeInUse >= this.getCastingTime(instance, caster, this.getDefaultCastTime(), false);

        if (charged) {
            // Charged casts are checked against magiculeCostCharged, while normal casts go through
            // EnergyHelper with the current mode. Either check returns before anything spawns.
            if (isOutOfEnergy(caster, instance, 0, gravityWellConfig.magiculeCostCharged)) return;
        } else {
            if (EnergyHelper.isOutOfEnergy(caster, instance, mode)) return;
        }

        // Raycasts along the caster's view up to castRange, ignoring fluids. On a miss the
        // location is the ray's end point, so the well still spawns, possibly in mid-air.
        Vec3 targetPos = caster.pick(gravityWellConfig.castRange, 1.0F, false).getLocation();

        GravityWellEntity well = new GravityWellEntity(
                caster.level(), caster,
                charged ? gravityWellConfig.radiusCharged : gravityWellConfig.radius,
                charged ? gravityWellConfig.crushPercentCharged : gravityWellConfig.crushPercent,
                charged ? gravityWellConfig.durationTicksCharged : gravityWellConfig.durationTicks
        );
        well.setPos(targetPos.x, targetPos.y, targetPos.z);
        caster.level().addFreshEntity(well);

        caster.level().playSound(null, caster.getX(), caster.getY(), caster.getZ(),
                TensuraSoundEvents.CAST_LIGHT.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 0.5F);
        caster.swing(InteractionHand.MAIN_HAND, true);

        // The mastery point is added before the cooldown is chosen, so the cast that completes
        // mastery already gets cooldownMastered.
        instance.addMasteryPoint(caster);
        instance.setCoolDown(
                instance.isMastered(caster) ? gravityWellConfig.cooldownMastered : gravityWellConfig.cooldown,
                mode
        );
    }
}
