/*
 * Runs an area aura while toggled. On each server-side tick it checks the caster's magicule, then
 * buffs allies and marks hostile entities inside a box around the caster, and counts ticks toward
 * mastery. A boolean powered flag in the instance tag mirrors the toggle: it is set on toggle-on
 * and on each active tick, and cleared on toggle-off and when the skill is forgotten. Running out
 * of energy clears the toggle, tells the caster and starts a cooldown. Acquisition goes through a
 * prebuilt requirement, and learning the skill switches off and forgets Ancient Soul.
 */
package com.raldatia.elitetensura.ability.skill.unique;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirements;
import com.raldatia.elitetensura.api.util.TargetingUtil;
import com.raldatia.elitetensura.configs.ETUniqueSkillConfig;
import com.raldatia.elitetensura.handler.GlowRevealHandler;
import com.raldatia.elitetensura.registry.skill.AllSkills;
import com.raldatia.elitetensura.voice.skill.VoiceSkillAnnouncer;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Unique skill — Elder Soul.
 * <p>
 * Toggle skill. While active, nearby allies receive Strength, Regeneration
 * and Resistance, and hostile entities in the area are marked with a
 * glowing reveal.
 * <p>
 * Mechanics:
 * <ul>
 *   <li>Ally radius ({@link #skillConfig}.buffRadius, larger once mastered)
 *       — allies include the caster, entities allied to the caster, those
 *       considered protected allies by {@link TargetingUtil}, and entities
 *       owned by the caster.</li>
 *   <li>The reveal on hostile targets lingers for a configured number of
 *       ticks beyond the refresh interval.</li>
 *   <li>Magicule drain while toggled (configured) — the toggle drops when
 *       the caster runs out.</li>
 * </ul>
 * <p>
 * Acquisition: requires {@link AllSkills#ancientSoulSkill}, a configured EP
 * amount and a configured number of boss kills. Learning this skill removes
 * Ancient Soul.
 */
public class ElderSoulSkill extends Skill {

    /**
     * Read once when the class loads; evolutionRequirement below is built at the same time from
     * whatever EP and boss-kill values these fields hold then.
     */
    private static final ETUniqueSkillConfig.ElderSoul skillConfig =
            ConfigRegistry.getConfig(ETUniqueSkillConfig.class).ElderSoul;

    private static final SkillEvolutionRequirement evolutionRequirement = SkillEvolutionRequirements.builder()
            .abilityMastered(AllSkills.ancientSoulSkill)
            .epGate(skillConfig.epAcquirement)
            .bossKillCount(skillConfig.bossKillsRequired)
            .build();

    /**
     * Public tag key for the powered flag that mirrors the toggle state.
     */
    public static final String poweredKey = "ElderSoul_Powered";
    /**
     * Per-instance count of active unmastered ticks, used to pace mastery gains.
     */
    private static final String masteryTicksKey = "ElderSoul_MasteryTicks";

    public ElderSoulSkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura",
                "textures/skill/unique/elder_soul.png");
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return 1000.0D;
    }

    /**
     * Fails when the skill is disabled in config; otherwise mastered Ancient Soul, the EP gate and
     * the boss-kill count are checked together with the magicule value.
     */
    @Override
    public boolean checkAcquiringRequirement(Player player, double magicule) {
        if (!skillConfig.enabled) return false;
        return evolutionRequirement.check(player, magicule);
    }

    /**
     * Early returns leave Ancient Soul in place for creative players, negative mastery and
     * temporary copies. An active Ancient Soul is toggled off first, so its own off-handler runs
     * before it is forgotten.
     */
    @Override
    public void onLearnSkill(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player pl && pl.isCreative()) return;
        if (instance.getMastery() < 0) return;
        if (instance.isTemporarySkill()) return;

        if (entity instanceof Player) {
            Skill parent = AllSkills.ancientSoulSkill.get();
            SkillStorage skills = SkillAPI.getSkillsFrom(entity);
            skills.getSkill(parent).ifPresent(pSkill -> {
                if (pSkill.isToggled()) {
                    pSkill.setToggled(false);
                    pSkill.onToggleOff(entity);
                }
                skills.forgetSkill(parent);
            });
            if (entity instanceof ServerPlayer sp) {
                VoiceSkillAnnouncer.announceSkillEvolution(sp, parent.getName().getString(),
                        instance.getSkill().getName().getString());
            }
        }
    }

    /**
     * There is a single mode, so mode cycling always returns 0.
     */
    @Override public int getModes(ManasSkillInstance instance) { return 1; }
    @Override public int nextMode(LivingEntity entity, ManasSkillInstance instance, int currentMode, boolean toPrevious) {
        return 0;
    }
    @Override public String getModeId(ManasSkillInstance instance, int mode) {
        return "elder_soul.default";
    }

    /**
     * Elder Soul drains {@code skillConfig.magiculeDrainPerTick} magicule
     * while toggled.
     */
    @Override public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int currentMode) {
        return skillConfig.magiculeDrainPerTick;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return instance.isToggled();
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        setPowered(instance, true);
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        setPowered(instance, false);
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // Runs on the server only; on the client the tick does nothing.
        if (entity.level().isClientSide()) return;

        // When energy runs out, the toggle is cleared, the off-handler resets the powered flag and
        // a cooldown starts. The method then returns, so that tick gives no buffs and no mastery
        // progress.
        if (EnergyHelper.isOutOfEnergy(entity, instance, 0)) {
            entity.sendSystemMessage(Component.translatable("tensura.skill.lack_magicule.toggled_off",
                            instance.getChatDisplayName(true))
                    .withStyle(ChatFormatting.RED));
            instance.setToggled(false);
            instance.onToggleOff(entity);
            instance.setCoolDown(60, 0);
            return;
        }
        // Cheap to call each tick, since setPowered only writes and marks dirty when the flag
        // differs.
        setPowered(instance, true);

        boolean mastered = instance.isMastered(entity);
        double radius = mastered ? skillConfig.buffRadiusMastered : skillConfig.buffRadius;
        // The reveal outlasts the refresh interval by the linger ticks: at game time 1000, with a
        // 20-tick interval and 40 linger ticks, targets glow until 1060.
        long expireTime = entity.level().getGameTime()
                + skillConfig.refreshIntervalTicks + skillConfig.revealLingerTicks;

        // The area is an axis-aligned box grown by radius on every side, so entities near its
        // corners, up to about radius × √3 away, are still included.
        AABB aabb = entity.getBoundingBox().inflate(radius);
        List<LivingEntity> victims = entity.level().getEntitiesOfClass(LivingEntity.class, aabb);
        // Allies are tested first, so an entity that would count as both is never revealed. The
        // caster's own box includes the caster, so the caster buffs itself.
        for (LivingEntity target : victims) {
            if (isAlly(entity, target)) {
                applyBuffs(target);
            } else if (isHostileTo(entity, target)) {
                // Reveal the hostile target until expireTime.
                GlowRevealHandler.markGlowing(target, expireTime);
            }
        }

        // The counter rises on every unmastered tick, and a mastery point is added each time it
        // reaches a multiple of masteryActivateTime; with a value of 20, points come at ticks 20,
        // 40 and so on.
        if (!isMastered(instance, entity)) {
            CompoundTag tag = instance.getOrCreateTag();
            int ticks = tag.getInt(masteryTicksKey) + 1;
            if (ticks % BASE_CONFIG.Mastery.masteryActivateTime == 0) {
                instance.addMasteryPoint(entity);
            }
            tag.putInt(masteryTicksKey, ticks);
            instance.markDirty();
        }
    }

    @Override
    public void onForgetSkill(ManasSkillInstance instance, LivingEntity entity) {
        // Clears the powered flag after the base handling, so a forgotten skill is not left marked
        // as on.
        super.onForgetSkill(instance, entity);
        setPowered(instance, false);
    }

    // =================== Internal helpers ===================

    private void applyBuffs(LivingEntity ally) {
        // Effects use the configured duration and amplifiers, with ambient and particles off but
        // the HUD icon shown; an amplifier of 0 means level I.
        int dur = skillConfig.effectDurationTicks;
        ally.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, dur, skillConfig.strengthAmplifier, false, false, true));
        ally.addEffect(new MobEffectInstance(MobEffects.REGENERATION, dur, skillConfig.regenAmplifier, false, false, true));
        ally.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, dur, skillConfig.resistanceAmplifier, false, false, true));
    }

    /**
     * Checks in order: the caster itself, team alliance, TargetingUtil's protected-ally test, then
     * ownership. An entity with no owner UUID fails the final equals check.
     */
    private static boolean isAlly(LivingEntity caster, LivingEntity candidate) {
        if (candidate == caster) return true;
        if (caster.isAlliedTo(candidate)) return true;
        if (TargetingUtil.isProtectedAlly(caster, candidate, false)) return true;
        return candidate instanceof OwnableEntity owned
                && caster.getUUID().equals(owned.getOwnerUUID());
    }

    /**
     * Allies are never hostile; otherwise monsters implementing Enemy, mobs targeting the caster
     * and non-spectator players qualify.
     */
    private static boolean isHostileTo(LivingEntity caster, LivingEntity candidate) {
        if (isAlly(caster, candidate)) return false;
        if (candidate instanceof Enemy) return true;
        if (candidate instanceof Mob mob && mob.getTarget() == caster) return true;
        // Non-allied players count as hostile from the caster's perspective.
        return candidate instanceof Player pl && !pl.isSpectator();
    }

    /**
     * Skips the write and the dirty mark when the stored flag already matches; a missing key reads
     * as false.
     */
    private void setPowered(ManasSkillInstance instance, boolean powered) {
        CompoundTag tag = instance.getOrCreateTag();
        if (tag.getBoolean(poweredKey) != powered) {
            tag.putBoolean(poweredKey, powered);
            instance.markDirty();
        }
    }
}
