/*
 * Turns skill and race events into voice messages built from VoiceMessage. Registration goes
 * through a chain of filters (temporary skill, non-Tensura skill, blacklist, per-type toggle)
 * before it builds a coloured component. It then picks the message type from the skill type, and
 * either broadcasts it or sends it to the one player. The other methods send fixed-format lines to
 * one or two players without checking settings. Settings are read from
 * VoiceManager.getVoiceSettings() on each call, so config changes apply right away.
 */
package com.raldatia.elitetensura.voice.skill;

import com.raldatia.elitetensura.configs.ETVoiceConfig;
import com.raldatia.elitetensura.voice.VoiceManager;
import com.raldatia.elitetensura.voice.VoiceMessage;
import com.raldatia.elitetensura.voice.VoiceMessageType;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;

/**
 * <p>Announces skill registration to the player and optionally to the server.
 * Per-tier toggles from VoiceSettings.announceXxxSkills control which skill types trigger announcements.
 * Skills on skillAnnouncementBlacklist are never announced.</p>
 */
public final class VoiceSkillAnnouncer {

    private VoiceSkillAnnouncer() {}

    public static void announceSkillRegistered(ServerPlayer player, ManasSkillInstance instance) {
        if (instance.isTemporarySkill()) return;

        Object raw = instance.getSkill();
        // Skills that are not Tensura Skill instances are skipped, because their type and registry
        // name are needed below.
        if (!(raw instanceof Skill skill)) return;

        // The blacklist is matched against the registry name's string form, so entries must use
        // that exact text.
        if (VoiceManager.getVoiceSettings().skillAnnouncementBlacklist
                .contains(skill.getRegistryName().toString())) return;

        // Per-tier toggle
        Skill.SkillType type = skill.getType();
        if (!isSkillTypeAnnounced(type)) return;

        String skillName = instance.getSkill().getName().getString();

        // COMMON and RESISTANCE have no label of their own and fall through to the plain "Skill".
        String skillTypeLabel = switch (type) {
            case ULTIMATE  -> "Ultimate Skill";
            case UNIQUE    -> "Unique Skill";
            case EXTRA     -> "Extra Skill";
            case INTRINSIC -> "Intrinsic Skill";
            default        -> "Skill";
        };

        // Only Ultimate and Unique registrations are raised to ANNOUNCEMENT; every other type goes
        // out as NOTICE.
        VoiceMessageType msgType = (type == Skill.SkillType.ULTIMATE || type == Skill.SkillType.UNIQUE)
                ? VoiceMessageType.ANNOUNCEMENT
                : VoiceMessageType.NOTICE;

        // RESISTANCE has no colour of its own and falls to white.
        ChatFormatting nameColor = switch (type) {
            case ULTIMATE  -> ChatFormatting.RED;
            case UNIQUE    -> ChatFormatting.GOLD;
            case EXTRA     -> ChatFormatting.YELLOW;
            case INTRINSIC -> ChatFormatting.AQUA;
            case COMMON    -> ChatFormatting.GREEN;
            default        -> ChatFormatting.WHITE;
        };

        // For a unique skill this produces "Unique Skill [Name] has been registered.", with only
        // the name coloured. The name is bold only for Ultimate skills.
        MutableComponent body = Component.empty()
                .append(Component.literal(skillTypeLabel + " ").withStyle(ChatFormatting.WHITE))
                .append(Component.literal("[").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(skillName).withStyle(
                        Style.EMPTY.withColor(nameColor)
                                .withBold(type == Skill.SkillType.ULTIMATE)
                ))
                .append(Component.literal("]").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(" has been registered.").withStyle(ChatFormatting.WHITE));

        // The header stays "Notice." even when the message type is ANNOUNCEMENT.
        VoiceMessage msg = new VoiceMessage(msgType, "Notice.", body, -1);

        // The message is broadcast only when the global setting is on and the player has a server;
        // otherwise only the player receives it.
        if (VoiceManager.getVoiceSettings().globalSkillAnnouncements && player.server != null) {
            VoiceManager.broadcast(player.server, msg);
        } else {
            VoiceManager.send(player, msg);
        }
    }

    /**
     * The switch expression lists every SkillType with no default, so adding a constant to that
     * enum stops this from compiling until a toggle is mapped.
     */
    private static boolean isSkillTypeAnnounced(Skill.SkillType type) {
        ETVoiceConfig.VoiceSettings s = VoiceManager.getVoiceSettings();
        return switch (type) {
            case ULTIMATE  -> s.announceUltimateSkills;
            case UNIQUE    -> s.announceUniqueSkills;
            case EXTRA     -> s.announceExtraSkills;
            case INTRINSIC -> s.announceIntrinsicSkills;
            case COMMON    -> s.announceCommonSkills;
            case RESISTANCE -> s.announceResistanceSkills;
        };
    }

    /**
     * Both names arrive already resolved, and no blacklist or toggle is checked here.
     */
    public static void announceSkillEvolution(ServerPlayer player, String fromName, String toName) {
        VoiceManager.send(player, VoiceMessage.evolution("Evolution.",
                "Skill [" + fromName + "] has evolved into [" + toName + "]."));
    }

    /**
     * Uses the same temporary and non-Skill filters as registration, but skips the blacklist and
     * per-type toggles.
     */
    public static void announceSkillMastery(ServerPlayer player, ManasSkillInstance instance) {
        if (instance.isTemporarySkill()) return;
        Object raw = instance.getSkill();
        if (!(raw instanceof Skill)) return;
        VoiceManager.send(player, VoiceMessage.notice("Notice.",
                "Skill [" + instance.getSkill().getName().getString() + "] — Mastery: Complete. Analysis registered."));
    }

    /**
     * Sends two separate messages: the source learns of the transfer, and the target is told who
     * the skill came from.
     */
    public static void announceSkillTransfer(ServerPlayer source, ServerPlayer target, String skillName) {
        VoiceManager.sendNoticeWithHeader(source, "Notice.", "Skill [" + skillName + "] transferred.");
        VoiceManager.sendNoticeWithHeader(target, "Notice.",
                "Skill [" + skillName + "] received from " + source.getName().getString() + ".");
    }

    public static void announceRaceEvolution(ServerPlayer player, String previousRace, String newRace) {
        VoiceManager.send(player, VoiceMessage.evolution("Notice.",
                "Race evolution complete. [" + previousRace + "] → [" + newRace + "]."));
    }

    public static void announceDemonLordAwakening(ServerPlayer player) {
        VoiceManager.send(player, VoiceMessage.evolution("Notice.",
                "Individual [" + player.getName().getString() + "] has awakened as a Demon Lord."));
    }

    public static void announceTrueHeroAwakening(ServerPlayer player) {
        VoiceManager.send(player, VoiceMessage.evolution("Notice.",
                "Individual [" + player.getName().getString() + "] has awakened as a True Hero."));
    }
}
