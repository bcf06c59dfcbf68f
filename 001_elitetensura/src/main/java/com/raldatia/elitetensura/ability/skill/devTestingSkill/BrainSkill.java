package com.raldatia.elitetensura.ability.skill.devTestingSkill;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETUniqueSkillConfig;
import com.raldatia.elitetensura.utils.Refs;
import com.mojang.datafixers.util.Pair;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.manascore.skill.impl.TickingSkill;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.ability.magic.aspectual.AspectualMagic;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.entity.magic.MagicCircle;
import io.github.manasmods.tensura.entity.variant.MagicCircleVariant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

/**
 * The Brain - an automatic combat evaluator for non-player entities.
 *
 * Every evaluation interval it goes through the skills and magic the host has learned, toggles
 * the toggleable ones on, presses the other skills while the host has a live target or is hurt,
 * and - when the host's health is low - tries a recovery magic first. If no recovery cast starts,
 * attack magic is tried against a live target.
 *
 * Magic is not cast directly: a magic circle is shown and the release fires once the telegraph
 * delay has passed.
 */
public class BrainSkill extends Skill {

    /**
     * The config object is looked up once, when the class loads.
     */
    private static final ETUniqueSkillConfig.Brain brainConfig = ConfigRegistry.getConfig(ETUniqueSkillConfig.class).Brain;
    private static final int unitValue = 1;
    private static final int zeroValue = 0;

    /**
     * This is measured in ticks and sets the shortest telegraph any magic gets.
     */
    private static final int minCastDelay = 12;
    private static final String pendingSkillKey = "pendingCastSkill";
    private static final String pendingLeftKey = "pendingCastLeft";
    private static final String pendingDelayKey = "pendingCastDelay";
    private static final String pendingTimeKey = "pendingCastTime";


