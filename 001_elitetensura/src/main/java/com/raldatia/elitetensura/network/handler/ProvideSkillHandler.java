package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.ability.skill.ultimate.BeelzebuthSkill;
import com.raldatia.elitetensura.api.record.RecordApi;
import com.raldatia.elitetensura.api.record.RecordStat;
import com.raldatia.elitetensura.network.packet.c2s.ProvideSkillPacket;
import com.raldatia.elitetensura.record.manager.RecordManager;
import com.raldatia.elitetensura.voice.skill.VoiceSkillAnnouncer;
import com.raldatia.elitetensura.world.ETGameRules;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.data.TensuraEntityTags;
import io.github.manasmods.tensura.event.TensuraSkillEvents;
import io.github.manasmods.tensura.util.SubordinateHelper;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link ProvideSkillPacket}.
 *
 * <p>Two paths live here, selected by {@link ProvideSkillPacket#plunder()}:</p>
 *
 * <h2>Bestowal — giving a skill the caster already has</h2>
 * <ul>
 *   <li>The Beelzebuth skill on the caster exists and is not on its "provide"
 *       cooldown (id {@code 3}).</li>
 *   <li>The target is within the configured {@code provideRange}.</li>
 *   <li>The chosen skill is currently learned by the caster and is providable
 *       via {@link BeelzebuthSkill#isProvidableSkill}.</li>
 * </ul>
 * <p>A fresh instance tagged {@code NoMagiculeCost} + {@code NoPlundering} is added
 * to the target; the caster may lose its own copy depending on a gamerule.</p>
 *
 * <h2>Plundering — taking a skill that the target owns</h2>
 * <ul>
 *   <li>The Beelzebuth skill on the caster exists and is not on its "receive"
 *       cooldown (id {@code 4}).</li>
 *   <li>The target is not flagged with the {@code NO_SKILL_PLUNDER} entity tag.</li>
 *   <li>The chosen skill is currently learned by the target and is receivable
 *       via {@link BeelzebuthSkill#isReceivableSkill}.</li>
 * </ul>
 * <p>A {@code SkillPlunderEvent} is fired with {@code instantUse = false}, which can
 * veto the plunder. On allow, the skill is added to the caster.</p>
 */
public final class ProvideSkillHandler {
    private ProvideSkillHandler() {
    }

    /**
     * Server entry point. Routes to {@link #provideSkill} or {@link #plunderSkill}
     * after the shared player and target checks.
     */
    public static void handleProvideSkill(ProvideSkillPacket packet, IPayloadContext context) {
        // The work is enqueued so the entity and skill-storage changes happen on the server main
        // thread.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            // The entity id is resolved only in the caster's own level. A missing, non-living or
            // dead target ends the request silently.
            if (!(player.serverLevel().getEntity(packet.entityId()) instanceof LivingEntity target)
                    || !target.isAlive()) {
                return;
            }
            // Only subordinates of the caster can be targeted.
            if (!SubordinateHelper.isSubordinate(player, target)) {
                return;
            }
            if (packet.plunder()) {
                plunderSkill(packet, player, target);
            } else {
                provideSkill(packet, player, target);
            }
        });
    }

    /**
     * Bestowal path — give a learned skill to the target. Side effects on success:
     * <ul>
     *   <li>Target gains a fresh copy of the skill (tagged no-magicule + no-plunder).</li>
     *   <li>Caster's Beelzebuth enters its provide cooldown (id {@code 3}, mastery-aware duration).</li>
     *   <li>Caster forgets the provided skill if the matching lose-skill gamerule is on.</li>
     * </ul>
     */
    private static void provideSkill(ProvideSkillPacket packet, ServerPlayer player, LivingEntity target) {
        SkillStorage selfStorage = SkillAPI.getSkillsFrom(player);
        // The packet names the caster skill by registry id. It must also be a BeelzebuthSkill, so
        // an id naming some other learned skill is refused.
        Optional<ManasSkillInstance> beelzebuthInstance = selfStorage.getLearnedSkills().stream()
                .filter(instance -> instance.getSkill().getRegistryName().toString()
                        .equals(packet.casterSkillId()))
                .findFirst();
        if (beelzebuthInstance.isEmpty()
                || !(beelzebuthInstance.get().getSkill() instanceof BeelzebuthSkill)) {
            return;
        }
        ManasSkillInstance beezInstance = beelzebuthInstance.get();

        // Cooldown id 3 must stay in step with the setCoolDown call below.
        if (beezInstance.onCoolDown(3)) {
            return;
        }

        if (player.distanceTo(target) > BeelzebuthSkill.config.provideRange) {
            return;
        }

        // Only the caster's own storage is searched, so a skill the caster has not learned cannot
        // be provided.
        Optional<ManasSkillInstance> skillInstance = selfStorage.getLearnedSkills().stream()
                .filter(instance -> instance.getSkill().getRegistryName().toString()
                        .equals(packet.skillId()))
                .findFirst();
        if (skillInstance.isEmpty()
                || !BeelzebuthSkill.isProvidableSkill(skillInstance.get(), player)) {
            return;
        }

        ManasSkill skill = skillInstance.get().getSkill();
        // The target gets a default instance, so none of the caster's instance state is carried
        // over. The tags are set before learnSkill so the target receives them.
        ManasSkillInstance newSkillInstance = skill.createDefaultInstance();
        newSkillInstance.getOrCreateTag().putBoolean("NoMagiculeCost", true);
        newSkillInstance.getOrCreateTag().putBoolean("NoPlundering", true);
        // If learning fails, the method returns before the cooldown and any caster loss, so a
        // failed bestowal costs nothing.
        if (!SkillHelper.learnSkill(target, newSkillInstance, -1)) {
            return;
        }

        beezInstance.setCoolDown(
                beezInstance.isMastered(player)
                        ? BeelzebuthSkill.config.provideCooldownMasteredSeconds
                        : BeelzebuthSkill.config.provideCooldownSeconds,
                3);

        // A bestowal through "elitetensura:ouroboros" consults its own lose-skill
        // gamerule; every other provide skill consults the general one.
        boolean shouldRemoveFromCaster = isOuroborosSkill(beezInstance.getSkill().getRegistryName().toString())
                ? ETGameRules.isOuroborosProvideLoseSkill(player.serverLevel())
                : ETGameRules.isSkillProvideLoseSkill(player.serverLevel());
        if (shouldRemoveFromCaster) {
            // Forgetting happens only after the target has learned the skill, so a failed transfer
            // never strips the caster.
            selfStorage.forgetSkill(skill);
        }

        // The caster records the bestowal as SKILLS_PROVIDED.
        RecordApi.increment(player, RecordStat.SKILLS_PROVIDED);
        // Runs after the increment so the new count can award records.
        RecordManager.awardEligibleRecords(player);

        player.displayClientMessage(
                Component.translatable("elitetensura.ouroboros.provide.success"),
                true);

        // Voice cue naming the transferred skill, for player targets.
        if (target instanceof ServerPlayer serverTarget) {
            VoiceSkillAnnouncer.announceSkillTransfer(
                    player, serverTarget, skill.getName().getString());
        }
    }

    /**
     * Plunder path — take a skill the target currently owns. Side effects on success:
     * <ul>
     *   <li>Caster gains a copy of the plundered skill.</li>
     *   <li>Caster's Beelzebuth enters its receive cooldown (id {@code 4}, mastery-aware duration).</li>
     * </ul>
     */
    private static void plunderSkill(ProvideSkillPacket packet, ServerPlayer player, LivingEntity target) {
        SkillStorage selfStorage = SkillAPI.getSkillsFrom(player);
        Optional<ManasSkillInstance> beelzebuthInstance = selfStorage.getLearnedSkills().stream()
                .filter(instance -> instance.getSkill().getRegistryName().toString()
                        .equals(packet.casterSkillId()))
                .findFirst();
        if (beelzebuthInstance.isEmpty()
                || !(beelzebuthInstance.get().getSkill() instanceof BeelzebuthSkill)) {
            return;
        }
        ManasSkillInstance beezInstance = beelzebuthInstance.get();

        // Cooldown id 4 must stay in step with the setCoolDown call below.
        if (beezInstance.onCoolDown(4)) {
            return;
        }

        // The tag is checked on the entity type, so it covers every entity of that type.
        if (target.getType().is(TensuraEntityTags.NO_SKILL_PLUNDER)) {
            return;
        }

        // This searches the target's storage, unlike the bestowal path.
        Optional<ManasSkillInstance> skillInstance = SkillAPI.getSkillsFrom(target).getLearnedSkills()
                .stream()
                .filter(instance -> instance.getSkill().getRegistryName().toString()
                        .equals(packet.skillId()))
                .findFirst();
        if (skillInstance.isEmpty()
                || !BeelzebuthSkill.isReceivableSkill(skillInstance.get(), target)) {
            return;
        }

        // Listeners can replace the skill held here. Everything after this uses whatever the event
        // leaves, which may not be the skill that was requested.
        Changeable<ManasSkill> changeableSkill = Changeable.of(skillInstance.get().getSkill());
        // The false argument is instantUse. A false result vetoes the plunder before anything
        // changes.
        if (TensuraSkillEvents.SKILL_PLUNDER.invoker().plunder(target, player, false, changeableSkill)
                .isFalse()) {
            return;
        }

        // Nothing in this method removes the skill from the target.
        if (!SkillHelper.learnSkill(player, changeableSkill.get(), -1)) {
            return;
        }

        beezInstance.setCoolDown(
                beezInstance.isMastered(player)
                        ? BeelzebuthSkill.config.receiveCooldownMasteredSeconds
                        : BeelzebuthSkill.config.receiveCooldownSeconds,
                4);

        // A null player means the sound is sent to everyone nearby, including the caster.
        player.serverLevel().playSound(
                null,
                player.getX(),
                player.getY(),
                player.getZ(),
                SoundEvents.PLAYER_LEVELUP,
                SoundSource.PLAYERS,
                1.0F,
                1.0F);

        player.displayClientMessage(
                Component.translatable("elitetensura.beelzebuth.receive.success"),
                true);

        // Voice cue: victim player -> thief player.
        if (target instanceof ServerPlayer victimVoice) {
            // The argument order is the reverse of the bestowal path: the victim comes first and
            // the caster second.
            VoiceSkillAnnouncer.announceSkillTransfer(
                    victimVoice, player, changeableSkill.get().getName().getString());
        }
    }

    /**
     * Match against the fully-qualified registry id (namespace:path) of the
     * ouroboros skill.
     */
    private static boolean isOuroborosSkill(String registryName) {
        // This is an exact, case-sensitive match on the namespace:path string.
        return registryName.equals("elitetensura:ouroboros");
    }
}
