/*
 * Runs a four-mode extra skill whose state lives in the skill instance's tag as boolean flags and
 * absolute game-time expiry stamps. onPressed acts per mode. Vein Sense and Iron Aegis are
 * 400-tick timed activations until the skill is mastered, and plain on/off toggles after that.
 * Resolute Surge pays magicules and starts a timed strength buff behind a mode-2 cooldown, and
 * Last Stand only arms or disarms a flag. onTick, allowed by canTick only while haste, Aegis or a
 * surge is live, refreshes haste and strength and clears expired flags. onTakenDamage first
 * applies the Aegis reduction, then checks whether the reduced hit crosses the Last Stand
 * threshold.
 */
package com.raldatia.elitetensura.ability.skill.extra;

import com.raldatia.elitetensura.configs.ETExtraSkillConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.damage.TensuraDamageHelper;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class IronResolveSkill extends Skill {

    /**
     * Resolved once at class load, so the config must be registered before this class initializes.
     */
    private static final ETExtraSkillConfig.IronResolve ironResolveConfig =
            ConfigRegistry.getConfig(ETExtraSkillConfig.class).Iron_Resolve;

    // ── NBT keys ──────────────────────────────────────────────────────────────
    private static final String HASTE_ACTIVE_KEY   = "IronResolve_HasteActive";
    /**
     * Expiry stamps hold absolute getGameTime values. A missing key reads as 0, which every >=
     * comparison treats as already expired.
     */
    private static final String HASTE_EXPIRE_KEY   = "IronResolve_HasteExpire";
    private static final String AEGIS_ACTIVE_KEY   = "IronResolve_AegisActive";
    private static final String AEGIS_EXPIRE_KEY   = "IronResolve_AegisExpire";
    private static final String SURGE_EXPIRE_KEY   = "IronResolve_SurgeExpire";  // timestamp when surge ends (0 = inactive)
    private static final String LAST_STAND_ON_KEY  = "IronResolve_LastStandOn";  // player-toggled on/off
    /**
     * Compared with >=, so Last Stand is available again on exactly the stored tick.
     */
    private static final String LAST_STAND_CD_KEY  = "IronResolve_LastStandCD";  // timestamp of next last stand availability

    // ── Constants ─────────────────────────────────────────────────────────────
    private static final int BUFF_DURATION_TICKS = 400;  // 20 seconds for Veins + Aegis

    // ── Registration ──────────────────────────────────────────────────────────

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/extra/iron_resolve.png");
    }

    public IronResolveSkill() {
        super(Skill.SkillType.EXTRA);
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return ironResolveConfig.mpAcquirement;
    }

    // ── Modes ─────────────────────────────────────────────────────────────────
    // Mode 0: Vein Sense (haste)
    // Mode 1: Iron Aegis (damage reduction scaled by the fraction of MP held)
    // Mode 2: Resolute Surge (strength burst — activated immediately on key press)
    // Mode 3: Last Stand (auto-trigger when HP drops below a threshold)

    @Override
    public int getModes(ManasSkillInstance instance) {
        // Mode indices 0 to 3 match the cases in getModeId and onPressed.
        return 4;
    }

    @Override
    public int nextMode(LivingEntity entity, ManasSkillInstance instance, int modeNum, boolean reverse) {
        // Cycles with wraparound: reverse from 0 gives 3, and forward from 3 gives 0.
        if (reverse) {
            return modeNum == 0 ? 3 : modeNum - 1;
        } else {
            return modeNum == 3 ? 0 : modeNum + 1;
        }
    }

    @Override
    public String getModeId(ManasSkillInstance instance, int mode) {
        return switch (mode) {
            case 0 -> "iron_resolve.vein_sense";
            case 1 -> "iron_resolve.iron_aegis";
            case 2 -> "iron_resolve.resolute_surge";
            case 3 -> "iron_resolve.last_stand";
            // Out-of-range modes fall back to the parent's id.
            default -> super.getModeId(instance, mode);
        };
    }

    // ── Cost & Toggle ─────────────────────────────────────────────────────────

    // No per-tick drain for toggle modes — they are duration-based
    @Override
    public double getMagiculeCost(LivingEntity performer, ManasSkillInstance instance, int mode) {
        // Resolute Surge checks MP on activation (handled in onPressed)
        // All other modes are free to toggle
        return mode == 2 ? ironResolveConfig.surgeMagiculeCost : 0;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity performer) {
        return true;
    }

    /**
     * Last Stand is left out because it works from onTakenDamage and needs no ticking. A tag that
     * was never created means nothing is active.
     */
    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity performer) {
        CompoundTag tag = instance.getTag();
        if (tag == null) return false;
        return tag.getBoolean(HASTE_ACTIVE_KEY)
                || tag.getBoolean(AEGIS_ACTIVE_KEY)
                || tag.getLong(SURGE_EXPIRE_KEY) > 0;
    }

    // ── Tick ──────────────────────────────────────────────────────────────────

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity performer) {
        CompoundTag tag = instance.getOrCreateTag();
        // The same world clock the expiry stamps were written with, so the comparisons below are
        // tick-exact.
        long gameTime = performer.level().getGameTime();
        // Read every tick, so a skill that becomes mastered during a timed activation stops
        // expiring and keeps its buff until pressed off.
        boolean isMastered = instance.isMastered(performer);

        // Vein Sense: keep haste applied while active, expire timed activation
        if (tag.getBoolean(HASTE_ACTIVE_KEY)) {
            if (!isMastered && gameTime >= tag.getLong(HASTE_EXPIRE_KEY)) {
                // Timed activation has run out
                tag.putBoolean(HASTE_ACTIVE_KEY, false);
                performer.removeEffect(MobEffects.DIG_SPEED);
                announceExpiry(performer, "iron_resolve.vein_sense");
            } else {
                // The 220-tick effect is refreshed every tick, so it never lapses while the flag
                // is set; the removal on expiry above ends it at once.
                performer.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 220,
                        ironResolveConfig.hasteAmplifier, false, false, true));
            }
        }

        // Iron Aegis: timer only (actual reduction happens in onTakenDamage)
        if (tag.getBoolean(AEGIS_ACTIVE_KEY)) {
            // Only the flag is cleared, since Aegis adds no effect that would need removing.
            if (!isMastered && gameTime >= tag.getLong(AEGIS_EXPIRE_KEY)) {
                tag.putBoolean(AEGIS_ACTIVE_KEY, false);
                announceExpiry(performer, "iron_resolve.iron_aegis");
            }
        }

        // Resolute Surge: boost strength while active
        long surgeExpire = tag.getLong(SURGE_EXPIRE_KEY);
        if (surgeExpire > 0) {
            // Surge expires even when mastered; mastery only changes its duration and cooldown in
            // activateSurge.
            if (gameTime >= surgeExpire) {
                tag.putLong(SURGE_EXPIRE_KEY, 0L);
                performer.removeEffect(MobEffects.DAMAGE_BOOST);
                announceExpiry(performer, "iron_resolve.resolute_surge");
            } else {
                performer.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 220,
                        ironResolveConfig.surgeStrengthAmplifier, false, false, true));
            }
        }
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity performer, int slotIndex, int mode) {
        Level level = performer.level();
        CompoundTag tag = instance.getOrCreateTag();
        boolean isMastered = instance.isMastered(performer);
        long gameTime = level.getGameTime();

        // Each case writes the tag, and the single markDirty after the switch covers them all,
        // even a surge press that returns early with no change.
        switch (mode) {
            case 0 -> { // Vein Sense
                // Mastered: a press flips the flag with no expiry, and switching off removes haste
                // at once rather than waiting for a tick.
                if (isMastered) {
                    // Toggle like a normal skill
                    boolean active = tag.getBoolean(HASTE_ACTIVE_KEY);
                    tag.putBoolean(HASTE_ACTIVE_KEY, !active);
                    if (active) {
                        performer.removeEffect(MobEffects.DIG_SPEED);
                        level.playSound(null, performer.getX(), performer.getY(), performer.getZ(),
                                TensuraSoundEvents.BUFF_DEACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 1.0F);
                    } else {
                        level.playSound(null, performer.getX(), performer.getY(), performer.getZ(),
                                TensuraSoundEvents.BUFF_ACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 1.2F);
                    }
                } else {
                    // Normal mode: timed activation
                    tag.putBoolean(HASTE_ACTIVE_KEY, true);
                    // Pressing again while active restarts the window from now and grants another
                    // mastery point. For example, a press at tick 1000 runs until 1400.
                    tag.putLong(HASTE_EXPIRE_KEY, gameTime + BUFF_DURATION_TICKS);
                    instance.addMasteryPoint(performer);
                    level.playSound(null, performer.getX(), performer.getY(), performer.getZ(),
                            TensuraSoundEvents.BUFF_ACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 1.2F);
                }
            }
            case 1 -> { // Iron Aegis
                // Same mastered and unmastered split as Vein Sense, but no effect is added or
                // removed, because the reduction is applied in onTakenDamage.
                if (isMastered) {
                    boolean active = tag.getBoolean(AEGIS_ACTIVE_KEY);
                    tag.putBoolean(AEGIS_ACTIVE_KEY, !active);
                    level.playSound(null, performer.getX(), performer.getY(), performer.getZ(),
                            active ? TensuraSoundEvents.BUFF_DEACTIVATE.get() : TensuraSoundEvents.BUFF_ACTIVATE.get(),
                            TensuraSkill.ABILITY_SOUND, 1.0F, 0.9F);
                } else {
                    tag.putBoolean(AEGIS_ACTIVE_KEY, true);
                    tag.putLong(AEGIS_EXPIRE_KEY, gameTime + BUFF_DURATION_TICKS);
                    instance.addMasteryPoint(performer);
                    level.playSound(null, performer.getX(), performer.getY(), performer.getZ(),
                            TensuraSoundEvents.BUFF_ACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 0.9F);
                }
            }
            case 2 -> { // Resolute Surge — activate immediately
                activateSurge(instance, performer, tag, isMastered, gameTime);
            }
            // This only arms the trigger: nothing fires until a hit crosses the threshold. The
            // state message goes to the action bar.
            case 3 -> { // Last Stand — toggle on/off
                boolean active = tag.getBoolean(LAST_STAND_ON_KEY);
                tag.putBoolean(LAST_STAND_ON_KEY, !active);
                if (performer instanceof Player player) {
                    player.displayClientMessage(
                            Component.translatable(active
                                    ? "elitetensura.skill.iron_resolve.last_stand.disabled"
                                    : "elitetensura.skill.iron_resolve.last_stand.enabled"
                            ).withStyle(active ? ChatFormatting.GRAY : ChatFormatting.GREEN), true);
                }
                level.playSound(null, performer.getX(), performer.getY(), performer.getZ(),
                        active ? TensuraSoundEvents.BUFF_DEACTIVATE.get() : TensuraSoundEvents.BUFF_ACTIVATE.get(),
                        TensuraSkill.ABILITY_SOUND, 1.0F, 0.7F);
            }
        }

        instance.markDirty();
    }

    // ── Damage hooks ──────────────────────────────────────────────────────────

    @Override
    public boolean onDamageEntity(ManasSkillInstance instance, LivingEntity performer,
                                  LivingEntity target, DamageSource source, Changeable<Float> damage) {
        // Leaves outgoing damage unchanged.
        return true;
    }

    @Override
    public boolean onTakenDamage(ManasSkillInstance instance, LivingEntity performer,
                                 DamageSource source, Changeable<Float> amount) {
        CompoundTag tag = instance.getOrCreateTag();
        boolean isMastered = instance.isMastered(performer);
        long gameTime = performer.level().getGameTime();

        // Iron Aegis: reduce damage in proportion to the fraction of MP currently held
        boolean aegisActive = tag.getBoolean(AEGIS_ACTIVE_KEY)
                && (isMastered || gameTime < tag.getLong(AEGIS_EXPIRE_KEY));
        // Activity also re-checks the expiry, because the flag is only cleared when onTick next
        // runs. Spiritual damage skips the reduction. Example: 500 of 1000 MP with a max of 40
        // gives fraction 0.5 and reduction 20, so a 10-damage hit becomes 8. With zero max MP the
        // fraction is 0 and the damage is unchanged.
        if (aegisActive && !TensuraDamageHelper.isSpiritual(source)) {
            double currentMp = TensuraStorages.getExistenceFrom(performer).getMagicule();
            double maxMp = EnergyHelper.getMaxMagicule(performer);
            // Fraction of MP pool available = fraction of reduction earned
            double mpFraction = maxMp > 0 ? Math.min(currentMp / maxMp, 1.0) : 0;
            // Because mpFraction is capped at 1.0, reductionPct never exceeds aegisMaxReduction. A
            // max of 100 at full MP reduces the hit to zero.
            double reductionPct = Math.min(mpFraction * ironResolveConfig.aegisMaxReduction,
                    ironResolveConfig.aegisMaxReduction);
            // Apply reduction — capped at the config max
            amount.set(amount.get() * (float)(1.0 - reductionPct / 100.0));
        }

        // Last Stand: trigger when a hit crosses the HP threshold
        if (tag.getBoolean(LAST_STAND_ON_KEY)) {
            // A stamp of 0 (never triggered) passes at once.
            if (gameTime >= tag.getLong(LAST_STAND_CD_KEY)) {
                float maxHp = performer.getMaxHealth();
                float currentHp = performer.getHealth();
                // Uses the amount left after the Aegis step above, so Aegis can keep a hit from
                // reaching the threshold.
                float hpAfterHit = currentHp - amount.get();
                float threshold = maxHp * ironResolveConfig.lastStandThresholdPct / 100f;

                // Fires only on a downward crossing. With 20 max HP and a 30 percent threshold
                // (6), a 5-damage hit at 10 HP triggers (10 > 6 and 5 <= 6), while any hit taken
                // at 5 HP does not.
                if (currentHp > threshold && hpAfterHit <= threshold) {
                    triggerLastStand(instance, performer, tag, isMastered, gameTime);
                }
            }
        }

        return performer.isAlive();
    }

    // ── Forget ────────────────────────────────────────────────────────────────

    @Override
    public void onForgetSkill(ManasSkillInstance instance, LivingEntity entity) {
        // Absorption is removed as well because Last Stand grants it. Only the activity flags and
        // the surge stamp are reset; the Last Stand cooldown and the Vein Sense and Aegis expiry
        // stamps stay in the tag.
        super.onForgetSkill(instance, entity);
        entity.removeEffect(MobEffects.DIG_SPEED);
        entity.removeEffect(MobEffects.DAMAGE_BOOST);
        entity.removeEffect(MobEffects.ABSORPTION);
        CompoundTag tag = instance.getOrCreateTag();
        tag.putBoolean(HASTE_ACTIVE_KEY, false);
        tag.putBoolean(AEGIS_ACTIVE_KEY, false);
        tag.putLong(SURGE_EXPIRE_KEY, 0L);
        tag.putBoolean(LAST_STAND_ON_KEY, false);
    }

    // ── Private helpers ───────────────────────────────────────────────────────

    private void activateSurge(ManasSkillInstance instance, LivingEntity performer,
                               CompoundTag tag, boolean isMastered, long gameTime) {
        // Both guards return silently, so a press during cooldown or without enough magicules does
        // nothing, and Last Stand simply goes without the surge.
        if (instance.onCoolDown(2)) return;

        // Only check MP, then activate immediately
        if (EnergyHelper.isOutOfEnergy(performer, instance, 2)) return;

        // Mastery selects separately configured duration and cooldown values. Expiry is absolute
        // game time: tick 1000 plus a 200-tick duration ends at 1200.
        long duration = isMastered
                ? ironResolveConfig.surgeDurationMasteredTicks
                : ironResolveConfig.surgeDurationTicks;
        int cooldownSec = isMastered
                ? ironResolveConfig.surgeCooldownMasteredSeconds
                : ironResolveConfig.surgeCooldownSeconds;

        tag.putLong(SURGE_EXPIRE_KEY, gameTime + duration);
        instance.addMasteryPoint(performer);
        // The cooldown applies to mode 2 only, matching the onCoolDown(2) check above, so the
        // other modes stay usable.
        instance.setCoolDown(cooldownSec, 2);

        performer.level().playSound(null, performer.getX(), performer.getY(), performer.getZ(),
                TensuraSoundEvents.BUFF_ACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 0.6F);
    }

    private void triggerLastStand(ManasSkillInstance instance, LivingEntity performer,
                                  CompoundTag tag, boolean isMastered, long gameTime) {
        // Purge all harmful mob effects
        List<Holder<MobEffect>> harmfulEffects = new ArrayList<>();
        // Harmful effects are collected first and removed afterwards, because removing entries
        // while iterating the live effect collection would throw ConcurrentModificationException.
        for (MobEffectInstance effect : performer.getActiveEffects()) {
            if (!effect.getEffect().value().isBeneficial()) {
                harmfulEffects.add(effect.getEffect());
            }
        }
        // The resistance and absorption that follow both last lastStandImmunityTicks, with
        // absorption at a fixed amplifier of 1. The surge attempt also adds a mastery point and
        // mode-2 cooldown when it succeeds.
        harmfulEffects.forEach(performer::removeEffect);

        // Grant brief resistance
        performer.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE,
                ironResolveConfig.lastStandImmunityTicks,
                ironResolveConfig.lastStandResistanceAmplifier, false, true, true));

        // Absorption buffer as backup HP
        performer.addEffect(new MobEffectInstance(MobEffects.ABSORPTION,
                ironResolveConfig.lastStandImmunityTicks, 1, false, true, true));

        // Also fire Resolute Surge if it is off cooldown and affordable
        activateSurge(instance, performer, tag, isMastered, gameTime);

        // Set internal cooldown (separate from normal mode cooldown)
        tag.putLong(LAST_STAND_CD_KEY, gameTime + ironResolveConfig.lastStandInternalCooldownTicks);

        // The internal cooldown stamp is written before this message. Triggered at tick 1000 with
        // a 600-tick internal cooldown, Last Stand can fire again from tick 1600. This message
        // goes to chat, not the action bar.
        if (performer instanceof Player player) {
            player.displayClientMessage(
                    Component.translatable("elitetensura.skill.iron_resolve.last_stand.triggered")
                            .withStyle(ChatFormatting.GOLD), false);
        }

        performer.level().playSound(null, performer.getX(), performer.getY(), performer.getZ(),
                TensuraSoundEvents.BUFF_ACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1.5F, 0.5F);
    }

    /**
     * Players only, on the action bar. The mode name is a nested translation, so Vein Sense
     * resolves the key elitetensura.skill.mode.iron_resolve.vein_sense.
     */
    private void announceExpiry(LivingEntity performer, String modeKey) {
        if (performer instanceof Player player) {
            player.displayClientMessage(
                    Component.translatable("elitetensura.skill.iron_resolve.expired",
                            Component.translatable("elitetensura.skill.mode." + modeKey)
                    ).withStyle(ChatFormatting.GRAY), true);
        }
    }
}