    public BrainSkill() {
        super(SkillType.UNIQUE);
    }
    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/unique/brain.png");
    }
    @Override
    public boolean checkAcquiringRequirement(Player player, double progress) {
        return false;
    }
    @Override public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) { return false; }
    @Override public boolean canTick(ManasSkillInstance instance, LivingEntity entity) { return !(entity instanceof Player); }
    @Override public int getMaxHeldTime(ManasSkillInstance instance, LivingEntity entity) { return -1; }
    @Override public boolean shouldTriggerReleaseOnHeldInterrupt(ManasSkillInstance instance, LivingEntity entity, int heldTime, int maxHeldTime) { return false; }

    @Override
    public void onForgetSkill(ManasSkillInstance instance, LivingEntity entity) {
        abortCast(instance, entity, "skill forgotten");
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (entity.level().isClientSide()) return;
        if (entity instanceof Player player) {
            // The Brain is removed from any player that has it, so it only ever runs on non-player
            // hosts.
            SkillAPI.getSkillsFrom(player).forgetSkill(instance);
            Refs.sendChatMessage(player, "How did you get this skill? " + instance.getSkill().getName().getString());
            return;
        }

        CompoundTag tag = instance.getOrCreateTag();
        int clock = tag.getInt("aiTick");
        tag.putInt("aiTick", clock + 1);
        // The max keeps a zero or negative evalInterval from making the modulo throw. The counter
        // rises every tick, so an interval of 20 evaluates on ticks 0, 20, 40 and so on.
        if (clock % Math.max(unitValue, brainConfig.evalInterval) != 0) return;

        if (tag.contains(pendingSkillKey)) {
            // A pending cast whose hold is no longer ticking has ended without firing. It is
            // aborted below so the held modifiers do not stay on the caster.
            if (TickingSkill.isTickingSkill(entity, this)) {
                if (brainConfig.debug) logDebug(entity, "evaluate skipped: cast in flight (" + tag.getString(pendingSkillKey) + ")");
                return; // a cast is still channeling
            }
            abortCast(instance, entity, "hold interrupted");
        }

        // Only a Mob can have a target, so any other entity never counts as having one.
        boolean hasTarget = entity instanceof Mob mob && mob.getTarget() != null && mob.getTarget().isAlive();
        // The comparison is strict. For example, a fraction of 0.3 with 20 max health means below
        // 6.
        boolean lowHealth = entity.getHealth() < entity.getMaxHealth() * brainConfig.lowHealthFraction;

        // Magic is sorted into recovery and attack candidates; everything else is toggled or pressed directly.
        List<ManasSkillInstance> recovery = new ArrayList<>();
        List<ManasSkillInstance> attack = new ArrayList<>();
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        if (brainConfig.debug) {
            logDebug(entity, String.format("evaluate: hp=%.1f/%.1f lowHealth=%b hasTarget=%b learnedSkills=%d",
                    entity.getHealth(), entity.getMaxHealth(), lowHealth, hasTarget, storage.getLearnedSkills().size()));
        }
        for (ManasSkillInstance candidate : storage.getLearnedSkills()) {
            // Skipping the Brain itself keeps it from pressing or toggling its own instance.
            if (candidate.getSkill() instanceof BrainSkill) continue;
            if (!candidate.canInteractSkill(entity)) {
                if (brainConfig.debug) logDebug(entity, "  skip (cannot interact): " + skillName(candidate));
                continue;
            }
            // Magic is tested first, so a magic never reaches the plain-skill press branch.
            // Toggleable magic is switched on; magic that is neither recovery nor attack is
            // ignored.
            if (candidate.getSkill() instanceof Magic magic) {
                if (magic.canBeToggled(candidate, entity)) {
                    boolean wasOn = toggleOn(candidate, entity);
                    if (brainConfig.debug) logDebug(entity, "  toggle-magic " + skillName(candidate) + (wasOn ? " -> ON" : " (already on)"));
                } else if (isRecoveryMagic(magic)) {
                    recovery.add(candidate);
                } else if (isAttackMagic(magic)) {
                    attack.add(candidate);
                }
            } else if (candidate.getSkill() instanceof Skill plain) {
                if (plain.canBeToggled(candidate, entity)) {
                    boolean wasOn = toggleOn(candidate, entity);
                    if (brainConfig.debug) logDebug(entity, "  toggle-skill " + skillName(candidate) + (wasOn ? " -> ON" : " (already on)"));
                } else if ((hasTarget || lowHealth) && !candidate.onCoolDown(zeroValue)) {
                    plain.onPressed(candidate, entity, zeroValue, unitValue);
                    if (brainConfig.debug) logDebug(entity, "  press-skill " + skillName(candidate));
                }
            }
        }

        // Shuffle first so ties do not always land on the same magic, then a stable sort by
        // priority puts elemental damage (priority 2) first, Gravity and Space (priority 1)
        // behind them, and everything else (priority 0) last.
        Collections.shuffle(attack, new Random(entity.getRandom().nextLong()));
        // List.sort is stable, so the shuffled order survives within each priority band.
        // Non-aspectual magic always lands in the last band.
        attack.sort(Comparator.comparingInt(BrainSkill::castPriority).reversed());

        // Try a recovery cast while badly hurt, falling through to offense if none starts
        if (lowHealth) {
            // This returns only if a recovery cast actually started. Otherwise the offense branch
            // below still gets a chance on the same evaluation.
            if (tryCastFromList(instance, recovery, entity, "recovery")) return;
        }
        if (hasTarget) {
            tryCastFromList(instance, attack, entity, "offense");
        } else if (brainConfig.debug && !attack.isEmpty()) {
            logDebug(entity, "  no offense cast: no live target");
        }
    }

    /**
     * Advances the telegraphed cast each hold tick. Returns true while the cast is in flight;
     * returns false once it fires or is dropped.
     */
    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks, int remainingTime) {
        CompoundTag tag = instance.getOrCreateTag();
        if (!tag.contains(pendingSkillKey)) return false; // nothing to channel

        String pendingId = tag.getString(pendingSkillKey);
        // The stored id comes from getSkillId().toString(), so parse reads it back into the same
        // location.
        Optional<ManasSkillInstance> target = SkillAPI.getSkillsFrom(entity).getSkill(ResourceLocation.parse(pendingId));
        if (target.isEmpty() || !(target.get().getSkill() instanceof Magic magic)) {
            if (brainConfig.debug) logDebug(entity, "  pending cast dropped (magic no longer learned): " + pendingId);
            clearPendingCast(tag);
            instance.markDirty();
            return false;
        }
        ManasSkillInstance sub = target.get();

        int totalDelay = tag.getInt(pendingDelayKey);
        // A missing pendingLeftKey reads as 0, which makes left -1 and fires on the first hold
        // tick. With a delay of 12, ticks 1 to 11 pass elapsed times 1 to 11, and the release
        // fires on tick 12.
        int left = tag.getInt(pendingLeftKey) - unitValue;
        if (left > 0) {
            tag.putInt(pendingLeftKey, left);
            // Pass the magic the ticks elapsed since the telegraph started.
            if (!magic.onHeld(sub, entity, totalDelay - left, zeroValue)) {
                // The magic rejected the channel; abandon the cast cleanly
                abortCast(instance, entity, "hold rejected by magic");
                return false;
            }
            return true;
        }

        // Telegraph finished: drop the held modifiers and fire the real release with the magic's cast time.
        int castTime = tag.getInt(pendingTimeKey);
        // The pending fields are cleared before the release, so a later abortCast or evaluation
        // never sees this cast as still in flight.
        clearPendingCast(tag);
        instance.markDirty();
        // This undoes the addHeldAttributeModifiers call made in telegraphCast. It has to run on
        // every exit path, including abort.
        magic.removeAttributeModifiers(sub, entity, zeroValue);
        sub.onRelease(entity, castTime, zeroValue, zeroValue);
        sub.markDirty();

        // Re-aim the projectiles the release just spawned.
        redirectProjectiles(entity);

        if (brainConfig.debug) logDebug(entity, "  CAST (telegraphed): " + skillName(sub) + " (castTime=" + castTime + ")");
        return false; // fired - end the hold, resume normal evaluation
    }

    /**
     * Moves freshly spawned projectiles of the caster above its head and aims them at its live
     * target, or keeps their current direction if there is none.
     */
    private static void redirectProjectiles(LivingEntity caster) {
        Vec3 origin = caster.position().add(0, caster.getBbHeight() + 1.0, 0);
        LivingEntity target = caster instanceof net.minecraft.world.entity.Mob m ? m.getTarget() : null;
        // Only projectiles owned by the caster that spawned within the last tick, near the caster.
        List<Projectile> ours = caster.level().getEntitiesOfClass(Projectile.class,
                caster.getBoundingBox().inflate(5), p -> p.getOwner() == caster && p.tickCount <= 1 && !p.isRemoved());
        for (Projectile proj : ours) {
            double speed = proj.getDeltaMovement().length();
            if (speed < 1.0E-4) continue; // nothing in flight to steer
            // A target that has died falls back to the projectile's own heading.
            Vec3 dir = target != null && target.isAlive()
                    ? target.getEyePosition().subtract(origin).normalize()
                    : proj.getDeltaMovement().normalize();
            // The projectile restarts half a block from a point one block above the caster's head.
            // Its speed is kept and it gets no spread.
            proj.setPos(origin.add(dir.scale(0.5)));
            proj.shoot(dir.x, dir.y, dir.z, (float) speed, 0f);
        }
    }

    private boolean toggleOn(ManasSkillInstance instance, LivingEntity entity) {
        // This returns false when the skill is already on, which the debug log reports as
        // "(already on)".
        if (instance.isToggled()) return false;
        instance.setToggled(true);
        instance.onToggleOn(entity);
        instance.markDirty();
        return true;
    }

    /**
     * Walks a priority list until one magic begins a telegraphed cast
     */
    private boolean tryCastFromList(ManasSkillInstance instance, List<ManasSkillInstance> options, LivingEntity entity, String category) {
        if (brainConfig.debug && options.isEmpty()) logDebug(entity, "  no " + category + " cast: no " + category + " magic learned");
        for (ManasSkillInstance candidate : options) {
            if (candidate.getSkill() instanceof Magic magic && telegraphCast(instance, candidate, magic, entity, category)) return true;
        }
        return false;
    }

    /**
     * Starts a telegraphed cast of a magic: stores the pending cast on the brain, shows a magic
     * circle and starts the hold that fires the release later.
     *
     * @param brain the Brain skill instance
     * @param sub the magic's skill instance
     * @param instance the magic being cast
     * @param entity the caster
     * @param category label used in debug output
     * @return true if the cast was started
     */
    private boolean telegraphCast(ManasSkillInstance brain, ManasSkillInstance sub, Magic instance, LivingEntity entity, String category) {
        if (sub.onCoolDown(zeroValue)) {
            if (brainConfig.debug) logDebug(entity, "  " + category + " cast blocked (on cooldown): " + skillName(sub));
            return false;
        }
        if (instance.isCastingBlocked(sub, entity)) {
            if (brainConfig.debug) logDebug(entity, "  " + category + " cast blocked (already casting): " + skillName(sub));
            return false;
        }

        // The telegraph lasts the magic's cast time, but at least minCastDelay ticks.
        int castTime = instance.getCastingTime(sub, entity);
        // For example, a castTime of 5 becomes 12 and a castTime of 40 stays 40.
        int totalDelay = Math.max(castTime, minCastDelay);

        // Stash the pending cast on the brain; onHeld() counts it down and fires the release at its end.
        CompoundTag tag = brain.getOrCreateTag();
        tag.putString(pendingSkillKey, sub.getSkillId().toString());
        tag.putInt(pendingLeftKey, totalDelay);
        tag.putInt(pendingDelayKey, totalDelay);
        // The raw cast time is kept apart from the padded delay, so the release gets the magic's
        // own value. For example, a castTime of 5 gives a 12-tick delay but still releases with 5.
        tag.putInt(pendingTimeKey, castTime);
        brain.markDirty();

        // Apply the magic's held attribute modifiers for the channel; removed again at release.
        instance.addHeldAttributeModifiers(sub, entity, zeroValue);

        // The circle stays up for the whole telegraph plus a few ticks.
        MagicCircle circle = MagicCircle.castMagicCircle(1.2f, totalDelay + 10, circleVariantOf(instance),
                entity, new CompoundTag(), zeroValue, new Vec3(zeroValue, entity.getBbHeight() + 1.0, zeroValue), sub, 0, Pair.of(0.0, 0.0));
        // Without a circle the cast still proceeds, just with no id registered on the magic.
        if (circle != null) {
            circle.setYRot(entity.getYHeadRot());
            circle.setXRot(-10.0f);
            // Register the circle on the magic so its held logic can find it.
            sub.getOrCreateTag().putInt("MagicCircleID", circle.getId());
            sub.markDirty();
        }
        instance.onPressed(sub, entity, 0, zeroValue);
        // The pending fields are written before the hold starts, so the first onHeld already finds
        // them. Once this is registered, the next evaluation sees a cast in flight and skips.
        TickingSkill.addTickingSkill(entity, this, zeroValue, zeroValue);

        if (brainConfig.debug) logDebug(entity, "  TELEGRAPH " + category + ": " + skillName(sub) + " (castTime=" + castTime + ", delay=" + totalDelay + ")");
        return true;
    }

    /**
     * Cancels a telegraphed cast that could not fire: removes the magic's modifiers and clears
     * the pending fields. Used when the skill is forgotten, the hold was interrupted, or the
     * magic rejects the channel
     */
    private void abortCast(ManasSkillInstance instance, LivingEntity entity, String reason) {
        // getTag is used instead of getOrCreateTag, so forgetting a Brain that never cast does not
        // create a tag.
        CompoundTag tag = instance.getTag();
        if (tag == null || !tag.contains(pendingSkillKey)) return;
        String pendingId = tag.getString(pendingSkillKey);
        clearPendingCast(tag);
        instance.markDirty();
        // If the magic is no longer learned, only the pending fields are cleared.
        SkillAPI.getSkillsFrom(entity).getSkill(ResourceLocation.parse(pendingId)).ifPresent(sub -> {
            if (sub.getSkill() instanceof Magic magic) {
                magic.removeAttributeModifiers(sub, entity, zeroValue);
                // Release with zero held time to end the magic's held state.
                sub.onRelease(entity, 0, 0, 0);
            }
        });
        if (brainConfig.debug) logDebug(entity, "  cast aborted (" + reason + "): " + pendingId);
    }

    private static void clearPendingCast(CompoundTag tag) {
        tag.remove(pendingSkillKey);
        tag.remove(pendingLeftKey);
        tag.remove(pendingDelayKey);
        tag.remove(pendingTimeKey);
    }

    private static boolean isRecoveryMagic(Magic magic) {
        return magic instanceof AspectualMagic aspectual && aspectual.getAspectualType() == AspectualMagic.AspectualType.RECOVERY;
    }

    private static boolean isAttackMagic(Magic magic) {
        if (magic instanceof AspectualMagic aspectual) {
            return switch (aspectual.getAspectualType()) {
                // Gravity and Space count as attack magic but sort behind the elemental aspects.
                case FIRE, ICE, LIGHTNING, EARTH, WATER, WIND, EXPLOSION, GRAVITY, SPACE -> true;
                default -> false;
            };
        }
        // Non-aspectual magic counts as attack magic
        return true;
    }

    /**
     * Higher priority fires first: elemental aspects get 2, Gravity and Space get 1, every
     * other magic gets 0.
     */
    private static int castPriority(ManasSkillInstance sub) {
        if (sub.getSkill() instanceof AspectualMagic aspectual) {
            return switch (aspectual.getAspectualType()) {
                case FIRE, ICE, LIGHTNING, EARTH, WATER, WIND, EXPLOSION -> 2;
                case GRAVITY, SPACE -> 1;
                default -> 0;
            };
        }
        return 0;
    }

    // Maps the magic's aspect to the matching circle variant.
    private static MagicCircleVariant circleVariantOf(Magic magic) {
        if (magic instanceof AspectualMagic aspectual) {
            return switch (aspectual.getAspectualType()) {
                case FIRE -> MagicCircleVariant.FLAME;
                case ICE -> MagicCircleVariant.ICE;
                case LIGHTNING -> MagicCircleVariant.LIGHTNING;
                case EARTH -> MagicCircleVariant.EARTH;
                case WATER -> MagicCircleVariant.WATER;
                case WIND -> MagicCircleVariant.WIND;
                case EXPLOSION -> MagicCircleVariant.EXPLOSION;
                case GRAVITY -> MagicCircleVariant.GRAVITY;
                case SPACE -> MagicCircleVariant.SPACE;
                case RECOVERY -> MagicCircleVariant.RECOVERY;
                case ENHANCEMENT -> MagicCircleVariant.ENHANCEMENT;
                case BARRIER -> MagicCircleVariant.BARRIER;
                case ILLUSION -> MagicCircleVariant.ILLUSION;
                case MENTAL -> MagicCircleVariant.MENTAL;
                // Any aspect not listed above gets the generic circle.
                default -> MagicCircleVariant.MISC;
            };
        }
        return MagicCircleVariant.MISC;
    }

    private static String skillName(ManasSkillInstance instance) {
        return instance.getSkill().getName().getString();
    }

    private static void logDebug(LivingEntity entity, String message) {
        EliteTensuraAddon.LOGGER.info("[Brain] {} (id={}): {}", entity.getName().getString(), entity.getId(), message);
    }
}
