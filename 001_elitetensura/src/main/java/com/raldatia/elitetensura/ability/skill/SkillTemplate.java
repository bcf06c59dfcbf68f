package com.raldatia.elitetensura.ability.skill;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.EntityEvents;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Per-skill mode template.
 *
 * Override only what your skill needs — all lifecycle hooks have
 * no-op defaults so you don't have to implement every method.
 *
 * Key concepts:
 *  - getModes()    : how many ability modes this skill exposes
 *  - nextMode()    : how mode cycling moves through modes
 *  - getModeId()   : the translation key shown for each mode
 *  - onPressed()   : called when the player activates a mode
 *
 * Copy this file, rename the class, and add your logic.
 */
public class SkillTemplate extends Skill {

    private final int modeCount = 2;
    /**
     * canBeToggled returns this value. Set it to true only together with real onToggleOn and
     * onToggleOff bodies.
     */
    private final boolean toggleable = false;
    /**
     * canTick returns this value, so onTick stays idle while it is false.
     */
    private final boolean tickable = false;

    public SkillTemplate() {
        super(SkillType.UNIQUE);
    }

    // ===================================================
    // MODE CONFIGURATION
    // ===================================================

    @Override
    public ResourceLocation getSkillIcon() {
        // Resolves to the elitetensura namespace, so the texture must exist under that mod's
        // textures/skill/unique folder.
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/unique/example_unique.png");
    }

    /**
     * How many ability modes does this skill expose?
     * A mode is one activation option.
     */
    public int getModes(ManasSkillInstance instance) {
        // This returns a literal 2, not modeCount. Keep it in step with the wrap bound of 1 in
        // nextMode and the case labels in getMagiculeCost, getModeId and onPressed.
        return 2;
    }

    // ===================================================
    // ACQUISITION
    // ===================================================

    /**
     * Extra requirements beyond the base player check.
     * Return true if the player qualifies to acquire this skill.
     * This template never qualifies.
     */
    public boolean checkAcquiringRequirement(Player player, double baseEp) {
        // Always false, so this check alone never lets a player acquire the skill.
        return false;
    }

    // ===================================================
    // COSTS
    // ===================================================

    /**
     * Magicule cost to acquire this skill.
     * Set to 0 for no cost.
     */
    public double getDefaultAcquiringMagiculeCost() {
        return 0;
    }

