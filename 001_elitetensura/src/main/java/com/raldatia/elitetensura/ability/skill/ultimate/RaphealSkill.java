/*
 * Implements an ultimate skill with five press modes: analyzing a target, copying a skill from a
 * magic projectile or an analyzed creature, a prediction toggle, a barrier toggle, and a workshop
 * that opens crafting, storage and enchanting menus. Nearly all state lives in the skill
 * instance's CompoundTag as game-time deadlines, and each write to it is followed by
 * instance.markDirty(). Analysis records written by Analyze gate the other features: reverse
 * engineering, the prediction dodge and critical hit, the barrier's stronger reduction, counsel
 * proposals and isArsMagnaActive. onTick finishes copy channels, pays barrier upkeep and raises
 * counsel proposals. onPressed accepts a pending proposal before running any mode action.
 */
package com.raldatia.elitetensura.ability.skill.ultimate;

import com.raldatia.elitetensura.configs.ETUltimateSkillConfig;
import com.raldatia.elitetensura.registry.skill.AllSkills;
import com.raldatia.elitetensura.utils.Refs;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.ability.skill.extra.ThoughtAccelerationSkill;
import io.github.manasmods.tensura.ability.subclass.IRefining;
import io.github.manasmods.tensura.ability.subclass.IRepeatCrafting;
import io.github.manasmods.tensura.ability.subclass.IResearcherEnchanter;
import io.github.manasmods.tensura.ability.subclass.ISpatialStorage;
import io.github.manasmods.tensura.ability.subclass.ISynthesisSeparation;
import io.github.manasmods.tensura.data.TensuraSkillTags;
import io.github.manasmods.tensura.data.TensuraTags;
import io.github.manasmods.tensura.entity.TensuraProjectile;
import io.github.manasmods.tensura.event.TensuraSkillEvents;
import io.github.manasmods.tensura.menu.ResearcherEnchantingMenu;
import io.github.manasmods.tensura.menu.ResearcherStorageMenu;
import io.github.manasmods.tensura.menu.UncraftingMenu;
import io.github.manasmods.tensura.menu.container.SpatialStorageContainer;
import io.github.manasmods.tensura.network.s2c.OpenDegenerateMenuPayload;
import io.github.manasmods.tensura.network.s2c.OpenSpatialStorageMenuPayload;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.attribute.TensuraGlobalAttributeIds;
import io.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.player.ITensuraPlayer;
import io.github.manasmods.tensura.util.AttributeHelper;
import io.github.manasmods.tensura.util.EnergyHelper;
import io.github.manasmods.tensura.util.ObjectSelectionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.jetbrains.annotations.NotNull;

public class RaphealSkill extends Skill implements IRefining, IRepeatCrafting, IResearcherEnchanter, ISpatialStorage, ISynthesisSeparation {
    /**
     * Read once when the class loads and shared by every instance, including the static
     * isArsMagnaActive.
     */
    private static final ETUltimateSkillConfig.RaphealSkill skillConfig = ConfigRegistry.getConfig(ETUltimateSkillConfig.class).RaphealSkill;
    @Override
    public ResourceLocation getSkillIcon() {
        // Icon texture shown for this skill.
        return ResourceLocation.fromNamespaceAndPath("elitetensura","textures/skill/ultimate/raphealskill.png");
    }
    /**
     * Used as the modifier id for the learning and mastery gain modifiers and for
     * ThoughtAccelerationSkill, so that onToggleOff removes exactly what onToggleOn added.
     */
    protected static final ResourceLocation SKILL_ID = ResourceLocation.fromNamespaceAndPath("elitetensura","raphealskill");


    //#region Mode index
    private static final int ANALYZE = 0;
    /**
     * Mode indices. getModeId, getMagiculeCost and onPressed all switch on these values, and
     * nextMode cycles through 0..getModes()-1.
     */
    private static final int REVERSE_ENGINEER = 1;
    private static final int PREDICTION = 2;
    private static final int BARRIER = 3;
    private static final int WORKSHOP = 4;
    //#endregion

    //#region State keys (per-instance CompoundTag)
    /** CompoundTag: uuid -> gametime expiry of last analysis. */
    private static final String ANALYZED_KEY = "Raphael_Analyzed";
    /**
     * Boolean flags in the instance tag for whether prediction and barrier are currently on.
     */
    private static final String PREDICTION_ON_KEY = "Raphael_PredictionOn";
    private static final String BARRIER_ON_KEY = "Raphael_BarrierOn";
    /**
     * Game times before which the prediction dodge and the prediction critical hit cannot fire
     * again.
     */
    private static final String NEGATE_READY_KEY = "Raphael_NegateReady";
    private static final String CRIT_READY_KEY = "Raphael_CritReady";
    /**
     * UUID string of the creature being reverse engineered, or the empty string when no channel is
     * running, paired with the game tick at which the channel completes.
     */
    private static final String OBSERVE_TARGET_KEY = "Raphael_ObserveTarget";
    private static final String OBSERVE_END_KEY = "Raphael_ObserveEnd";
    /**
     * The pending proposal kind (BARRIER_KIND or PREDICTION_KIND), or the empty string when there
     * is none, plus the game tick at which it lapses.
     */
    private static final String PROPOSAL_KEY = "Raphael_Proposal";
    private static final String PROPOSAL_EXPIRE_KEY = "Raphael_ProposalExpire";
    /** CompoundTag: proposal kind -> gametime when that kind may be proposed again. */
    private static final String COUNSEL_COOLDOWN_KEY = "Raphael_CounselCD";
    /**
     * Game tick when emergency defense may trigger again, and the selected workshop submodality
     * (0..5).
     */
    private static final String EMERGENCY_COOLDOWN_KEY = "Raphael_EmergencyCD";
    private static final String WORKSHOP_INDEX_KEY = "Raphael_WorkshopIndex";
    //#endregion

    private static final String BARRIER_KIND = "barrier";
    /**
     * Proposal kinds; each is stored in PROPOSAL_KEY and is also a key inside the
     * COUNSEL_COOLDOWN_KEY compound.
     */
    private static final String PREDICTION_KIND = "prediction";

    public RaphealSkill() {
        // Registers the skill with the ULTIMATE skill type.
        super(SkillType.ULTIMATE);
    }

    //#region Acquiring
    @Override
    public double getDefaultAcquiringMagiculeCost() {
        // Acquiring costs no magicules by default.
        return 0;
    }

