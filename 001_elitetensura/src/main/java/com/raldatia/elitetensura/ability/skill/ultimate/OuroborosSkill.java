/*
 * Implements an ultimate skill with five pressable modes, a toggled passive, and a
 * death-and-respawn rebirth. onPressed sends the mode index (0 to 4) to one private action, and
 * each action uses the cooldown slot with that same index. The instance tag is state shared across
 * calls. primeFangs writes a game-time deadline that onDamageEntity reads and clears.
 * onDamageEntity also keeps a proc counter. onDeath writes the rebirth fields that onRespawn
 * reads, so a rebirth only happens when a recorded death comes before the respawn. Toggling adds
 * or removes an infinite-duration effect.
 */
package com.raldatia.elitetensura.ability.skill.ultimate;

import com.raldatia.elitetensura.api.util.TargetingUtil;
import com.raldatia.elitetensura.configs.ETUltimateSkillConfig;
import com.raldatia.elitetensura.damage.DamageTypes;
import com.raldatia.elitetensura.effect.CycleDebtEffect;
import com.raldatia.elitetensura.handler.RecursionEchoHandler;
import com.raldatia.elitetensura.handler.RewindBufferHandler;
import com.raldatia.elitetensura.registry.effects.ETMobEffects;
import com.raldatia.elitetensura.utils.Refs;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.damage.TensuraDamageTypes;
import io.github.manasmods.tensura.effect.template.TensuraMobEffect;
import io.github.manasmods.tensura.particle.TensuraParticleHelper;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.effect.IEffect;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class OuroborosSkill extends Skill {
    /**
     * Read from the config registry once, when the class is initialized, and shared by every
     * instance of the skill.
     */
    public static final ETUltimateSkillConfig.OuroborosSkill ouroborosConfig = ConfigRegistry.getConfig(ETUltimateSkillConfig.class).OuroborosSkill;
    /**
     * Tag key for the game time up to which the next hit echoes; a missing key reads as 0, which
     * is never in the future.
     */
    private static final String fangsPrimedKey = "FangsPrimedUntil";
    private static final String renewalProcsKey = "RenewalProcs";
    /**
     * The rebirth keys are written together in onDeath and consumed in onRespawn; RebirthPending
     * gates whether the others are used.
     */
    private static final String rebirthPendingKey = "RebirthPending";
    private static final String rebirthXKey = "RebirthX";
    private static final String rebirthYKey = "RebirthY";
    private static final String rebirthZKey = "RebirthZ";
    private static final String rebirthDimKey = "RebirthDim";
    private static final String rebirthDebtKey = "RebirthDebt";

    public OuroborosSkill()
    {
        super(SkillType.ULTIMATE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/ultimate/ouroborosskill.png");
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return 0;
    }

    /**
     * The result comes wholly from Refs.hasEvoSkills, given the two listed unique skills, the cost
     * and the config's enable flag.
     */
    public boolean checkAcquiringRequirement(Player player, double magiculeCost) {
        return Refs.hasEvoSkills(player,
                List.of((TensuraSkill) UniqueSkills.SURVIVOR.get(), (TensuraSkill) UniqueSkills.GOURMET.get()),
                magiculeCost, ouroborosConfig.IsEnabled);
    }

    @Override
    public int getMaxMastery() {
        return SKILL_CONFIG.Mastery.masteryUltimate;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public int getModes(ManasSkillInstance instance) {
        // Indices 0 to 4 here must match getModeId, getMagiculeCost, nextMode and the switch in
        // onPressed.
        return 5;
    }

    @Override
    public int nextMode(LivingEntity livingEntity, ManasSkillInstance instance, int requestedMode, boolean sneaking) {
        // Cycles with wrap-around: sneaking steps back (0 goes to 4, 2 goes to 1) and otherwise
        // steps forward (4 goes to 0).
        return sneaking ? (requestedMode == 0 ? 4 : requestedMode - 1) : (requestedMode == 4 ? 0 : requestedMode + 1);
    }

    @Override
    public String getModeId(ManasSkillInstance instance, int modeIndex) {
        // Any index outside 0 to 4 falls back to the parent's id.
        switch (modeIndex) {
            case 0:
                return "ouroboros.timeless_fangs";
            case 1:
                return "ouroboros.molt";
            case 2:
                return "ouroboros.coil_back";
            case 3:
                return "ouroboros.cycles_end";
            case 4:
                return "ouroboros.serpents_maw";
            default:
                return super.getModeId(instance, modeIndex);
        }
    }

    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        // Mode 1's value is a per-debuff rate that molt passes to the effect removal. Mode 3
        // returns 0 because armCycle prices itself from max magicule instead.
        switch (mode) {
            case 0:
                return ouroborosConfig.fangsCost;
            case 1:
                return ouroborosConfig.moltCostPerDebuff;
            case 2:
                return ouroborosConfig.coilBackCost;
            case 4:
                return ouroborosConfig.mawCost;
            case 3:
            default:
                return 0.0D;
        }
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        // infinite-duration passive effect while the skill is toggled on
        entity.addEffect(new MobEffectInstance(ETMobEffects.eternalRenewal, -1, 0, false, false, true));
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        // Without this removal the -1 duration effect would stay after the toggle is turned off.
        entity.removeEffect(ETMobEffects.eternalRenewal);
    }

    @Override
    public void onForgetSkill(ManasSkillInstance instance, LivingEntity entity) {
        super.onForgetSkill(instance, entity);
        // Forgetting while toggled does not go through onToggleOff, so the infinite effect is
        // removed here as well.
        entity.removeEffect(ETMobEffects.eternalRenewal);
    }

    @Override
    public boolean onDamageEntity(ManasSkillInstance instance, LivingEntity entity, LivingEntity target, DamageSource damageSource, Changeable<Float> changeable) {
        // All state changes happen on the server only.
        if (entity.level().isClientSide) {
            return true;
        }
        // recursion echo hits are ignored so they don't trigger the skill again
        if (damageSource.is(DamageTypes.RECURSION_ECHO)) {
            return true;
        }
        float amount = changeable.get();
        // Non-positive hits change nothing: there is no healing, no proc, and an active fangs
        // prime is not consumed.
        if (amount <= 0.0F) {
            return true;
        }
        CompoundTag tag = instance.getOrCreateTag();

        // Example: with 10 damage and a penalty of 0.2, the hit is cut to 8, and healing,
        // spiritual health and magicule are all scaled from that 8.
        if (instance.isToggled()) {
            amount *= (float) (1.0D - ouroborosConfig.renewalDamagePenalty);
            changeable.set(amount);
            // heal for a fraction of the reduced damage
            entity.heal(amount * (float) ouroborosConfig.renewalHealFraction);
            // restore spiritual health, capped at the maximum
            if (ouroborosConfig.renewalShpHealFraction > 0.0D) {
                IExistence existence = TensuraStorages.getExistenceFrom(entity);
                double maxSpiritualHealth = entity.getAttributeValue(TensuraAttributes.MAX_SPIRITUAL_HEALTH);
                existence.setSpiritualHealth(Math.min(
                        existence.getSpiritualHealth() + amount * ouroborosConfig.renewalShpHealFraction, maxSpiritualHealth));
                existence.markDirty();
            }
            EnergyHelper.gainMagicule(entity, amount * ouroborosConfig.renewalMagiculeFraction, EnergyHelper.GainType.NORMAL);
            // The counter lives in the instance tag and only grows, so mastery is granted on the
            // 20th, 40th and every further multiple of 20 renewal hits.
            int procs = tag.getInt(renewalProcsKey) + 1;
            tag.putInt(renewalProcsKey, procs);
            instance.markDirty();
            if (procs % 20 == 0) {
                instance.addMasteryPoint(entity);
            }
        }

        // timeless fangs: if primed, schedule two delayed echoes of this hit
        long primedUntil = tag.getLong(fangsPrimedKey);
        // The prime is reset to 0 before the echoes are scheduled, so only the first qualifying
        // hit inside the window echoes. The base is the hit after any renewal cut. Example: a base
        // of 8 with a step bonus of 0.25 schedules 10 after one delay and 12 after two delays.
        if (primedUntil > entity.level().getGameTime()) {
            tag.putLong(fangsPrimedKey, 0L);
            instance.markDirty();
            RecursionEchoHandler.scheduleEcho(target, amount * (float)(1.0D +ouroborosConfig.fangsEchoBonusPerStep), ouroborosConfig.fangsEchoDelayTicks);
            RecursionEchoHandler.scheduleEcho(target, amount * (float)(1.0D + 2.0D * ouroborosConfig.fangsEchoBonusPerStep), ouroborosConfig.fangsEchoDelayTicks * 2);
            instance.addMasteryPoint(entity);
            if (entity instanceof Player player) {
                player.displayClientMessage(Component.translatable("elitetensura.ouroboros.fangs_strike")
                        .setStyle(Style.EMPTY.withColor(ChatFormatting.DARK_AQUA)), true);
            }
        }
        return true;
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int slot, int mode) {
        // Client calls do nothing, and mode values outside 0 to 4 match no case.
        if (entity.level().isClientSide) {
            return;
        }
        switch (mode) {
            case 0:
                primeFangs(instance, entity);
                break;
            case 1:
                molt(instance, entity);
                break;
            case 2:
                coilBack(instance, entity);
                break;
            case 3:
                armCycle(instance, entity);
                break;
            case 4:
                serpentsMaw(instance, entity);
                break;
        }
    }

    private void primeFangs(ManasSkillInstance instance, LivingEntity entity) {
        // The cooldown is checked before energy, so a cooling mode goes no further.
        if (instance.onCoolDown(0)){
            return;
        }
        if (EnergyHelper.isOutOfEnergy(entity, instance, 0)){
            return;
        }
        // The deadline is the current game time plus the prime window, and the cooldown starts now
        // rather than at the strike.
        instance.getOrCreateTag().putLong(fangsPrimedKey, entity.level().getGameTime() + ouroborosConfig.fangsPrimeTicks);
        instance.markDirty();
        instance.setCoolDown(ouroborosConfig.fangsCooldown, 0);
        if (entity instanceof Player player) {
            player.displayClientMessage(Component.translatable("elitetensura.ouroboros.fangs_primed")
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.DARK_AQUA)), true);
        }
    }

    // molt: cleanse harmful effects and severance, gain absorption per debuff removed
    private void molt(ManasSkillInstance instance, LivingEntity entity) {
        if (instance.onCoolDown(1)) {
            return;
        }
        // CycleDebtEffect is excluded even though it may be harmful, so molt cannot clear the debt
        // that rebirth applies.
        Predicate<Holder<MobEffect>> harmfulPredicate = effect -> effect.value().getCategory() == MobEffectCategory.HARMFUL && !(effect.value() instanceof CycleDebtEffect);
        IEffect effects = TensuraStorages.getEffectFrom(entity);
        // Any positive severance counts as a single debuff, whatever its size.
        int severed = effects.getSeveranceAmount() > 0.0F ? 1 : 0;
        int removed;
        int fresh;
        // Harmful effects are counted before removal, so the recount below can tell how many
        // actually went away.
        removed = (int) entity.getActiveEffects().stream().filter(i -> harmfulPredicate.test(i.getEffect())).count();
        fresh = removed + severed;
        // When there is nothing to cleanse, the method returns before any removal, mastery or
        // cooldown.
        if (fresh == 0) {
            return;
        }
        // Severance is cleared before the effect removal and is counted in removedFresh even if no
        // effect is removed.
        effects.setSeveranceAmount(0);
        effects.markDirty();
        TensuraMobEffect.removePredicateEffect(entity, harmfulPredicate, this.getMagiculeCost(entity, instance, 1));
        // count how many were actually removed
        int removedFresh = removed - (int)entity.getActiveEffects().stream().filter(i -> harmfulPredicate.test(i.getEffect())).count() + severed;

        // This is zero only when there was no severance and no harmful effect went away. Example:
        // 3 harmful before, 1 left after, and severance present gives 3 - 1 + 1 = 3.
        if (removedFresh == 0) {
            return;
        }
        // Absorption is never lowered. Example: a base of 4 and 2 per debuff with 3 removed gives
        // 10, unless the current absorption is already higher.
        entity.setAbsorptionAmount((float) Math.max(entity.getAbsorptionAmount(),
                ouroborosConfig.moltBaseAbsorption + ouroborosConfig.moltAbsorptionPerDebuff * removedFresh));
        instance.addMasteryPoint(entity);
        // The mastered state picks the shorter or longer configured cooldown for slot 1.
        instance.setCoolDown(instance.isMastered(entity) ? ouroborosConfig.moltCooldownMastered : ouroborosConfig.moltCooldown, 1);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.END_ROD, 1.0D);
        if (entity instanceof Player player) {
            player.displayClientMessage(Component.translatable("elitetensura.ouroboros.molt", removedFresh)
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.DARK_AQUA)), true);
        }
    }

    // coil back: return to a recorded earlier position and heal part of the health lost since
    private void coilBack(ManasSkillInstance instance, LivingEntity entity) {
        // Only server players are handled, because the rewind buffer is looked up by ServerPlayer.
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }
        if (instance.onCoolDown(2)) {
            return;
        }
        // A missing sample, or one from another dimension, shows a message and returns before
        // energy, mastery and cooldown.
        RewindBufferHandler.Sample sample = RewindBufferHandler.getSample(player, ouroborosConfig.coilBackRewindTicks);
        if (sample == null || !sample.dimension().equals(player.level().dimension())) {
            player.displayClientMessage(Component.translatable("elitetensura.ouroboros.coil_back_nothing")
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.GRAY)), true);
            return;
        }
        // Energy is checked only after a usable sample exists.
        if (EnergyHelper.isOutOfEnergy(entity, instance, 2)) {
            return;
        }
        // The player is moved within the current dimension, and facing is not restored.
        player.teleportTo(sample.x(), sample.y(), sample.z());
        // heal a fraction of the health lost since the sample, then damage nearby enemies
        float taken = Math.max(0.0F, sample.health() - player.getHealth());
        float healed = (float) (taken * ouroborosConfig.coilBackHealFraction);
        player.heal(healed);
        // The shockwave is skipped entirely when both its base and its fraction are zero.
        if (ouroborosConfig.coilBackShockwaveFraction > 0.0D || ouroborosConfig.coilBackShockwaveBase > 0.0D) {
            // Example: a base of 4 plus 6 healed times a fraction of 1.0 deals 10 to each living,
            // attackable, non-protected entity in the inflated box.
            float shock = (float) (ouroborosConfig.coilBackShockwaveBase + healed * ouroborosConfig.coilBackShockwaveFraction);
            for (LivingEntity near : player.level().getEntitiesOfClass(LivingEntity.class,
                    player.getBoundingBox().inflate(ouroborosConfig.coilBackShockwaveRadius),
                    target -> target != player && target.isAlive() && player.canAttack(target)
                            && !TargetingUtil.isProtectedAlly(player, target, ouroborosConfig.friendlyFire))) {
                near.hurt(player.damageSources().mobAttack(player), shock);
            }
        }
        instance.addMasteryPoint(entity);
        instance.setCoolDown(ouroborosConfig.coilBackCooldown, 2);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.REVERSE_PORTAL, 1.0D);
        player.displayClientMessage(Component.translatable("elitetensura.ouroboros.coil_back")
                .setStyle(Style.EMPTY.withColor(ChatFormatting.DARK_AQUA)), true);
    }

    // the serpent's maw: one close range bite across whatever is in front
    private void serpentsMaw(ManasSkillInstance instance, LivingEntity entity) {
        // Slot 4 is checked first, so a cooling maw skips the entity search.
        if (instance.onCoolDown(4)) {
            return;
        }
        // The inflated bounding box is only a coarse prefilter, and the cone test decides which
        // targets are really in front within range.
        List<LivingEntity> nearby = entity.level().getEntitiesOfClass(LivingEntity.class,
                entity.getBoundingBox().inflate(ouroborosConfig.mawRange),
                target -> target != entity && target.isAlive() && entity.canAttack(target)
                        && !TargetingUtil.isProtectedAlly(entity, target, ouroborosConfig.friendlyFire)
                        && Refs.isInFrontCone(entity, target, ouroborosConfig.mawAngle, ouroborosConfig.mawRange));
        if (nearby.isEmpty()) {
            if (entity instanceof Player player) {
                player.displayClientMessage(Component.translatable("elitetensura.ouroboros.maw_nothing")
                        .setStyle(Style.EMPTY.withColor(ChatFormatting.GRAY)), true);
            }
            return;
        }
        // energy is only paid once something's actually there to be hit
        if (EnergyHelper.isOutOfEnergy(entity, instance, 4)) {
            return;
        }
        // Only bites for which hurt returned true add to the total, so blocked or ignored hits
        // give no healing.
        float totalDealt = 0.0F;
        for (LivingEntity target : nearby) {
            // Example: a base of 6 against a target with 40 max health and a fraction of 0.1 is a
            // 10 damage bite.
            float bite = (float) (ouroborosConfig.mawBaseDamage + target.getMaxHealth() * ouroborosConfig.mawMaxHpFraction);
            if (target.hurt(entity.damageSources().mobAttack(entity), bite)) {
                totalDealt += bite;
                TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.SWEEP_ATTACK, 1.0D);
            }
        }
        // Healing is a fraction of the summed successful bites.
        if (totalDealt > 0.0F) {
            entity.heal(totalDealt * (float) ouroborosConfig.mawHealFraction);
        }
        // Mastery and cooldown apply once any target is found, even if every hurt call failed.
        instance.addMasteryPoint(entity);
        instance.setCoolDown(ouroborosConfig.mawCooldown, 4);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.CRIT, 1.0D);
        if (entity instanceof Player player) {
            // The count shown is the number of targets found in the cone, not the number of hits
            // that landed.
            player.displayClientMessage(Component.translatable("elitetensura.ouroboros.maw_strike", nearby.size())
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.DARK_AQUA)), true);
        }
    }

    // cycle's end: arm the rebirth effect for a while, paid with a fraction of max magicule
    private void armCycle(ManasSkillInstance instance, LivingEntity entity) {
        if (instance.onCoolDown(3)) {
            return;
        }
        // An active armed effect blocks re-arming, so its duration cannot be refreshed by paying
        // again.
        if (entity.hasEffect(ETMobEffects.cycleArmed)) {
            return;
        }
        // The price scales with max magicule. Example: 100000 max with a fraction of 0.1 gives
        // 10000. It is checked through EnergyHelper rather than the mode cost.
        if (EnergyHelper.isOutOfEnergy(entity, 0.0, EnergyHelper.getMaxMagicule(entity) * ouroborosConfig.cycleArmCostFraction)) {
            return;
        }
        // onDeath only records a rebirth while this effect is active, so its duration is the armed
        // window.
        entity.addEffect(new MobEffectInstance(ETMobEffects.cycleArmed,
                ouroborosConfig.cycleArmedDurationTicks, 0, false, false, true));
        instance.addMasteryPoint(entity);
        instance.setCoolDown(ouroborosConfig.cycleCooldown, 3);
        if (entity instanceof Player player) {
            player.displayClientMessage(Component.translatable("elitetensura.ouroboros.cycle_armed")
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.DARK_PURPLE)), true);
        }
    }

    @Override
    public boolean onDeath(ManasSkillInstance instance, LivingEntity entity, DamageSource damageSource) {
        // Deaths of entities other than server players are not intercepted.
        if (!(entity instanceof ServerPlayer player)) {
            return true;
        }
        if (!entity.hasEffect(ETMobEffects.cycleArmed)) {
            return true;
        }
        // Severance and the two soul damage types are excluded, so those deaths never set a
        // rebirth.
        if (damageSource.is(TensuraDamageTypes.SEVERANCE) || damageSource.is(TensuraDamageTypes.SOUL_CONSUMED) || damageSource.is(TensuraDamageTypes.SOUL_SCATTER)) {
            return true;
        }
        CompoundTag tag = instance.getOrCreateTag();
        // The position and the dimension id string are saved so that onRespawn can return the
        // player to the place of death.
        tag.putBoolean(rebirthPendingKey, true);
        tag.putDouble(rebirthXKey, entity.getX());
        tag.putDouble(rebirthYKey, entity.getY());
        tag.putDouble(rebirthZKey, entity.getZ());
        tag.putString(rebirthDimKey, player.level().dimension().location().toString());
        // The debt amplifier for the next rebirth is taken now, because effects do not carry over
        // to the respawned player.
        MobEffectInstance debt = entity.getEffect(ETMobEffects.cycleDebt);
        // The amplifier is stored plus one. Example: active debt at amplifier 0 stores 1, and no
        // debt stores 0.
        tag.putInt(rebirthDebtKey, debt == null ? 0 : debt.getAmplifier() + 1);
        instance.markDirty();

        return true;
    }

    @Override
    public void onRespawn(ManasSkillInstance instance, ServerPlayer player, boolean conqueredEnd) {
        // The tag may not exist yet, and a missing pending flag reads as false.
        CompoundTag tag = instance.getTag();
        if (tag == null || !tag.getBoolean(rebirthPendingKey)) {
            return;
        }
        // The flag is cleared before the dimension lookup, so a failed lookup still consumes the
        // rebirth and never retries it.
        tag.putBoolean(rebirthPendingKey, false);
        instance.markDirty();
        // If the stored dimension has no loaded level, the player stays at the normal respawn
        // point, and no health or debt is applied.
        ServerLevel target = player.getServer().getLevel(ResourceKey.create(Registries.DIMENSION,
                ResourceLocation.parse(tag.getString(rebirthDimKey))));
        if (target == null) {
            return;
        }
        player.teleportTo(target, tag.getDouble(rebirthXKey), tag.getDouble(rebirthYKey), tag.getDouble(rebirthZKey),
                player.getYRot(), player.getXRot());
        // Example: 40 max health with a fraction of 0.5 respawns at 20.
        player.setHealth((float) (player.getMaxHealth() * ouroborosConfig.rebirthHealthFraction));
        // every extra rebirth just stacks the debt on
        // The debt stacks only while the previous debt is still active at death. The first rebirth
        // gives amplifier 0, and a second before it expires gives amplifier 1.
        int amplifier = tag.getInt(rebirthDebtKey);
        // The stored amplifier is applied with the configured duration.
        player.addEffect(new MobEffectInstance(ETMobEffects.cycleDebt,
                ouroborosConfig.cycleDebtDurationTicks, amplifier));
        // Grants 100 ticks of invulnerability right after the teleport.
        player.invulnerableTime = 100;
        TensuraParticleHelper.addServerParticlesAroundSelf(player, ParticleTypes.SOUL, 2.0D);
        player.displayClientMessage(Component.translatable("elitetensura.ouroboros.rebirth")
                .setStyle(Style.EMPTY.withColor(ChatFormatting.DARK_PURPLE)), false);
    }
}