    /**
     * Aura cost for a specific mode.
     * Set to 0.0 to disable.
     */
    @Override
    public double getAuraCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        // Zero for every mode, so activation draws on magicules only.
        return 0;
    }

    /**
     * Magicule cost for a specific mode when activated.
     * Return 0 for no cost in this mode.
     */
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        // Mode 0 costs 500 magicules and mode 1 costs 1000. Any other mode index falls to the
        // default and costs nothing.
        return switch (mode) {
            case 0 -> 500;
            case 1 -> 1000;
            default -> 0;
        };
    }

    // ===================================================
    // TOGGLE & TICK
    // ===================================================

    /**
     * Return true to make this skill a toggle (pressing it turns it on/off).
     * Must also override onToggleOn / onToggleOff if true.
     */
    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return toggleable;
    }

    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {}
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {}

    /**
     * Return true to run logic every tick while this skill is active.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return tickable;
    }

    /**
     * Called every tick while active (only if canTick returns true).
     */
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {}

    // ===================================================
    // MODE CYCLING
    // ===================================================

    /**
     * Controls how mode cycling moves through modes.
     *
     * Standard wrap-around:
     *   forward  → 0, 1, 0, 1, ...
     *   reverse  → 1, 0, 1, 0, ...
     *
     * Customize this to:
     *   - Lock a mode behind a condition (return current mode to stay)
     *   - Skip modes
     *   - Force a specific order
     *
     * @param reverse  true when cycling backward
     */
    public int nextMode(LivingEntity entity, ManasSkillInstance instance, int currentMode, boolean reverse) {
        // With two modes the bounds are 0 and 1. Forward from 1 goes to 0, and reverse from 0 goes
        // to 1. A third mode needs both the 0 and 1 checks changed to use the new maximum.
        if (reverse) {
            // Reverse: backward by one, wrapping from 0 → max
            return currentMode == 0 ? 1 : currentMode - 1;
        } else {
            // Forward: forward by one, wrapping from max → 0
            return currentMode == 1 ? 0 : currentMode + 1;
        }
    }

    // ===================================================
    // MODE ID
    // ===================================================

    /**
     * Returns the translation key for the given mode.
     *
     * Must be a valid translation key in your en_us.json, e.g.:
     *   "infinity_prison.imprison"
     */
    @Override
    public String getModeId(ManasSkillInstance instance, int mode) {
        // Keys must match your en_us.json translation entries
        return switch (mode) {
            case 0 -> "infinity_prison.imprison";
            case 1 -> "infinity_prison.imaginary_space";
            // Indices outside 0–1 fall back to the parent's key rather than a custom translation.
            default -> super.getModeId(instance, mode);
        };
    }

    // ===================================================
    // ON PRESSED
    // ===================================================

    /**
     * Called when the player activates this skill in a specific mode.
     * Always starts with the energy check, then branches on mode.
     *
     * addMasteryPoint() increments mastery — call it once per use
     * in each mode branch.
     */
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyIndex, int mode) {
        // When this reports no energy, the press ends here, so neither a cooldown nor a mastery
        // point is applied.
        if (EnergyHelper.isOutOfEnergy(entity, instance, mode)) return;

        // There is no default branch, so a mode other than 0 or 1 does nothing after the energy
        // check.
        switch (mode) {
            case 0 -> {
                // Mode 0
                addMasteryPoint(instance, entity);
            }
            case 1 -> {
                // Mode 1 — shorter cooldown once mastered
                if (instance.isMastered(entity)) {
                    // Both branches pass the same second argument; only the first differs, 3 when
                    // mastered against 10 otherwise.
                    instance.setCoolDown(3, 2);
                } else {
                    instance.setCoolDown(10, 2);
                }
                // The mastery point is added after the cooldown is chosen, so the choice uses the
                // mastery state from before this use.
                addMasteryPoint(instance, entity);
            }
        }
    }

    // ===================================================
    // OPTIONAL LIFECYCLE HOOKS
    // ===================================================
    // Override any of these if your skill needs the behaviour.
    // The defaults below are no-ops.

    /** Called when a subordinate of this entity dies. */
    public void onSubordinateDeath(ManasSkillInstance instance, LivingEntity entity, LivingEntity subordinate, DamageSource source) {}

    /** Called once when the skill becomes mastered. */
    public void onSkillMastered(ManasSkillInstance instance, LivingEntity entity) {}

    /** Return false to cancel entity targeting. */
    public boolean onBeingTargeted(ManasSkillInstance instance, Changeable<LivingEntity> target, LivingEntity targeter) {
        return true;
    }

    /** Return false to cancel incoming damage. */
    public boolean onBeingDamaged(ManasSkillInstance instance, LivingEntity entity, DamageSource source, float amount) {
        return true;
    }

    /** Return false to cancel outgoing damage against target. */
    public boolean onDamageEntity(ManasSkillInstance instance, LivingEntity damageSource, LivingEntity target, DamageSource source, Changeable<Float> amount) {
        return true;
    }

    /** Return false to prevent the damage being applied. */
    public boolean onTakenDamage(ManasSkillInstance instance, LivingEntity target, DamageSource damageSource, Changeable<Float> amount) {
        return true;
    }

    /** Called when a projectile hits an entity. */
    public void onProjectileHit(ManasSkillInstance instance, LivingEntity entity, EntityHitResult hitTarget, Projectile projectile, Changeable<Boolean> bypass, Changeable<EntityEvents.ProjectileHitResult> result) {}

    /** Called when the entity dies. */
    public boolean onDeath(ManasSkillInstance instance, LivingEntity entity, DamageSource source) {
        return true;
    }

    /** Called when the player respawns. */
    public void onRespawn(ManasSkillInstance instance, ServerPlayer newPlayer, boolean isDeath) {}

    /** Called when the entity touches another entity. */
    public boolean onTouchEntity(ManasSkillInstance instance, LivingEntity touched, LivingEntity attacker, DamageSource source, Changeable<Float> amount) {
        // Unlike the other boolean hooks here, this default returns false.
        return false;
    }
}
