/*
 * Defines the built-in milestones as anonymous VoiceMilestone instances and adds them to
 * VoiceMilestoneRegistry through registerAll. Each milestone pairs a constant id, a check that
 * reads the player's current state, and a message to send. VoiceMilestoneRegistry.checkAll walks
 * the registered list in insertion order and skips any id already recorded for the player in
 * VoiceMilestoneStorage. A milestone that passes is recorded and then sent.
 */
package com.raldatia.elitetensura.voice.milestone;

import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.voice.VoiceMessage;

import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.skill.Skill;

import java.util.Locale;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;

/**
 * Built-in {@link VoiceMilestone} instances shipped with the Voice of the World system.
 *
 * <p>All milestones are registered into {@link VoiceMilestoneRegistry} when
 * {@link #registerAll()} is called.
 */
public final class BuiltinMilestones {

    private BuiltinMilestones() {}

    // ------------------------------------------------------------------
    // Registration entrypoint
    // ------------------------------------------------------------------

    /**
     * Registers all built-in milestones into {@link VoiceMilestoneRegistry}.
     */
    public static void registerAll() {
        // Registration order is the order checkAll evaluates milestones and sends messages. A
        // player who first checks with 1,500 kills gets the 100 notice before the 1,000 notice.
        VoiceMilestoneRegistry.register(firstSkillMilestone());
        // Each threshold builds a distinct id, so every kill tier is recorded separately. The
        // largest threshold, 10,000,000, still fits in an int.
        VoiceMilestoneRegistry.register(killMilestone(100));
        VoiceMilestoneRegistry.register(killMilestone(1_000));
        VoiceMilestoneRegistry.register(killMilestone(10_000));
        VoiceMilestoneRegistry.register(killMilestone(1_000_000));
        VoiceMilestoneRegistry.register(killMilestone(10_000_000));
        VoiceMilestoneRegistry.register(firstEvolutionMilestone());
        VoiceMilestoneRegistry.register(firstUltimateMilestone());
    }

    // ------------------------------------------------------------------
    // Individual milestones
    // ------------------------------------------------------------------

    /** Fires when the player has at least one learned skill. */
    private static VoiceMilestone firstSkillMilestone() {
        return new VoiceMilestone() {
            @Override
            public String id() {
                // The id is the key stored per player, so renaming it makes players who already
                // reached this milestone receive it again.
                return "elitetensura:first_skill";
            }

            @Override
            public boolean check(ServerPlayer player, MinecraftServer server) {
                // Any learned skill satisfies this check, whatever its type.
                return !SkillAPI.getSkillsFrom(player).getLearnedSkills().isEmpty();
            }

            @Override
            public VoiceMessage getMessage(ServerPlayer player) {
                return VoiceMessage.notice(
                        "Notice.",
                        "First skill registered. Individual analysis begun."
                );
            }
        };
    }

    /** Fires when the player's vanilla mob kill count meets {@code threshold}. */
    private static VoiceMilestone killMilestone(int threshold) {
        return new VoiceMilestone() {
            @Override
            public String id() {
                // The threshold is appended without grouping, e.g. "elitetensura:kills_1000000",
                // unlike the formatted count in the message.
                return "elitetensura:kills_" + threshold;
            }

            @Override
            public boolean check(ServerPlayer player, MinecraftServer server) {
                // The check uses the vanilla MOB_KILLS custom stat with >=, so overshooting a tier
                // between checks still fires it. A jump past several tiers fires all of them in
                // one pass.
                return player.getStats().getValue(Stats.CUSTOM, Stats.MOB_KILLS) >= threshold;
            }

            @Override
            public VoiceMessage getMessage(ServerPlayer player) {
                // Locale.ROOT with %,d gives comma grouping whatever the server locale, e.g. 10000
                // becomes "10,000".
                String count = String.format(Locale.ROOT, "%,d", threshold);
                return VoiceMessage.notice(
                        "Notice.",
                        count + " confirmed combat records registered."
                );
            }
        };
    }

    /** Fires when the player counts as a higher being, i.e. has evolved at least once. */
    private static VoiceMilestone firstEvolutionMilestone() {
        return new VoiceMilestone() {
            @Override
            public String id() {
                return "elitetensura:first_evolution";
            }

            @Override
            public boolean check(ServerPlayer player, MinecraftServer server) {
                return Refs.isHigherBeing(player);
            }

            @Override
            public VoiceMessage getMessage(ServerPlayer player) {
                return VoiceMessage.evolution(
                        "Notice.",
                        "Individual has completed first evolution. Status elevated."
                );
            }
        };
    }

    /** Fires when the player has at least one Ultimate Skill. */
    private static VoiceMilestone firstUltimateMilestone() {
        return new VoiceMilestone() {
            @Override
            public String id() {
                return "elitetensura:first_ultimate";
            }

            @Override
            public boolean check(ServerPlayer player, MinecraftServer server) {
                // The loop stops at the first learned skill whose type is ULTIMATE. Instances
                // whose skill is not a Skill fail the pattern match and are passed over.
                for (var instance : SkillAPI.getSkillsFrom(player).getLearnedSkills()) {
                    if (instance.getSkill() instanceof Skill skill
                            && skill.getType() == Skill.SkillType.ULTIMATE) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public VoiceMessage getMessage(ServerPlayer player) {
                return VoiceMessage.announcement(
                        "Notice.",
                        "Ultimate Skill registered. Individual has surpassed mortal limits."
                );
            }
        };
    }
}
