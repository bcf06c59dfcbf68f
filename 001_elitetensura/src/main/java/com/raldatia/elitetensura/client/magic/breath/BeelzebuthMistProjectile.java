/*
 * A mist projectile whose devouring drains a living target's magicule energy. A target that
 * survives the drain may lose a few skills and is given corrosion. A target killed by it loses
 * more skills and its EP, and a player user collects the item drops around it. Every tuning value
 * comes from the Beelzebuth skill config. Skills pass through canDevour and then the skill-plunder
 * event, which can veto or replace each one before the user learns it.
 */
package com.raldatia.elitetensura.client.magic.breath;

import com.raldatia.elitetensura.ability.skill.ultimate.BeelzebuthSkill;
import com.raldatia.elitetensura.api.util.TargetingUtil;
import com.raldatia.elitetensura.configs.ETUltimateSkillConfig;
import com.raldatia.elitetensura.damage.DamageTypes;
import com.raldatia.elitetensura.registry.entitiy.ETEntities;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.data.TensuraEntityTags;
import io.github.manasmods.tensura.data.TensuraSkillTags;
import io.github.manasmods.tensura.effect.template.TensuraMobEffect;
import io.github.manasmods.tensura.entity.magic.beam.GluttonyMistProjectile;
import io.github.manasmods.tensura.event.TensuraSkillEvents;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.manasmods.tensura.util.EnergyHelper;
import io.github.manasmods.tensura.world.TensuraGameRules;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Beelzebuth's mist: a Gluttony mist whose devouring ({@link #devourTarget})
 * follows the Beelzebuth skill config.
 */
public class BeelzebuthMistProjectile extends GluttonyMistProjectile {

    public BeelzebuthMistProjectile(EntityType<? extends GluttonyMistProjectile> type, Level level) {
        super(type, level);
        // The mist moves without being pulled down by gravity.
        this.setNoGravity(true);
    }

    public BeelzebuthMistProjectile(Level level, LivingEntity user) {
        this(ETEntities.beelzebuthMist.get(), level);
        this.setOwner(user);
    }

    /** Devours the target: energy drain, then skill plunder and corrosion, or rewards if it died. */
    @Override
    protected void devourTarget(LivingEntity target, LivingEntity user) {
        ETUltimateSkillConfig.BeelzebuthSkill config = BeelzebuthSkill.config;
        // Allies protected under the friendly-fire setting are skipped entirely, with no drain,
        // effect or plunder.
        if (TargetingUtil.isProtectedAlly(user, target, config.friendlyFire)) return;
        //Drain energy first; the branches below depend on whether the target survived it.
        if (!target.getType().is(TensuraEntityTags.NO_ENERGY_DRAIN)) {
            EnergyHelper.drainEnergy(target, user, config.predationEPDrain,
                    false, EnergyHelper.DrainType.MAGICULE, EnergyHelper.GainType.NORMAL);
        }
        // Checked after the drain, so a drain that kills the target sends it to the reward branch
        // below.
        if (target.isAlive()) {
            //Chance (in percent) to plunder skills from a living target.
            if (target.getRandom().nextFloat() < config.predationSkillChance / 100.0f) {
                // A config chance of 25 passes for rolls in [0, 0.25), about one hit in four.
                this.devourRandomSkill(target, user, config.predationSkillNumber);
            }
            // Amplifiers are zero-based, so a configured level of 1 becomes amplifier 0; the
            // source skill is null when the mist carries no skill instance.
            TensuraMobEffect.addEffect(target, new MobEffectInstance(
                    TensuraMobEffects.getReference(TensuraMobEffects.CORROSION),
                    config.predationCorrosionDuration, config.predationCorrosionLevel - 1,
                    true, false, true), user, this.getSkill() != null ? this.getSkill().getSkill() : null, this.getMode());
        } else {
            //Killed: plunder extra skills and EP, then collect the drops for a player user.
            this.devourRandomSkill(target, user, config.predationSkillNumber + 2);
            this.devourEP(target, user, config.predationEPSteal);
            if (user instanceof Player player) {
                // Drops inside a 2-block cube centred on the target are gathered, trying spatial
                // storage first and then the inventory; an item is discarded only after one of
                // them accepts it.
                for (ItemEntity drop : user.level().getEntitiesOfClass(ItemEntity.class,
                        AABB.ofSize(target.position(), 2.0, 2.0, 2.0))) {
                    if (this.addItemToSpatialStorage(player, drop.getItem())) {
                        drop.discard();
                    } else if (player.addItem(drop.getItem())) {
                        drop.discard();
                    } else {
                        //No room: move the item to the player.
                        drop.teleportTo(player.position().x(), player.position().y(), player.position().z());
                    }
                }
            }
        }
    }

