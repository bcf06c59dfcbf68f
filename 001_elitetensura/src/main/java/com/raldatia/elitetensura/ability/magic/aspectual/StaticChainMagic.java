/*
 * Lightning spell that chains bolts between living entities. On release it finds the entity the
 * caster is aiming at, strikes it and applies glowing and slowness. It then keeps jumping to the
 * nearest valid entity around the last target that has not yet been hit, multiplying the damage by
 * a decay factor after each hop. Charging and its visuals follow the same flow as the other
 * aspectual spells. onRelease drives the loop, strikeWithBolt spawns each bolt and
 * findNextChainTarget picks the next hop. A set of entity ids passed between them stops any
 * entity, the caster included, from being struck twice.
 */
package com.raldatia.elitetensura.ability.magic.aspectual;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirements;
import com.raldatia.elitetensura.api.util.TargetingUtil;
import com.raldatia.elitetensura.configs.ETMagicConfig;
import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.magic.aspectual.AspectualMagic;
import io.github.manasmods.tensura.entity.magic.MagicCircle;
import io.github.manasmods.tensura.entity.magic.lightning.LightningBolt;
import io.github.manasmods.tensura.entity.variant.MagicCircleVariant;
import io.github.manasmods.tensura.registry.magic.AspectualMagics;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.util.EnergyHelper;
import io.github.manasmods.tensura.util.ObjectSelectionHelper;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class StaticChainMagic extends AspectualMagic {

    /**
     * Config section read once at class initialization and used by the getters, the chain loop,
     * the bolt setup and the target search.
     */
    private static final ETMagicConfig.StaticChain staticChainConfig =
            ConfigRegistry.getConfig(ETMagicConfig.class).StaticChain;

    public StaticChainMagic() {
        super(AspectualType.LIGHTNING);
    }


    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath(EliteTensuraAddon.MODID, "textures/skill/magic/static_chain.png");
    }

    @Override
    public int getDefaultCastTime() { return staticChainConfig.castTime; }

    @Override
    public int getMasteryCastTime() { return staticChainConfig.castTimeMastered; }

    @Override
    public int getMaxMastery() {
        return MAGIC_CONFIG.AspectualMagic.masteryMedium;
    }

    @Override
    public double getMagiculeCost(LivingEntity performer, ManasSkillInstance instance, int chantTime) {
        return staticChainConfig.magiculeCost;
    }

    /**
     * Requires Thunder Lance and a minimum value of 25000, checked by the shared requirement's
     * isMet.
     */
    private static final SkillEvolutionRequirement thunderLanceRequirement = SkillEvolutionRequirements.builder()
            .minimumValue(25000.0D)
            .requireSkill(AspectualMagics.THUNDER_LANCE)
            .build();

    @Override
    public boolean checkAcquiringRequirement(Player player, double baseSR) {
        return thunderLanceRequirement.isMet(player, baseSR);
    }

    @Override
    protected void applyCastingVisual(ManasSkillInstance instance, Player performer, int currentTimeInUse, int level, int cooldown) {
        // Mastered performers whose use time has reached the cooldown offset get an explicit
        // readout; all others get the base class visual.
        if (instance.isMastered(performer) && currentTimeInUse >= cooldown) {
            int castingTime = this.getCastingTime(instance, performer, this.getDefaultCastTime(), false);
            int waitingTime = currentTimeInUse - cooldown;
            // The elapsed charge is capped at the cast time and both values are shown in seconds.
            // For example, a casting time of 50 with a waiting time of 25 reads 1.25 of 2.5.
            String time = waitingTime >= castingTime ? SkillUtils.ROUND_DOUBLE.format(castingTime / 20.0) : SkillUtils.ROUND_DOUBLE.format((double) waitingTime / 20.0);
            String total = SkillUtils.ROUND_DOUBLE.format(castingTime / 20.0);
            performer.displayClientMessage(Component.translatable("tensura.magic.cast_time.remaining", time, total).setStyle(Style.EMPTY.withColor(ChatFormatting.GOLD)), true);
        } else {
            super.applyCastingVisual(instance, performer, currentTimeInUse, level, cooldown);
        }
        // Draws the lightning circle only when the cooldown exceeds 1, passing the normal magicule
        // cost as the second element of the cost pair.
        if (cooldown > 1) {
            Pair<Double, Double> cost = Pair.of(0D, this.getMagiculeCost(performer, instance, level));
            MagicCircle.castMagicCircle(1.0F, 25, MagicCircleVariant.LIGHTNING, performer, instance.getOrCreateTag(), 1.0F, 20.0F, new Vec3(0.0D, 1.0D, 0.0D), instance, level, cost);
        }
    }

    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity caster, int currentTimeInUse, int level, int mode) {
        // Releasing before the mastery-adjusted casting time does nothing at all.
        if (currentTimeInUse < this.getCastingTime(instance, caster)) return;

        // A charged cast needs mastery plus a hold of the full default cast time.
        boolean charged = instance.isMastered(caster)
                && currentTimeInUse >= this.getCastingTime(instance, caster, this.getDefaultCastTime(), false);

        // Charged casts are checked against magiculeCostCharged and normal ones through
        // EnergyHelper. Either check can end the cast before any target is searched.
        if (charged) {
            if (isOutOfEnergy(caster, instance, 0, staticChainConfig.magiculeCostCharged)) return;
        } else {
            if (EnergyHelper.isOutOfEnergy(caster, instance, mode)) return;
        }

        // Find the entity the caster is aiming at
        LivingEntity firstTarget = ObjectSelectionHelper.getTargetingEntity(caster, staticChainConfig.initialRange, false, true);

        // With nothing aimed at within initialRange, only the fail sound plays and the method
        // returns. No bolt, mastery point or cooldown follows, but the energy check above has
        // already run.
        if (firstTarget == null) {
            caster.level().playSound(null, caster.getX(), caster.getY(), caster.getZ(),
                    TensuraSoundEvents.GENERIC_CAST_FAIL.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 1.0F);
            return;
        }

        // The hop count caps the number of strikes. For example, with maxHops 3 and
        // chargedBonusHops 2, a charged cast strikes at most 5 entities and a normal cast at most
        // 3.
        int hops = charged ? (staticChainConfig.maxHops + staticChainConfig.chargedBonusHops) : staticChainConfig.maxHops;
        float damage = charged ? staticChainConfig.baseDamageCharged : staticChainConfig.baseDamage;
        float decay = charged ? staticChainConfig.chargedDamageDecay : staticChainConfig.damageDecay;
        // Holds the ids of entities already struck. The caster's id is added first so the chain
        // can never come back to it.
        Set<Integer> hit = new HashSet<>();
        hit.add(caster.getId());

        LivingEntity current = firstTarget;
        // Stops at the hop limit or as soon as no next target is found. For example, with a damage
        // of 10 and a decay of 0.5, successive strikes deal 10, then 5, then 2.5.
        for (int i = 0; i < hops && current != null; i++) {
            // The current target is recorded before the search so it cannot be chosen as its own
            // successor.
            hit.add(current.getId());
            strikeWithBolt(instance, caster, mode, current, damage);
            // Both effects are non-ambient, with visible particles and a shown icon.
            current.addEffect(new MobEffectInstance(MobEffects.GLOWING, staticChainConfig.glowingDuration, 0, false, true, true));
            current.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, staticChainConfig.slowDuration, staticChainConfig.slowAmplifier, false, true, true));
            damage *= decay;
            // The next hop is searched around the entity just struck, not around the caster, so
            // the chain can travel away from the caster.
            current = findNextChainTarget(caster, current, hit);
        }

        // The success sound plays once after the whole chain, not once per bolt.
        caster.level().playSound(null, caster.getX(), caster.getY(), caster.getZ(),
                TensuraSoundEvents.CAST_LIGHTNING.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 1.0F);
        caster.swing(InteractionHand.MAIN_HAND, true);

        // Mastery is added before the cooldown is picked, so the completing cast already uses
        // cooldownMastered.
        instance.addMasteryPoint(caster);
        instance.setCoolDown(
                instance.isMastered(caster) ? staticChainConfig.cooldownMastered : staticChainConfig.cooldown,
                mode
        );
    }

    /**
     * Spawns one LightningBolt at the target's position. The chain damage is carried as secondary
     * damage while the Tensura damage is set to zero.
     */
    private void strikeWithBolt(ManasSkillInstance instance, LivingEntity caster, int mode, LivingEntity target, float damage) {
        LightningBolt bolt = new LightningBolt(caster.level(), caster);
        // A cause is recorded only for a ServerPlayer; any other caster leaves it null.
        bolt.setCause(caster instanceof ServerPlayer sp ? sp : null);
        // setSkill first, then set the damage values
        bolt.setSkill(caster, instance, this, mode);
        bolt.setTensuraDamage(0);
        bolt.setSecondaryDamage(damage);
        bolt.setElementalAttack(true);
        // The visual level is 2 for a mastered skill and 1 otherwise.
        bolt.setAdditionalVisual(instance.isMastered(caster) ? 2 : 1);
        // The strike radius comes from config and is the same for every hop.
        bolt.setRadius(staticChainConfig.strikeRadius);
        bolt.setPos(target.position());
        caster.level().addFreshEntity(bolt);
    }

    @Nullable
    private LivingEntity findNextChainTarget(LivingEntity caster, LivingEntity current, Set<Integer> hit) {
        AABB area = current.getBoundingBox().inflate(staticChainConfig.chainRange);
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;

        for (LivingEntity e : caster.level().getEntitiesOfClass(LivingEntity.class, area,
                e -> e.isAlive() && e != caster && !hit.contains(e.getId()) && !TargetingUtil.isProtectedAlly(caster, e, staticChainConfig.friendlyFire))) {
            double dist = e.distanceToSqr(current);
            // The strict comparison keeps the first candidate found when two are equally close.
            if (dist < bestDist) {
                bestDist = dist;
                best = e;
            }
        }
        return best;
    }
}
