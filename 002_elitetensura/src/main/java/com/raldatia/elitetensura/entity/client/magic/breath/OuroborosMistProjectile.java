/*
 * Implements a mist projectile built on Tensura's GluttonyMistProjectile and uses the parent's
 * devour helpers, MP cost and skill. When it hits an entity it either devours a projectile (in
 * consume mode) or deals 100 damage through a devour damage source. A successful hit on a living
 * target with a living owner triggers an MP drain, then one of two outcomes. If the target
 * survives, there is a chance to copy skills and corrosion is added. If the target dies, the owner
 * takes all of its devourable skills, part of its EP and nearby dropped items. canDevour filters
 * the candidates that devourRandomSkill draws from.
 */
package com.raldatia.elitetensura.entity.client.magic.breath;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.entity.magic.breath.GluttonyMistProjectile;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;
import com.raldatia.elitetensura.registry.entity.EliteTensuraEnitity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;

public class OuroborosMistProjectile extends GluttonyMistProjectile {
    /**
     * Every instance, whichever constructor creates it, passes true to m_20242_ here.
     */
    public OuroborosMistProjectile(EntityType type, Level world){
        super(type, world);
        this.m_20242_(true);
    }
    /**
     * Delegates to the type constructor with the registered OUROBOROS_MIST type, then passes the
     * owner to m_5602_.
     */
    public OuroborosMistProjectile(Level level, LivingEntity owner) {
        this(EliteTensuraEnitity.OUROBOROS_MIST.get(), level);
        m_5602_(owner);
    }

    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        // All effects sit inside this check, so the branch where m_5776_ returns true does
        // nothing.
        if(!this.f_19853_.m_5776_()) {
            Entity target = hitResult.m_82443_();
            // Outside consume mode a projectile is not LivingEntity, so it reaches the return
            // below and is left alone.
            if (this.isConsumeProjectile() && target instanceof Projectile proj) {
                this.devourProjectile(proj);
            } else {
                if (!target.m_6084_() || !(target instanceof LivingEntity livingTarget)) return;
                if(target instanceof Player player) {
                    // A player whose abilities have f_35934_ set is skipped entirely.
                    if (player.m_150110_().f_35934_) return;
                }
                // The generic DEVOURED source is used when there is no living owner; otherwise the
                // source names the owner.
                DamageSource source = TensuraDamageSources.DEVOURED;
                Entity owner = this.m_37282_();
                if (owner instanceof LivingEntity opponent) {
                    source = TensuraDamageSources.devour(opponent);
                }

                // The source carries the MP cost and skill before a flat 100 damage is dealt.
                // Every follow-up effect requires this call to return true.
                if (target.m_6469_(DamageSourceHelper.addSkillAndCost(source, (double)this.getMpCost(), this.getSkill()), 100.0F)) {
                    // The owner is read again; a missing or non-living owner skips all follow-ups
                    // even though damage was dealt.
                    owner = this.m_37282_();
                    if (owner instanceof LivingEntity livingOwner) {
                        // Types tagged NO_SKILL_PLUNDER skip the 2000 MP drain.
                        if (!livingTarget.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_SKILL_PLUNDER)) {
                            SkillHelper.drainMP(livingTarget, livingOwner, 2000.0, false);
                        }

                        if (livingTarget.m_6084_()) {
                            // A float from the target's own random source must fall below 0.3F to
                            // start skill copying.
                            if (livingTarget.m_217043_().m_188501_() < 0.3F) {
                                this.devourRandomSkill(livingTarget, livingOwner);
                            }

                            // Corrosion is applied with the values 100 and 1 on every surviving
                            // hit, whether or not the skill roll passed.
                            SkillHelper.checkThenAddEffectSource(livingTarget, livingOwner, (MobEffect) TensuraMobEffects.CORROSION.get(), 100, 1, false, false, true, true);
                        } else {
                            // This branch runs when the hit left the target failing m_6084_. Its
                            // devourable skills and a 0.8 EP factor go to the owner.
                            this.devourAllSkills(livingTarget, livingOwner);
                            this.devourEP(livingTarget, livingOwner, 0.8F);
                            if (livingOwner instanceof Player player) {
                                // Only player owners collect loot, gathered from a 2.0 by 2.0 by
                                // 2.0 box built around the target's position.
                                List<ItemEntity> nearbyItems = livingOwner.f_19853_.m_45976_(ItemEntity.class, AABB.m_165882_(livingTarget.m_20182_(), 2.0, 2.0, 2.0));
                                Iterator itemIterator = nearbyItems.iterator();

                                while(itemIterator.hasNext()) {
                                    ItemEntity ie = (ItemEntity)itemIterator.next();
                                    // Spatial storage is tried first, then m_36356_. If either
                                    // accepts the stack the entity gets m_146870_; otherwise
                                    // m_20219_ is called with the owner's position.
                                    if (this.addItemToSpatialStorage(player, ie.m_32055_())) {
                                        ie.m_146870_();
                                    } else if (player.m_36356_(ie.m_32055_())) {
                                        ie.m_146870_();
                                    } else {
                                        ie.m_20219_(livingOwner.m_20182_());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The loop runs for i from 0 to 6 inclusive, so at most seven random picks are made. It stops
     * early once no candidates remain.
     */
    protected void devourRandomSkill(LivingEntity target, LivingEntity owner) {
        if (!target.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_SKILL_PLUNDER)) {
            // Wrapped in an ArrayList because Stream.toList returns an unmodifiable list and picks
            // are removed below.
            List<ManasSkillInstance> skills = new ArrayList(SkillAPI.getSkillsFrom(target).getLearnedSkills().stream().filter(this::canDevour).toList());

            for(int i = 0; i <= 6; ++i) {
                if (skills.isEmpty()) {
                    return;
                }

                ManasSkillInstance instance = (ManasSkillInstance)skills.get(target.m_217043_().m_188503_(skills.size()));
                ManasSkill skill = instance.getSkill();
                // On success a player owner gets a gold chat line with the skill name. A sound
                // plays at the owner's coordinates with a null player argument.
                if (SkillUtils.learnSkill(owner, skill, this.getSkill().getRemoveTime())) {
                    if (owner instanceof Player player) {
                        player.m_5661_(Component.m_237110_("tensura.skill.acquire", new Object[]{skill.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }

                    owner.m_9236_().m_6263_((Player)null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }

                // Removing the pick even when learning failed means no skill is drawn twice.
                skills.remove(instance);
            }

        }
    }

    /**
     * Rejects temporary skills, negative mastery and anything that is not a Tensura Skill. Of
     * Skill types, only UNIQUE, INTRINSIC, COMMON, EXTRA and RESISTANCE pass.
     */
    protected boolean canDevour(ManasSkillInstance instance) {
        if (!(instance.isTemporarySkill() || instance.getMastery() < 0)) {
            ManasSkill skill = instance.getSkill();
            if (!(skill instanceof Skill)) {
                return false;
            } else {
                Skill devouredSkill = (Skill)skill;
                return devouredSkill.getType().equals(Skill.SkillType.UNIQUE) || devouredSkill.getType().equals(Skill.SkillType.INTRINSIC) || devouredSkill.getType().equals(Skill.SkillType.COMMON) || devouredSkill.getType().equals(Skill.SkillType.EXTRA) || devouredSkill.getType().equals(Skill.SkillType.RESISTANCE);
            }
        } else {
            return false;
        }
    }
}