    /** Plunders up to {@code number} random devourable skills from the target. */
    protected void devourRandomSkill(LivingEntity target, LivingEntity user, int number) {
        if (target.getType().is(TensuraEntityTags.NO_SKILL_PLUNDER)) return;
        // Copied into a mutable list so learned skills can be removed from the pool; a copy chance
        // of 0 keeps every magic skill out.
        List<ManasSkillInstance> validSkills = new ArrayList<>(SkillAPI.getSkillsFrom(target).getLearnedSkills().stream().filter((instance) -> canDevour(instance, 0.0F)).toList());

        if (validSkills.isEmpty()) return;

        // Each iteration is one attempt, and a vetoed or failed learn still uses it up while the
        // skill stays in the pool to be picked again. With number 3 and one valid skill, the first
        // success empties the list and the next pass returns.
        for (int i = 0; i < number; i++) {
            if (validSkills.isEmpty()) return;
            ManasSkillInstance instance = validSkills.get(target.getRandom().nextInt(validSkills.size()));
            Changeable<ManasSkill> skill = Changeable.of(instance.getSkill());
            // getSkill() is non-null here, because canDevour rejects every instance when the mist
            // has no skill, so the list was empty and the method already returned. The user learns
            // the skill from the Changeable, which an event listener may have replaced.
            if (!TensuraSkillEvents.SKILL_PLUNDER.invoker().plunder(target, user, false, skill).isFalse() && SkillHelper.learnSkill(user, skill.get(), getSkill().getRemoveTime()))  {
                user.level().playSound(null, user.getX(), user.getY(), user.getZ(), SoundEvents.PLAYER_LEVELUP, TensuraSkill.ABILITY_SOUND, 1.0F, 1.0F);
                // The original instance is removed even when the learned skill was swapped by the
                // event.
                validSkills.remove(instance);
            }
        }
    }

    /**
     * Checks run in order, so temporary, negative-mastery and no-plundering skills are refused
     * before any tag-based allowance.
     */
    @Override
    protected boolean canDevour(ManasSkillInstance instance, float copyChance) {
        if (instance.isTemporarySkill() || instance.getMastery() < 0) return false;
        else if (instance.is(TensuraSkillTags.NO_PLUNDERING)) return false;
        else {
            ManasSkill skill = this.getSkill() != null ? this.getSkill().getSkill() : null;
            if (instance.getSkill() == skill || skill == null) return false; //Never devour the mist's own skill
            //Always allow plundering BATTLEWILL skills
            if (instance.is(TensuraSkillTags.BATTLEWILL)) return true;
            // Magic skills go to the final branch. They pass only when copyChance is positive, the
            // magic is copiable and a roll of at most copyChance succeeds, so 0.3 accepts rolls up
            // to 0.3.
            if (!instance.is(TensuraSkillTags.MAGIC)) {
                if (!instance.is(TensuraSkillTags.SKILLS)) return false;
                //Special cases for a main (non-sub) skill instance
                if (!this.getSkill().isSubInstance()) {
                    // Only a main instance of Predator may take Starved.
                    if (skill == UniqueSkills.PREDATOR.get() && instance.getSkill() == UniqueSkills.STARVED.get()) return true;
                    //Allow Degenerate Embryo to be plundered in Rimuru Mode
                    if (instance.getSkill() == UniqueSkills.DEGENERATE.get() && this.level().getGameRules().getBoolean(TensuraGameRules.RIMURU_MODE)) return true;
                }
                return !instance.is(TensuraSkillTags.ULTIMATE_SKILLS); //Ultimate skills are never devoured
            } else return copyChance > 0 && instance.is(TensuraSkillTags.COPIABLE_MAGIC) && this.getRandom().nextFloat() <= copyChance;
        }
    }

    /**
     * Tries every eligible skill once, using the configured magic copy chance so copiable magic
     * can also be taken.
     */
    protected void devourAllSkills(LivingEntity target, LivingEntity user) {
        if (target.getType().is(TensuraEntityTags.NO_SKILL_PLUNDER)) return;
        List<ManasSkillInstance> validSkills = SkillAPI.getSkillsFrom(target).getLearnedSkills().stream().filter((instance) -> this.canDevour(instance, BeelzebuthSkill.config.predationMagicCopyChance)).toList();
        if (validSkills.isEmpty()) return;
        int uniqueLimit = BeelzebuthSkill.config.predationUniqueDevourLimit;
        int uniqueTaken = 0;
        for (ManasSkillInstance instance : validSkills) {
            if (instance.isTemporarySkill() || instance.getMastery() < 0.0) continue;
            boolean isUnique = instance.is(TensuraSkillTags.UNIQUE_SKILLS);
            if (isUnique) {
                // Only successful learns count toward the limit, and unique skills the user
                // already has are skipped. With a limit of 1 and two new unique skills, the first
                // one learned uses the limit and the second is passed over.
                if (uniqueTaken >= uniqueLimit) continue;
                if (SkillAPI.getSkillsFrom(user).getSkill(instance.getSkill()).isPresent()) continue;
            }
            Changeable<ManasSkill> skill = Changeable.of(instance.getSkill());
            if (!TensuraSkillEvents.SKILL_PLUNDER.invoker().plunder(target, user, false, skill).isFalse() && SkillHelper.learnSkill(user, skill.get(), getSkill().getRemoveTime())) {
                user.level().playSound(null, user.getX(), user.getY(), user.getZ(), SoundEvents.PLAYER_LEVELUP, TensuraSkill.ABILITY_SOUND, 1.0F, 1.0F);
                if (isUnique) uniqueTaken++;
            }
        }
    }

    @Override
    public ResourceKey getDamageType() {
        // Damage dealt by this mist uses the EATER type.
        return DamageTypes.EATER;
    }
}
