/*
 * Beam spell that follows the same charge-and-release flow as the other aspectual spells. While
 * charging, it shows a cast-time readout and a MISC magic circle. On release after the casting
 * time, it checks energy and spawns a KamehamehaBeamProjectile that follows its owner. Charged
 * casts (mastered and held for the full default cast time) pay magiculeCostCharged and use the
 * charged beam duration, damage, explosion radius and size; the range is the same in both cases.
 * All values come from the Kamehameha section of ETMagicConfig.
 */
package com.raldatia.elitetensura.ability.magic.aspectual;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirements;
import com.raldatia.elitetensura.client.magic.beam.KamehamehaBeamProjectile;
import com.raldatia.elitetensura.configs.ETMagicConfig;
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

public class KamehamehaMagic extends AspectualMagic {

    /**
     * Config section read once at class initialization and used by every getter and by the release
     * logic.
     */
    private static final ETMagicConfig.Kamehameha kamehamehaConfig =
            ConfigRegistry.getConfig(ETMagicConfig.class).Kamehameha;

    public KamehamehaMagic() {
        super(AspectualType.MISC);
    }


    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath(EliteTensuraAddon.MODID, "textures/skill/magic/kamehameha.png");
    }

    /**
     * Requires Thunder Lance and a minimum value of 50000, the same shape of requirement as Static
     * Chain but with double its 25000 minimum.
     */
    private static final SkillEvolutionRequirement thunderLanceRequirement = SkillEvolutionRequirements.builder()
            .minimumValue(50000.0D)
            .requireSkill(AspectualMagics.THUNDER_LANCE)
            .build();

    @Override
    public boolean checkAcquiringRequirement(Player player, double baseSR) {
        return thunderLanceRequirement.isMet(player, baseSR);
    }

    @Override
    public int getDefaultCastTime() { return kamehamehaConfig.castTime; }

    @Override
    public int getMasteryCastTime() { return kamehamehaConfig.castTimeMastered; }

    @Override
    public int getMaxMastery() {
        // Uses the high mastery tier, unlike the medium tier used by the gravity well and static
        // chain spells.
        return MAGIC_CONFIG.AspectualMagic.masteryHigh;
    }

    @Override
    public double getMagiculeCost(LivingEntity performer, ManasSkillInstance instance, int chantTime) {
        // Flat config cost that ignores the performer, the instance and the chant time.
        return kamehamehaConfig.magiculeCost;
    }

    @Override
    protected void applyCastingVisual(ManasSkillInstance instance, Player performer, int currentTimeInUse, int level, int cooldown) {
        // The explicit readout is shown only for a mastered performer whose use time has reached
        // the cooldown offset; otherwise the base class draws its own visual.
        if (instance.isMastered(performer) && currentTimeInUse >= cooldown) {
            int castingTime = this.getCastingTime(instance, performer, this.getDefaultCastTime(), false);
            int waitingTime = currentTimeInUse - cooldown;
            // Elapsed ticks are capped at the casting time and divided by 20 to give seconds. For
            // example, a casting time of 40 with a waiting time of 10 reads 0.5 of 2 seconds.
            String time = waitingTime >= castingTime ? SkillUtils.ROUND_DOUBLE.format(castingTime / 20.0) : SkillUtils.ROUND_DOUBLE.format((double) waitingTime / 20.0);
            String total = SkillUtils.ROUND_DOUBLE.format(castingTime / 20.0);
            performer.displayClientMessage(Component.translatable("tensura.magic.cast_time.remaining", time, total).setStyle(Style.EMPTY.withColor(ChatFormatting.GOLD)), true);
        } else {
            super.applyCastingVisual(instance, performer, currentTimeInUse, level, cooldown);
        }
            // Draws the MISC circle only when the cooldown exceeds 1, with the normal magicule
            // cost as the second element of the cost pair.
            if(cooldown > 1 ){
            Pair<Double, Double> cost = Pair.of(0D, this.getMagiculeCost(performer, instance, level));
            MagicCircle.castMagicCircle(1.0F, 25, MagicCircleVariant.MISC, performer, instance.getOrCreateTag(), 1.0F, 20.0F, new Vec3(0.0D, 1.0D, 0.0D), instance, level, cost);
        }

    }

    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity livingEntity, int currentTimeInUse, int coolDown, int mode) {
        // The whole release runs only if the skill was held for at least the mastery-adjusted
        // casting time; earlier releases do nothing and set no cooldown.
        if(currentTimeInUse >= this.getCastingTime(instance, livingEntity)) {
            // A charged cast needs both mastery and a hold of the full default cast time.
            boolean charged = instance.isMastered(livingEntity) && currentTimeInUse >= this.getCastingTime(instance, livingEntity, this.getDefaultCastTime(), false);

            if (charged) {
                // Charged casts are checked against magiculeCostCharged, and normal ones through
                // EnergyHelper with the mode. Failing either check returns before the beam exists.
                if (isOutOfEnergy(livingEntity, instance, 0, kamehamehaConfig.magiculeCostCharged)) return;
            } else {
                if (EnergyHelper.isOutOfEnergy(livingEntity, instance, mode)) return;
            }

            KamehamehaBeamProjectile beam = new KamehamehaBeamProjectile(livingEntity.level(), livingEntity);
            // The beam tracks its owner. Its lifetime, damage, explosion radius and size each
            // switch between the charged and normal config values.
            beam.setFollowingOwner(true);
            beam.setLife(charged ? kamehamehaConfig.beamDurationCharged : kamehamehaConfig.beamDuration);
            beam.setDamage(charged ? kamehamehaConfig.damageCharged : kamehamehaConfig.damage);
            beam.setExplosionRadius(charged ? kamehamehaConfig.explosionRadiusCharged : kamehamehaConfig.explosionRadius);
            beam.setSize(charged ? kamehamehaConfig.beamSizeCharged : kamehamehaConfig.beamSize);
            // Range does not depend on charging.
            beam.setRange(kamehamehaConfig.range);
            // The skill instance and mode are handed to the beam along with its stats.
            beam.setSkill(instance);
            beam.setMode(mode);
            // Orientation is taken from the caster after every setter has run and just before the
            // beam is added to the world.
            beam.updateAngle(livingEntity);

            livingEntity.level().addFreshEntity(beam);

            livingEntity.level().playSound(null, livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(),
                    TensuraSoundEvents.CAST_LIGHT.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 0.6F);
            livingEntity.swing(InteractionHand.MAIN_HAND, true);

            // Mastery is added before the cooldown is chosen, so the cast that completes mastery
            // already receives cooldownMastered.
            instance.addMasteryPoint(livingEntity);
            instance.setCoolDown(instance.isMastered(livingEntity) ? kamehamehaConfig.cooldownMastered : kamehamehaConfig.cooldown, mode);
        }
    }
}
