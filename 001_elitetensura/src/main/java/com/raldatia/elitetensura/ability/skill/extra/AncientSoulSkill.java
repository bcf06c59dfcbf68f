/*
 * Runs a single-mode toggled extra skill that drains magicules while on and keeps strength,
 * regeneration and resistance on the user and nearby allies. Toggling on or off sets a boolean in
 * the skill instance's tag through setPowered. onTick runs only while the skill is toggled. It
 * switches the skill off with a cooldown of 60 when energy runs out. Otherwise it reapplies the
 * buffs to every ally in a box around the user and counts active ticks toward mastery until the
 * skill is mastered. Forgetting the skill clears the powered flag.
 */
package com.raldatia.elitetensura.ability.skill.extra;

import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirement;
import com.raldatia.elitetensura.ability.requirement.SkillEvolutionRequirements;
import com.raldatia.elitetensura.api.util.TargetingUtil;
import com.raldatia.elitetensura.configs.ETExtraSkillConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class AncientSoulSkill extends Skill {

    /**
     * Read once at class load, so the config must already be registered. It sits above
     * acquiringRequirement because static fields initialize in textual order and the builder below
     * reads it.
     */
    private static final ETExtraSkillConfig.AncientSoul ancientSoulConfig =
            ConfigRegistry.getConfig(ETExtraSkillConfig.class).AncientSoul;

    /** State-tag key that marks Ancient Soul as active. */
    public static final String POWERED_KEY = "AncientSoul_Powered";

    /**
     * Tag key for the running count of server ticks spent active while unmastered; the toggle
     * methods never reset it.
     */
    private static final String MASTERY_TICKS_KEY = "AncientSoul_MasteryTicks";

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/extra/ancient_soul.png");
    }

    public AncientSoulSkill() {
        super(Skill.SkillType.EXTRA);
    }

    /**
     * With one mode, nextMode always returns 0 and every cost lookup sees mode 0.
     */
    @Override
    public int getModes(ManasSkillInstance instance) {
        return 1;
    }

    @Override
    public int nextMode(LivingEntity owner, ManasSkillInstance instance, int currentMode, boolean reverse) {
        return 0;
    }

    @Override
    public String getModeId(ManasSkillInstance instance, int mode) {
        return "ancient_soul.default";
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return ancientSoulConfig.mpAcquirement;
    }

    /**
     * Built once from the configured EP gate; checkAcquiringRequirement passes the player and
     * score straight to it.
     */
    private static final SkillEvolutionRequirement acquiringRequirement = SkillEvolutionRequirements.builder()
            .epGate(ancientSoulConfig.epAcquirement)
            .resetCount(25)
            .build();

    @Override
    public boolean checkAcquiringRequirement(Player player, double totalScore) {
        return acquiringRequirement.check(player, totalScore);
    }

    @Override
    public double getAuraCost(LivingEntity performer, ManasSkillInstance instance, int mode) {
        return 0;
    }

    /**
     * Returned for every mode, including mode 0, which onTick passes to the energy check.
     */
    @Override
    public double getMagiculeCost(LivingEntity performer, ManasSkillInstance instance, int mode) {
        return ancientSoulConfig.magiculeDrainPerTick;
    }

    // ── Toggle ────────────────────────────────────────────────────────────────

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity performer) {
        return true;
    }

    /**
     * Ticking follows the toggle state, so all of onTick's work stops as soon as the skill is
     * toggled off.
     */
    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity performer) {
        return instance.isToggled();
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity performer) {
        setPowered(instance, true);
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity performer) {
        setPowered(instance, false);
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity performer) {
        // Buffs, tag writes and the cooldown happen on the server only; the client tick does
        // nothing.
        if (performer.level().isClientSide) return;

        // Auto-toggle off if MP runs out
        if (EnergyHelper.isOutOfEnergy(performer, instance, 0)) {
            performer.sendSystemMessage(Component.translatable("tensura.skill.lack_magicule.toggled_off",
                    instance.getChatDisplayName(true)).withStyle(ChatFormatting.RED));
            // The early return below skips the buff and mastery steps for this tick, so no effect
            // is refreshed once energy is gone.
            instance.setToggled(false);
            instance.onToggleOff(performer);
            instance.setCoolDown(60, 0);
            return;
        }

        // Reasserts the flag every tick; setPowered writes and marks dirty only when the stored
        // value differs, so once set this changes nothing.
        setPowered(instance, true);

        // Apply buffs to allies within radius (player + protected tensura mobs)
        double radius = ancientSoulConfig.buffRadius;
        // The area is a box, not a sphere: inflate adds radius on every side. With radius 8, a
        // 0.6-wide user gives a 16.6-wide box, so allies near its corners are reached beyond 8
        // blocks.
        AABB searchBox = performer.getBoundingBox().inflate(radius);
        List<LivingEntity> nearby = performer.level().getEntitiesOfClass(LivingEntity.class, searchBox);
        for (LivingEntity ally : nearby) {
            if (isAlly(performer, ally)) {
                // Reapplying every tick restarts the full duration, so the buffs outlast the last
                // refresh by effectDurationTicks.
                applyBuffs(ally);
            }
        }

        // Count active ticks toward mastery points
        if (!isMastered(instance, performer)) {
            CompoundTag tag = instance.getOrCreateTag();
            // A missing key reads as 0, so the first active tick stores 1.
            int ticks = tag.getInt(MASTERY_TICKS_KEY) + 1;
            // With an activate time of 200, points are added at counts 200, 400 and so on. The
            // configured value must be non-zero, since modulo by zero throws.
            if (ticks % BASE_CONFIG.Mastery.masteryActivateTime == 0) {
                instance.addMasteryPoint(performer);
            }
            tag.putInt(MASTERY_TICKS_KEY, ticks);
            instance.markDirty();
        }
    }

    @Override
    public void onForgetSkill(ManasSkillInstance instance, LivingEntity entity) {
        super.onForgetSkill(instance, entity);
        setPowered(instance, false);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private void applyBuffs(LivingEntity target) {
        // All three effects share one duration; the flags make them non-ambient, hide particles
        // and show the icon.
        int dur = ancientSoulConfig.effectDurationTicks;
        target.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST,
                dur, ancientSoulConfig.strengthAmplifier, false, false, true));
        target.addEffect(new MobEffectInstance(MobEffects.REGENERATION,
                dur, ancientSoulConfig.regenAmplifier, false, false, true));
        target.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE,
                dur, ancientSoulConfig.resistanceAmplifier, false, false, true));
    }

    /**
     * Checks run in order and the first match wins; the user counts as its own ally, so the
     * performer is buffed too.
     */
    private static boolean isAlly(LivingEntity owner, LivingEntity other) {
        if (other == owner) return true;                                          // self always
        if (owner.isAlliedTo(other)) return true;                                 // same team / vanilla alliance
        if (TargetingUtil.isProtectedAlly(owner, other, false)) return true;      // protected allies
        return other instanceof OwnableEntity ownable
                && owner.getUUID().equals(ownable.getOwnerUUID());                // owned pets
    }

    /**
     * Guarding the write keeps markDirty from firing every tick when onTick reasserts the same
     * value.
     */
    private void setPowered(ManasSkillInstance instance, boolean active) {
        CompoundTag tag = instance.getOrCreateTag();
        if (tag.getBoolean(POWERED_KEY) != active) {
            tag.putBoolean(POWERED_KEY, active);
            instance.markDirty();
        }
    }
}