    @Override
    public boolean checkAcquiringRequirement(Player player, double magiculeCost) {
        // Acquisition is decided by Refs.hasEvoSkills with the Great Sage and Godly Craftsman
        // unique skills, the magicule cost and the config's IsEnabled flag.
        return Refs.hasEvoSkills(player, List.of(UniqueSkills.GREAT_SAGE.get(), UniqueSkills.GODLY_CRAFTSMAN.get()), magiculeCost, skillConfig.IsEnabled);
    }
    //#endregion

    //#region Skill related

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        // Toggling is allowed once mastery is non-negative.
        return instance.getMastery() >= 0;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Ticks always run, not only while toggled, so copy channels, barrier upkeep and proposal
        // expiry keep working when the skill is off.
        return true;
    }

    @Override
    protected boolean canActivateInRaceLimit(ManasSkillInstance instance, int mode) {
        // Under the race limit, only mode 0 (Analyze) may be activated.
        return mode == 0;
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        // Toggling on multiplies chant speed, enables thought acceleration and adds flat learning
        // and mastery gain bonuses.
        AttributeHelper.multiplyChantSpeed(entity, skillConfig.chantSpeed);
        ThoughtAccelerationSkill.onToggle(instance, entity, SKILL_ID, true);

        // addOrReplacePermanentModifier keyed by SKILL_ID replaces any earlier copy, so toggling
        // on twice does not stack the bonus.
        var learnGain = entity.getAttribute(TensuraAttributes.ABILITY_LEARNING_GAIN);
        if (learnGain != null)
            learnGain.addOrReplacePermanentModifier(new AttributeModifier(SKILL_ID, skillConfig.learningPoint, AttributeModifier.Operation.ADD_VALUE));

        var masteryGain = entity.getAttribute(TensuraAttributes.ABILITY_MASTERY_GAIN);
        if (masteryGain != null)
            masteryGain.addOrReplacePermanentModifier(new AttributeModifier(SKILL_ID, skillConfig.masteryPoint, AttributeModifier.Operation.ADD_VALUE));
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        // Undoes onToggleOn with the same chant speed value and the same SKILL_ID modifier ids.
        AttributeHelper.removeChantSpeed(entity, skillConfig.chantSpeed);
        ThoughtAccelerationSkill.onToggle(instance, entity, SKILL_ID, false);

        var learnGain = entity.getAttribute(TensuraAttributes.ABILITY_LEARNING_GAIN);
        if (learnGain != null)
            learnGain.removeModifier(SKILL_ID);

        var masteryGain = entity.getAttribute(TensuraAttributes.ABILITY_MASTERY_GAIN);
        if (masteryGain != null)
            masteryGain.removeModifier(SKILL_ID);
    }


    @Override
    public int getModes(ManasSkillInstance instance) {
        // Five modes, ANALYZE through WORKSHOP.
        return 5;
    }

    @Override
    public int nextMode(LivingEntity entity, ManasSkillInstance instance, int currentMode, boolean reverse) {
        // Wraps in both directions. With 5 modes maxModes is 4, so forward from 4 gives 0 and
        // reverse from 0 gives 4.
        int maxModes = this.getModes(instance) - 1;
        if (reverse)
            return currentMode == 0 ? maxModes : currentMode - 1;

        return currentMode == maxModes ? 0 : currentMode + 1;
    }

    @Override
    public String getModeId(ManasSkillInstance instance, int mode) {
        // Maps each mode to its translation id; unknown indices fall back to the parent class.
        return switch (mode) {
            case ANALYZE -> "raphealskill.analyze";
            case REVERSE_ENGINEER -> "raphealskill.reverse_engineer";
            case PREDICTION -> "raphealskill.prediction";
            case BARRIER -> "raphealskill.barrier";
            case WORKSHOP -> "raphealskill.workshop";
            default -> super.getModeId(instance, mode);
        };
    }

    @Override
    public double getMagiculeCost(LivingEntity entity, ManasSkillInstance instance, int mode) {
        // Per-mode magicule costs taken from config; WORKSHOP and any other index cost 0.
        return switch (mode) {
            case ANALYZE -> skillConfig.analyzeMagiculeCost;
            case REVERSE_ENGINEER -> skillConfig.reverseEngineerMagiculeCost;
            case PREDICTION -> skillConfig.predictionNegateMagiculeCost;
            // Priced as five seconds of upkeep because onTick checks barrier energy only every 100
            // ticks. For example, 10 per second makes each check cost 50.
            case BARRIER -> skillConfig.barrierUpkeepMagiculePerSecond * 5;
            default -> 0;
        };
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int pressType, int mode) {
        // Creates the tag if absent, so the handlers below can always write to it.
        var tag = instance.getOrCreateTag();
        long gameTime = entity.level().getGameTime();

        // Any mode press also accepts a pending talent proposal.
        if (tryAcceptProposal(instance, entity, tag, gameTime)) return;

        // Prediction and barrier toggles skip cooldown and energy checks; Analyze and Reverse
        // Engineer perform their own.
        switch (mode) {
            case ANALYZE -> analyzeTarget(instance, entity, tag, gameTime, mode);
            case REVERSE_ENGINEER -> reverseEngineerTarget(instance, entity, tag, gameTime, mode);
            case PREDICTION -> togglePrediction(instance, entity, tag);
            case BARRIER -> toggleBarrier(instance, entity, tag);
            case WORKSHOP -> useWorkshop(instance, entity, tag);
        }
    }
    //#endregion

    //#region Mode 0 - Analyze

    /**
     * Aim at a living entity to print its analysis in chat. Records the scanned
     * entity for a while so other modes may target it.
     */
    private void analyzeTarget(ManasSkillInstance instance, LivingEntity entity, CompoundTag tag, long gameTime, int mode) {
        // Only server players can analyze, since results are sent as chat messages.
        if (!(entity instanceof ServerPlayer player)) return;

        // Sneaking cycles the Analysis-Mode area scan instead of analyzing a target.
        if (player.isShiftKeyDown()) {
            // Four-step cycle: attributes absent, then added with analysis mode 1; mode 1 goes to
            // 2; mode 2 goes to 0; mode 0 removes the attributes.
            ITensuraPlayer tensuraPlayer = TensuraStorages.getPlayerDataFrom(player);
            AttributeInstance analysisLevelAtt = player.getAttribute(TensuraAttributes.ANALYSIS_LEVEL);
            if (analysisLevelAtt == null || !analysisLevelAtt.hasModifier(TensuraGlobalAttributeIds.ANALYSIS)) {
                // Mastery selects the higher analysis level and radius from config.
                var analysisLevel = instance.isMastered(entity) ? skillConfig.analysisLevelMastered : skillConfig.analysisLevel;
                var analysisRange = instance.isMastered(entity) ? skillConfig.analysisRadiusMastered : skillConfig.analysisRadius;
                AttributeHelper.addAnalysisAttributes(player, analysisLevel, analysisRange);
                tensuraPlayer.setAnalysisMode(1);
                player.displayClientMessage(counselMessage("tensura.skill.analytical.analyzing_mode.entity"), true);
            } else {
                switch (tensuraPlayer.getAnalysisMode()) {
                    case 1 -> { tensuraPlayer.setAnalysisMode(2); player.displayClientMessage(counselMessage("tensura.skill.analytical.analyzing_mode.block"), true); }
                    case 2 -> { tensuraPlayer.setAnalysisMode(0); player.displayClientMessage(counselMessage("tensura.skill.analytical.analyzing_mode.both"), true); }
                    default -> { AttributeHelper.removeAnalysisAttributes(player, true, true, false); player.displayClientMessage(counselMessage("elitetensura.skill.raphealskill.analyze.appraisal_off"), true); }
                }
            }
            // Player data changed in every branch, so it is marked dirty once here.
            tensuraPlayer.markDirty();
            player.playNotifySound(TensuraSoundEvents.GENERIC_CAST.get(), SoundSource.PLAYERS, 1, 1.0f);
            return;
        }

        // Analysis targets living entities within the same copyRange that reverse engineering
        // uses.
        LivingEntity target = ObjectSelectionHelper.getTargetingEntity(entity, skillConfig.copyRange, false);
        if (target == null || !target.isAlive()) {
            player.displayClientMessage(counselMessage("elitetensura.skill.raphealskill.analyze.no_target"), true);
            return;
        }

        // Cooldown and energy are checked only after a valid target is found, so a press with no
        // target stops before these checks.
        if (instance.onCoolDown(mode)) return;
        if (EnergyHelper.isOutOfEnergy(entity, instance, mode)) return;

        // Records the target as analyzed until gameTime + analysisDurationSeconds × 20 ticks,
        // which unlocks the other modes against it.
        recordAnalysis(tag, target.getUUID(), gameTime);
        instance.markDirty();
        instance.addMasteryPoint(entity);
        // The swing is forced on the main hand for visual feedback.
        entity.swing(InteractionHand.MAIN_HAND, true);

        player.playNotifySound(TensuraSoundEvents.GENERIC_CAST.get(), SoundSource.PLAYERS, 1, 1.3f);

        // Stat sheet of the target.
        IExistence campEP = TensuraStorages.getExistenceFrom(target);
        // The report goes to chat as a header followed by indented lines.
        player.sendSystemMessage(counselMessage("elitetensura.skill.raphealskill.analyze.header", target.getDisplayName()));
        // Health uses one decimal (e.g. 17.5 / 20.0); max EP, magicule and aura are rounded to
        // whole numbers.
        player.sendSystemMessage(indentedMessage("elitetensura.skill.raphealskill.analyze.vitals",
                String.format("%.1f", target.getHealth()), String.format("%.1f", target.getMaxHealth()),
                String.format("%.0f", EnergyHelper.getMaxEP(target))));
        player.sendSystemMessage(indentedMessage("elitetensura.skill.raphealskill.analyze.energy",
                String.format("%.0f", campEP.getMagicule()), String.format("%.0f", campEP.getAura())));

        // Lists up to 8 of the target's learned skills.
        List<ManasSkillInstance> skills = SkillAPI.getSkillsFrom(target).getLearnedSkills().stream().toList();
        // Builds a comma-separated list from the first 8 skills only.
        MutableComponent skillList = Component.empty();
        int shown = 0;
        for (ManasSkillInstance skill : skills) {
            if (shown >= 8) break;
            // A separator is added before every entry except the first.
            if (shown > 0) skillList.append(Component.literal(", ").withStyle(ChatFormatting.DARK_GRAY));
            skillList.append(skill.getChatDisplayName(true));
            shown++;
        }
        // The count is the full total. With 11 learned skills the line says 11 but lists 8.
        player.sendSystemMessage(indentedMessage("elitetensura.skill.raphealskill.analyze.skills", String.valueOf(skills.size())).append(skillList));

        // The false flag sends this to chat rather than the action bar, so the mark duration stays
        // visible.
        player.displayClientMessage(counselMessage("elitetensura.skill.raphealskill.analyze.marked", target.getDisplayName(),
                String.valueOf(skillConfig.analysisDurationSeconds)), false);
    }
    //#endregion

    //#region Mode 1 - Reverse Engineer

    private void reverseEngineerTarget(ManasSkillInstance instance, LivingEntity entity, CompoundTag tag, long gameTime, int mode) {
        // Pressing again cancels an in-progress channel.
        if (!tag.getString(OBSERVE_TARGET_KEY).isEmpty()) {
            // Cancelling sets no cooldown and returns before any projectile or target lookup.
            clearObservation(tag);
            instance.markDirty();
            sendActionMessage(entity, counselMessage("elitetensura.skill.raphealskill.reverse.cancelled"), true);
            return;
        }

        // A single cooldown covers both the projectile copy and the channel start.
        if (instance.onCoolDown(mode)) return;

        // 1) A magic projectile: Magic Copy (mastery >= 0).
        TensuraProjectile projectile = ObjectSelectionHelper.getTargetingEntity(TensuraProjectile.class, entity, skillConfig.copyRangeMagic, 0.5, true, true, false);
        // A targeted projectile takes priority; the living-target path runs only when none is
        // found.
        if (projectile != null && projectile.isAlive()) {
            ManasSkillInstance skillInstance = projectile.getSkill();
            // A projectile with no skill, a negative-mastery skill or a skill not tagged
            // COPIABLE_MAGIC fails with the failure cooldown.
            if (skillInstance == null || skillInstance.getMastery() < 0 || !skillInstance.is(TensuraSkillTags.COPIABLE_MAGIC)) {
                sendActionMessage(entity, Component.translatable("tensura.ability.activation_failed").withStyle(ChatFormatting.RED), false);
                playCastSound(entity, true);
                instance.setCoolDown(skillConfig.copyCooldownFail, mode);
                return;
            }
            // Energy is checked only after the projectile has passed validation.
            if (EnergyHelper.isOutOfEnergy(entity, instance, mode)) return;

            entity.swing(InteractionHand.MAIN_HAND, true);
            // Fire the plunder event; a listener may cancel the copy.
            Changeable<ManasSkill> changeable = Changeable.of(skillInstance.getSkill());
            var event = TensuraSkillEvents.SKILL_PLUNDER.invoker().plunder(projectile.getOwner(), entity, false, changeable);
            // A vetoed plunder returns without a cooldown or mastery point.
            if (event.isFalse()) return;
            instance.addMasteryPoint(entity);
            // The copied skill is learned with this instance's remove time; if learning fails, the
            // failure cooldown applies instead.
            if (SkillHelper.learnSkill(entity, changeable.get(), instance.getRemoveTime())) {
                instance.setCoolDown(skillConfig.copyCooldownSuccess, mode);
                playCastSound(entity, false);
            } else {
                sendActionMessage(entity, Component.translatable("tensura.ability.activation_failed.plunder", skillInstance.getChatDisplayName(true)).withStyle(ChatFormatting.RED), false);
                playCastSound(entity, true);
                instance.setCoolDown(skillConfig.copyCooldownFail, mode);
            }
            return;
        }

        // 2) A living, analyzed target: begin a reverse-engineering channel.
        LivingEntity targetEntity = ObjectSelectionHelper.getTargetingEntity(entity, skillConfig.copyRange, false);
        // Not finding a target costs no cooldown, only a failure sound.
        if (targetEntity == null || !targetEntity.isAlive()) {
            sendActionMessage(entity, Component.translatable("tensura.targeting.not_targeted").withStyle(ChatFormatting.RED), false);
            playCastSound(entity, true);
            return;
        }
        // Players with invulnerable abilities cannot be reverse engineered.
        if (targetEntity instanceof Player player && player.getAbilities().invulnerable) {
            sendActionMessage(entity, Component.translatable("tensura.targeting.not_allowed").withStyle(ChatFormatting.RED), false);
            playCastSound(entity, true);
            return;
        }
        // The target must have an unexpired analysis record written by Analyze.
        if (!isAnalyzed(tag, targetEntity.getUUID(), gameTime)) {
            sendActionMessage(entity, counselMessage("elitetensura.skill.raphealskill.reverse.not_analyzed", targetEntity.getDisplayName()), false);
            playCastSound(entity, true);
            return;
        }
        if (EnergyHelper.isOutOfEnergy(entity, instance, mode)) return;

        // Starts a channel that completeReverseEngineering finishes from onTick. For example, 5
        // seconds from tick 1000 ends at tick 1100.
        tag.putString(OBSERVE_TARGET_KEY, targetEntity.getUUID().toString());
        tag.putLong(OBSERVE_END_KEY, gameTime + (long) skillConfig.reverseEngineerChannelSeconds * 20L);
        instance.markDirty();

        entity.swing(InteractionHand.MAIN_HAND, true);
        sendActionMessage(entity, counselMessage("elitetensura.skill.raphealskill.reverse.start", targetEntity.getDisplayName(), String.valueOf(skillConfig.reverseEngineerChannelSeconds)), false);
        playCastSound(entity, false);
    }

    /** Completes an in-progress reverse-engineering channel from onTick. */
    private void completeReverseEngineering(ManasSkillInstance instance, LivingEntity entity, CompoundTag tag, long gameTime) {
        // Runs every tick and returns at once when no channel is stored.
        String targetStr = tag.getString(OBSERVE_TARGET_KEY);
        if (targetStr.isEmpty()) return;
        if (!(entity.level() instanceof ServerLevel level)) return;

        // Re-resolves the target from its stored UUID each tick, since only the string is kept.
        LivingEntity target = findAnalyzedEntity(level, targetStr);
        // The channel breaks if the target dies, unloads or moves beyond 1.5 × copyRange (15
        // blocks for a range of 10), or if its analysis expires before the channel completes.
        boolean stillValid = target != null && target.isAlive()
                && entity.distanceTo(target) <= skillConfig.copyRange * 1.5f
                && isAnalyzed(tag, target.getUUID(), gameTime);
        if (!stillValid) {
            clearObservation(tag);
            instance.markDirty();
            sendActionMessage(entity, counselMessage("elitetensura.skill.raphealskill.reverse.interrupted"), false);
            instance.setCoolDown(skillConfig.copyCooldownFail, REVERSE_ENGINEER);
            return;
        }
        // Still channelling; nothing happens until the end tick.
        if (gameTime < tag.getLong(OBSERVE_END_KEY)) return;

        // The channel is cleared before the outcome, so the steal attempt runs only once.
        clearObservation(tag);
        instance.markDirty();

        // Only skills accepted by canPlunder can be stolen.
        List<ManasSkillInstance> stealList = SkillAPI.getSkillsFrom(target).getLearnedSkills().stream().filter(this::canPlunder).toList();
        if (stealList.isEmpty()) {
            sendActionMessage(entity, Component.translatable("tensura.ability.activation_failed.plunder.empty").withStyle(ChatFormatting.RED), false);
            playCastSound(entity, true);
            instance.setCoolDown(skillConfig.copyCooldownFail, REVERSE_ENGINEER);
            return;
        }

        // Steal one random plunderable skill of the target.
        ManasSkill picked = stealList.get(target.getRandom().nextInt(stealList.size())).getSkill();
        // The target is passed as the plunder source so listeners can veto the steal or change the
        // skill.
        Changeable<ManasSkill> changeable = Changeable.of(picked);
        var event = TensuraSkillEvents.SKILL_PLUNDER.invoker().plunder(target, entity, false, changeable);
        if (event.isFalse()) {
            // A veto still sets the failure cooldown, unlike the projectile path.
            instance.setCoolDown(skillConfig.copyCooldownFail, REVERSE_ENGINEER);
            return;
        }

        instance.addMasteryPoint(entity);
        // The success message shows changeable.get(), which may differ from picked if a listener
        // replaced it.
        if (SkillHelper.learnSkill(entity, changeable.get(), instance.getRemoveTime())) {
            instance.setCoolDown(skillConfig.copyCooldownSuccess, REVERSE_ENGINEER);
            sendActionMessage(entity, counselMessage("elitetensura.skill.raphealskill.reverse.success", changeable.get().getChatDisplayName(true)), false);
            playCastSound(entity, false);
        } else {
            sendActionMessage(entity, Component.translatable("tensura.ability.activation_failed.plunder", picked.getChatDisplayName(true)).withStyle(ChatFormatting.RED), false);
            playCastSound(entity, true);
            instance.setCoolDown(skillConfig.copyCooldownFail, REVERSE_ENGINEER);
        }
    }
    //#endregion

    //#region Mode 2 - Prediction

    private void togglePrediction(ManasSkillInstance instance, LivingEntity entity, CompoundTag tag) {
        // Flips the stored flag; a missing flag reads as false, so the first press turns
        // prediction on.
        boolean on = !tag.getBoolean(PREDICTION_ON_KEY);
        tag.putBoolean(PREDICTION_ON_KEY, on);
        instance.markDirty();
        sendActionMessage(entity, counselMessage(on ? "elitetensura.skill.raphealskill.prediction.on" : "elitetensura.skill.raphealskill.prediction.off"), true);
        playBuffSound(entity, on);
    }
    //#endregion

    //#region Mode 3 - Barrier

    private void toggleBarrier(ManasSkillInstance instance, LivingEntity entity, CompoundTag tag) {
        // Same flip for the barrier; onTick later turns it off if upkeep cannot be paid.
        boolean on = !tag.getBoolean(BARRIER_ON_KEY);
        tag.putBoolean(BARRIER_ON_KEY, on);
        instance.markDirty();
        sendActionMessage(entity, counselMessage(on ? "elitetensura.skill.raphealskill.barrier.on" : "elitetensura.skill.raphealskill.barrier.off"), true);
        playBuffSound(entity, on);
    }
    //#endregion

    //#region Mode 4 - Workshop (all crafting attach points)

    /** Sub-menu: shift cycles the submodality, a normal press opens it. */
    private void useWorkshop(ManasSkillInstance instance, LivingEntity entity, CompoundTag tag) {
        // A missing index reads as 0, the spatial storage.
        int modality = tag.getInt(WORKSHOP_INDEX_KEY);
        if (entity.isShiftKeyDown()) {
            // Cycles 0..5 and wraps, so 5 goes back to 0; the number is appended to the
            // translation key for the submodality name.
            modality = (modality + 1) % 6;
            tag.putInt(WORKSHOP_INDEX_KEY, modality);
            instance.markDirty();
            sendActionMessage(entity, counselMessage("elitetensura.skill.raphealskill.workshop.selected", Component.translatable("elitetensura.skill.raphealskill.workshop." + modality)), true);
            return;
        }
        // 0 storage, 1 enchanting, 2 refining, 3 repeat crafting, 4 uncrafting, 5 synthesis and
        // separation.
        switch (modality) {
            case 0 -> openSpatialStorage(entity, instance);
            case 1 -> {
                // Runs with an empty enchantment set before the menu check, on every press of this
                // submodality.
                IResearcherEnchanter.addSelectedEnchantments(entity, ItemEnchantments.EMPTY, this, true);
                // The enchanting menu is reopened only when it is not already the player's open
                // menu.
                if (entity instanceof ServerPlayer player && !(player.containerMenu instanceof ResearcherEnchantingMenu)) {
                    player.closeContainer();
                    openEnchantingMenu(player, instance);
                    player.playNotifySound(TensuraSoundEvents.SPATIAL_STORAGE.get(), SoundSource.PLAYERS, 0.75F, 1.0F);
                }
            }
            case 2 -> openRefiningMenu(entity, instance);
            case 3 -> openRepeatCraftingMenu(entity, instance);
            case 4 -> {
                if (entity instanceof ServerPlayer player) {
                    // Any open container is closed before a new menu is installed.
                    player.closeContainer();
                    openUncraftingMenu(player);
                    player.playNotifySound(TensuraSoundEvents.SPATIAL_STORAGE.get(), SoundSource.PLAYERS, 0.75F, 1.0F);
                }
            }
            case 5 -> {
                if (entity instanceof ServerPlayer player) {
                    player.closeContainer();
                    openSynthesisSeparationMenu(player, instance);
                    player.playNotifySound(TensuraSoundEvents.SPATIAL_STORAGE.get(), SoundSource.PLAYERS, 0.75F, 1.0F);
                }
            }
        }
    }

    private void openUncraftingMenu(ServerPlayer player) {
        // Advances the container id first, so the client payload and the server menu share the
        // same id.
        player.nextContainerCounter();
        NetworkManager.sendToPlayer(player, new OpenDegenerateMenuPayload(OpenDegenerateMenuPayload.MenuType.CRAFTING, player.containerCounter, player.getId(), getRegistryName()));
        // The server menu is set and initialised after the client is told to open it, then the
        // open-menu event is fired.
        player.containerMenu = new UncraftingMenu(player.containerCounter, player.getInventory(), this);
        player.initMenu(player.containerMenu);
        PlayerEvent.OPEN_MENU.invoker().open(player, player.containerMenu);
    }
    //#endregion

    //#region Tick

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // gameTime is read once so all checks in this tick agree.
        var tag = instance.getOrCreateTag();
        long gameTime = entity.level().getGameTime();

        // While toggled, every tick counts toward activation mastery.
        if (instance.isToggled())
            addActivationMastery(instance, entity);

        if (entity instanceof Player player) {
            // Repeat crafting and refining each count as an activation on a tick where their
            // handler returns true.
            if (onRepeatCraftingTick(instance, player))
                addActivationMastery(instance, entity);
            if (onRefiningTick(instance, player))
                addActivationMastery(instance, entity);
        }

        // Called every tick whether or not the skill is toggled.
        completeReverseEngineering(instance, entity, tag, gameTime);

        // Barrier upkeep; the barrier turns itself off once it can no longer be paid.
        if (tag.getBoolean(BARRIER_ON_KEY) && gameTime % 100L == 0L && EnergyHelper.isOutOfEnergy(entity, instance, BARRIER)) {
            // Reached only on a 100-tick (5 second) boundary while the barrier is on and out of
            // energy; the barrier turns off with a message.
            tag.putBoolean(BARRIER_ON_KEY, false);
            instance.markDirty();
            sendActionMessage(entity, Component.translatable("tensura.skill.lack_magicule.toggled_off", Component.translatable("elitetensura.skill.mode.raphealskill.barrier")).withStyle(ChatFormatting.RED), false);
            playBuffSound(entity, false);
        }

        // Expire a stale proposal, then update the counsel engine.
        if (!tag.getString(PROPOSAL_KEY).isEmpty() && gameTime >= tag.getLong(PROPOSAL_EXPIRE_KEY)) {
            // Clears an expired proposal so updateCounsel can raise a new one.
            tag.putString(PROPOSAL_KEY, "");
            instance.markDirty();
        }
        // Runs after expiry, so a lapsed proposal can be replaced in the same tick.
        updateCounsel(instance, entity, tag, gameTime);
    }
    //#endregion

    //#region Counsel Engine (talent proposals)

    /**
     * Raphael watches the state of play and whispers proposals. A proposal is never forced -
     * it waits for the player to press any mode key to accept it.
     */
    private void updateCounsel(ManasSkillInstance instance, LivingEntity entity, CompoundTag tag, long gameTime) {
        // Counsel runs only while the skill is toggled and counsel is enabled in config.
        if (!skillConfig.counselEnabled || !instance.isToggled()) return;
        // Only server players receive proposals.
        if (!(entity instanceof ServerPlayer player)) return;
        // Only one pending proposal at a time.
        if (!tag.getString(PROPOSAL_KEY).isEmpty()) return;

        // Danger to self -> propose the barrier.
        if (!tag.getBoolean(BARRIER_ON_KEY)
                && entity.getHealth() < entity.getMaxHealth() * skillConfig.counselLowHealthPercent
                && isCounselReady(tag, BARRIER_KIND, gameTime)) {
            // Low health is checked first and wins over prediction. For example, max health 20 and
            // 0.3 in config triggers below 6 health.
            sendCounsel(instance, player, tag, gameTime, BARRIER_KIND, "elitetensura.skill.raphealskill.counsel.low_health");
            return;
        }

        // Opening -> an analyzed entity nearby -> propose prediction.
        if (!tag.getBoolean(PREDICTION_ON_KEY) && isCounselReady(tag, PREDICTION_KIND, gameTime)
                && entity.level() instanceof ServerLevel level) {
            // Scans the analysis records for any unexpired one.
            CompoundTag analyzed = tag.getCompound(ANALYZED_KEY);
            for (String key : analyzed.getAllKeys()) {
                // Entries whose expiry has passed are skipped.
                if (analyzed.getLong(key) <= gameTime) continue;
                // Entries are UUID strings; findAnalyzedEntity returns null for unloaded or
                // malformed ones.
                LivingEntity ally = findAnalyzedEntity(level, key);
                // The analyzed entity must be alive, not the player, and within 16 blocks.
                if (ally != null && ally.isAlive() && ally != entity && entity.distanceTo(ally) <= 16f) {
                    sendCounsel(instance, player, tag, gameTime, PREDICTION_KIND, "elitetensura.skill.raphealskill.counsel.exploit");
                    return;
                }
            }
        }
    }

    private void sendCounsel(ManasSkillInstance instance, ServerPlayer player, CompoundTag tag, long gameTime, String kind, String reasonKey) {
        // The proposal lives for counselProposalExpirySeconds; the kind's own cooldown is set
        // separately, so the same kind is not proposed again until counselTriggerCooldownSeconds
        // pass.
        tag.putString(PROPOSAL_KEY, kind);
        tag.putLong(PROPOSAL_EXPIRE_KEY, gameTime + (long) skillConfig.counselProposalExpirySeconds * 20L);
        CompoundTag cooldowns = tag.getCompound(COUNSEL_COOLDOWN_KEY);
        cooldowns.putLong(kind, gameTime + (long) skillConfig.counselTriggerCooldownSeconds * 20L);
        // getCompound hands back a detached tag when the key is absent, so the compound is put
        // back to keep the new cooldown.
        tag.put(COUNSEL_COOLDOWN_KEY, cooldowns);
        instance.markDirty();

        player.sendSystemMessage(counselMessage(reasonKey));
        player.sendSystemMessage(counselMessage("elitetensura.skill.raphealskill.counsel.accept_hint"));
        player.playNotifySound(TensuraSoundEvents.GENERIC_CAST.get(), SoundSource.PLAYERS, 0.6F, 1.6F);
    }

    private boolean isCounselReady(CompoundTag tag, String kind, long gameTime) {
        // A kind that was never proposed reads as 0 and is therefore ready.
        return tag.getCompound(COUNSEL_COOLDOWN_KEY).getLong(kind) <= gameTime;
    }

    /** @return true if a pending/valid proposal was consumed this press. */
    private boolean tryAcceptProposal(ManasSkillInstance instance, LivingEntity entity, CompoundTag tag, long gameTime) {
        String kind = tag.getString(PROPOSAL_KEY);
        // An expired proposal is not accepted and stays stored until onTick clears it.
        if (kind.isEmpty() || gameTime >= tag.getLong(PROPOSAL_EXPIRE_KEY)) return false;

        // Cleared before applying, so one proposal is accepted only once.
        tag.putString(PROPOSAL_KEY, "");
        switch (kind) {
            // Accepting switches the mode on directly, without the toggle message or any magicule
            // check.
            case BARRIER_KIND -> tag.putBoolean(BARRIER_ON_KEY, true);
            case PREDICTION_KIND -> tag.putBoolean(PREDICTION_ON_KEY, true);
            default -> {}
        }
        instance.markDirty();
        sendActionMessage(entity, counselMessage("elitetensura.skill.raphealskill.counsel.accepted"), false);
        playBuffSound(entity, true);
        return true;
    }
    //#endregion

    //#region Defense hooks (prediction dodge + barrier + emergency)

    @Override
    public boolean onTakenDamage(ManasSkillInstance instance, LivingEntity entity, DamageSource source, Changeable<Float> damage) {
        // Defense runs in order: prediction dodge, then barrier, then emergency defense.
        CompoundTag tag = instance.getOrCreateTag();
        long gameTime = entity.level().getGameTime();
        Entity sourceEntity = source.getEntity();
        // Only a living attacker can count as analyzed; environmental damage never does.
        LivingEntity attacker = sourceEntity instanceof LivingEntity living ? living : null;
        boolean attackerAnalyzed = attacker != null && isAnalyzed(tag, attacker.getUUID(), gameTime);

        // Prediction dodge: a hit from an analyzed attacker is negated, at a magicule cost and on a cooldown.
        if (tag.getBoolean(PREDICTION_ON_KEY) && attackerAnalyzed
                && gameTime >= tag.getLong(NEGATE_READY_KEY)
                && !EnergyHelper.isOutOfEnergy(entity, instance, PREDICTION)) {
            // The dodge cools down for predictionNegateCooldownSeconds × 20 ticks.
            tag.putLong(NEGATE_READY_KEY, gameTime + (long) skillConfig.predictionNegateCooldownSeconds * 20L);
            instance.markDirty();
            // A dodged hit returns here, so the barrier and emergency steps are skipped.
            damage.set(0.0f);
            sendActionMessage(entity, counselMessage("elitetensura.skill.raphealskill.prediction.negate"), true);
            return true;
        }

        // Barrier: cut incoming damage (more against analyzed foes).
        if (tag.getBoolean(BARRIER_ON_KEY)) {
            // Multiplies by 1 − reduction. For example, 10 damage with 0.4 becomes 6.
            double reduction = attackerAnalyzed ? skillConfig.barrierDamageReductionAnalyzed : skillConfig.barrierDamageReduction;
            damage.set(damage.get() * (float) (1 - reduction));
        }

        // Emergency defense: a killing blow that slipped through drains magicule and survives at 1 HP.
        if (skillConfig.emergencyDefenseEnabled && instance.isToggled()
                && damage.get() >= entity.getHealth()
                && gameTime >= tag.getLong(EMERGENCY_COOLDOWN_KEY)) {
            // Runs after the barrier, so it triggers only if the reduced damage would still kill.
            IExistence campEP = TensuraStorages.getExistenceFrom(entity);
            // Without enough magicules nothing happens and the hit lands in full.
            if (campEP.getMagicule() >= skillConfig.emergencyDefenseMagiculeCost) {
                campEP.setMagicule(campEP.getMagicule() - skillConfig.emergencyDefenseMagiculeCost);
                campEP.markDirty();
                tag.putLong(EMERGENCY_COOLDOWN_KEY, gameTime + (long) skillConfig.emergencyDefenseCooldownSeconds * 20L);
                instance.markDirty();
                // Sets damage to health − 1 so the entity survives at 1 HP. For example, 5 health
                // and 12 incoming becomes 4.
                damage.set(Math.max(0, entity.getHealth() - 1));
                sendActionMessage(entity, counselMessage("elitetensura.skill.raphealskill.emergency.triggered"), false);
                playBuffSound(entity, true);
            }
        }

        // The result is the entity's alive state at the time of the call.
        return entity.isAlive();
    }

    @Override
    public boolean onDamageEntity(ManasSkillInstance instance, LivingEntity entity, LivingEntity damaged, DamageSource source, Changeable<Float> damage) {
        // getTag does not create a tag, so an entity with none simply skips the bonus.
        CompoundTag tag = instance.getTag();
        if (tag == null || !tag.getBoolean(PREDICTION_ON_KEY)) return true;
        long gameTime = entity.level().getGameTime();
        // The critical hit has its own cooldown, separate from the dodge.
        if (gameTime < tag.getLong(CRIT_READY_KEY)) return true;
        // Only hits on analyzed targets are amplified.
        if (!isAnalyzed(tag, damaged.getUUID(), gameTime)) return true;

        tag.putLong(CRIT_READY_KEY, gameTime + (long) skillConfig.predictionCritCooldownSeconds * 20L);
        instance.markDirty();
        // Multiplies damage by predictionCritMultiplier. For example, 8 at ×1.5 becomes 12.
        damage.set(damage.get() * (float) skillConfig.predictionCritMultiplier);
        sendActionMessage(entity, counselMessage("elitetensura.skill.raphealskill.prediction.crit"), true);
        return true;
    }
    //#endregion

    //#region Ars Magna latch

    /** Whether Raphael's Ars Magna is active for this entity. */
    public static boolean isArsMagnaActive(LivingEntity entity) {
        // Only players can have Ars Magna active.
        if (!(entity instanceof Player)) return false;
        ManasSkillInstance instance = SkillAPI.getSkillsFrom(entity).getSkill(AllSkills.raphealSkill.get()).orElse(null);
        if (instance == null || !instance.isToggled()) return false;
        // With the analysis requirement disabled, being toggled is enough.
        if (!skillConfig.arsMagnaRequiresAnalysis) return true;

        // With the Analysis-latch rule, Ars Magna is active only while prediction/barrier is up,
        // or while any analysis is still unexpired.
        CompoundTag tag = instance.getTag();
        if (tag == null) return false;
        // Either active defense mode keeps it on regardless of analysis records.
        if (tag.getBoolean(PREDICTION_ON_KEY) || tag.getBoolean(BARRIER_ON_KEY)) return true;

        long gameTime = entity.level().getGameTime();
        CompoundTag analyzed = tag.getCompound(ANALYZED_KEY);
        // Otherwise any unexpired analysis record keeps it on.
        for (String key : analyzed.getAllKeys())
            if (analyzed.getLong(key) > gameTime) return true;
        return false;
    }
    //#endregion

    //#region Analysis bookkeeping

    /** Records an analysis, evicting the oldest entry beyond the tracking cap. */
    private void recordAnalysis(CompoundTag tag, UUID targetUUID, long gameTime) {
        // A missing compound is detached, so it is put back at the end.
        CompoundTag analyzed = tag.getCompound(ANALYZED_KEY);
        // Drop expired entries first.
        List<String> expired = new ArrayList<>();
        for (String key : analyzed.getAllKeys())
            if (analyzed.getLong(key) <= gameTime) expired.add(key);
        expired.forEach(analyzed::remove);

        // Evicts until there is room for one more entry. Since every entry gets the same duration,
        // the smallest expiry is the oldest analysis. For example, with a cap of 3 and three live
        // entries, one is removed and the new entry makes 3.
        while (analyzed.getAllKeys().size() >= skillConfig.maxAnalyzedTargets) {
            String oldest = null;
            long minTime = Long.MAX_VALUE;
            for (String key : analyzed.getAllKeys()) {
                if (analyzed.getLong(key) < minTime) {
                    minTime = analyzed.getLong(key);
                    oldest = key;
                }
            }
            // Stops if no entry can be found, which happens only when the compound is empty.
            if (oldest == null) break;
            analyzed.remove(oldest);
        }

        // Re-analyzing the same UUID overwrites its expiry instead of adding a duplicate.
        analyzed.putLong(targetUUID.toString(), gameTime + (long) skillConfig.analysisDurationSeconds * 20L);
        tag.put(ANALYZED_KEY, analyzed);
    }

    private static boolean isAnalyzed(CompoundTag tag, UUID targetUUID, long gameTime) {
        // A missing entry reads as 0, so unknown UUIDs are never analyzed.
        return tag.getCompound(ANALYZED_KEY).getLong(targetUUID.toString()) > gameTime;
    }
    //#endregion

    //#region Spatial storage & researcher interfaces

    @Override
    public @NotNull SpatialStorageContainer getSpatialStorage(ManasSkillInstance instance, HolderLookup.Provider provider) {
        // Rebuilt from the instance tag on each call, sized by the configured slots and stack
        // size.
        SpatialStorageContainer storage = new SpatialStorageContainer(skillConfig.storageSlots, skillConfig.storageStackSize);
        // Reads the list under "SpatialStorage", with element type 10, the NBT compound type.
        storage.fromTag(instance.getOrCreateTag().getList("SpatialStorage", 10), provider);
        return storage;
    }

    @Override
    public void openSpatialStoragePage(ServerPlayer player, LivingEntity entity, ManasSkillInstance instance, int page) {
        // Increments the container id before sending, so client and server menus use the same id.
        player.nextContainerCounter();
        ManasSkill skill = instance.getSkill();
        SpatialStorageContainer container = this.getSpatialStorage(instance, entity.registryAccess());

        NetworkManager.sendToPlayer(player, new OpenSpatialStorageMenuPayload(OpenSpatialStorageMenuPayload.StorageType.RESEARCHER, player.containerCounter, container.getContainerSize(), container.getMaxStackSize(), page, entity.getId(), skill.getRegistryName()));

        // The server-side menu is installed after the payload is sent.
        player.containerMenu = new ResearcherStorageMenu(player.containerCounter, player.getInventory(), entity, container, skill, page);
        player.initMenu(player.containerMenu);
    }

    @Override
    public int getSpatialStorageIdOffset() {
        return 11;
    }

    @Override
    public int getMaximumBonusLevel() {
        // Enchanting limits and blacklists all come from config.
        return skillConfig.maxBonusLevel;
    }

    @Override
    public List getBlacklistEnchantments() {
        return skillConfig.enchantmentBlacklist;
    }

    @Override
    public List getBlackListBonusLevelEnchantments() {
        return skillConfig.maxBonusBlacklist;
    }

    @Override
    public float getCurseChancePerEngraving() {
        return skillConfig.curseChance;
    }

    @Override
    public boolean isAllowedToCopyEnchantments(LivingEntity entity, ItemStack stack) {
        // Items carrying a sealing curse can't have their enchantments copied.
        return !EnchantmentHelper.hasTag(stack, TensuraTags.Enchantments.SEALING_CURSE);
    }

    @Override
    public List getSeparateBlacklistEnchantments() {
        // Separation and synthesis share the general enchantment blacklist.
        return skillConfig.enchantmentBlacklist;
    }

    @Override
    public List getSynthesisBlacklistEnchantments() {
        return skillConfig.enchantmentBlacklist;
    }

    @Override
    public List getBonusLevelBlackListEnchantments() {
        return skillConfig.maxBonusBlacklist;
    }

    @Override
    public boolean isAutoRefiningAllowed() {
        // Auto refining and the auto-crafting tab are always enabled.
        return true;
    }

    @Override
    public boolean hasAutoCraftingTab() {
        return true;
    }
    //#endregion

    public boolean canPlunder(ManasSkillInstance instance) {
        // Temporary skills and skills with negative mastery cannot be stolen.
        if (instance.isTemporarySkill() || instance.getMastery() < 0) return false;
        if (instance.is(TensuraSkillTags.NO_PLUNDERING)) return false;
        // Only instances whose skill is a Skill have a type to check.
        if (!(instance.getSkill() instanceof Skill skill)) return false;
        // Only common, extra and intrinsic skills can be reverse-engineered.
        return skill.getType().equals(SkillType.COMMON) || skill.getType().equals(SkillType.EXTRA) || skill.getType().equals(SkillType.INTRINSIC);
    }

    //#region Cleanup

    @Override
    public void onForgetSkill(ManasSkillInstance instance, LivingEntity entity) {
        // Runs the parent cleanup first, then removes the analysis attributes from server players.
        super.onForgetSkill(instance, entity);
        if (entity instanceof ServerPlayer player)
            AttributeHelper.removeAnalysisAttributes(player, true, true, false);
        // Resets both toggles, any pending proposal and any channel, and removes all analysis
        // records.
        CompoundTag tag = instance.getOrCreateTag();
        tag.putBoolean(PREDICTION_ON_KEY, false);
        tag.putBoolean(BARRIER_ON_KEY, false);
        tag.putString(PROPOSAL_KEY, "");
        clearObservation(tag);
        tag.remove(ANALYZED_KEY);
        instance.markDirty();
    }
    //#endregion

    //#region Misc helpers

    /** Adds a mastery point once every masteryActivateTime activations, counted in activatedTimes. */
    private void addActivationMastery(ManasSkillInstance instance, LivingEntity entity) {
        // The count is stored in the tag so it persists with the instance.
        CompoundTag tag = instance.getOrCreateTag();
        int activatedTimes = tag.getInt("activatedTimes");
        // Awards a point at counts 0, n, 2n and so on. For example, with n = 20, the 1st, 21st and
        // 41st calls award one.
        if (activatedTimes % BASE_CONFIG.Mastery.masteryActivateTime == 0)
            instance.addMasteryPoint(entity);
        tag.putInt("activatedTimes", activatedTimes + 1);
    }

    private static void clearObservation(CompoundTag tag) {
        // The empty string is the no-channel sentinel that reverseEngineerTarget and
        // completeReverseEngineering check.
        tag.putString(OBSERVE_TARGET_KEY, "");
        tag.putLong(OBSERVE_END_KEY, 0L);
    }

    private static LivingEntity findAnalyzedEntity(ServerLevel level, String uuidStr) {
        try {
            // Looks up the entity only in this level; malformed UUID strings raise
            // IllegalArgumentException and yield null.
            Entity entity = level.getEntity(UUID.fromString(uuidStr));
            return entity instanceof LivingEntity living ? living : null;
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    private static MutableComponent counselMessage(String key, Object... args) {
        // A gold prefix followed by the message in aqua.
        return Component.translatable("elitetensura.skill.raphealskill.counsel.prefix")
                .withStyle(ChatFormatting.GOLD)
                .append(Component.translatable(key, args).setStyle(Style.EMPTY.withColor(ChatFormatting.AQUA)));
    }

    private static MutableComponent indentedMessage(String key, Object... args) {
        // Two leading spaces indent a gray message under a header.
        return Component.literal("  ").append(Component.translatable(key, args).withStyle(ChatFormatting.GRAY));
    }

    private static void sendActionMessage(LivingEntity entity, Component message, boolean actionBar) {
        // Non-player entities receive no message.
        if (entity instanceof Player player) player.displayClientMessage(message, actionBar);
    }

    private static void playCastSound(LivingEntity entity, boolean fail) {
        // Passing null as the player sends the sound to every nearby listener, the caster
        // included.
        entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                fail ? TensuraSoundEvents.GENERIC_CAST_FAIL.get() : TensuraSoundEvents.GENERIC_CAST.get(), SoundSource.PLAYERS, 1, 1);
    }

    private static void playBuffSound(LivingEntity entity, boolean on) {
        // Activate or deactivate sound, in the ABILITY_SOUND category inherited from the parent
        // class.
        entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                on ? TensuraSoundEvents.BUFF_ACTIVATE.get() : TensuraSoundEvents.BUFF_DEACTIVATE.get(), ABILITY_SOUND, 1, 1.1f);
    }
    //#endregion
}
