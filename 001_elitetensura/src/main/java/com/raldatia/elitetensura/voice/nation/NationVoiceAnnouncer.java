/*
 * Turns nation, war, alliance, bounty, Ley Nexus and peace-term events into message strings and
 * routes each one to up to four outlets: the chronicle feed, a server-wide Voice broadcast, the
 * Discord nation feed, or a single player's Voice notice. Most server-wide methods write the
 * chronicle entry first and unconditionally, then return early when the global toggle is off, so
 * the feed keeps a history even while announcements are muted. Player-targeted methods check only
 * the voice toggle. Nexus and peace-term methods also consult ETWarConfig switches, and their
 * Discord mirror depends on those switches alone. Every method is static, and no state is kept
 * beyond the shared title constant.
 */
package com.raldatia.elitetensura.voice.nation;

import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.discord.DiscordManager;
import com.raldatia.elitetensura.voice.VoiceManager;

/**
 * Nation-system Voice header/bubble announcements. Each gate is its own config toggle:
 * globalAnnouncementsEnabled gates the server-wide world announcements (founding, fall, levels,
 * capital, records, wars, bounties, alliances — these also mirror to the Discord feed when gated on);
 * voiceAnnouncementsEnabled gates the player-targeted lines (levels, missions, treasury plight,
 * achievements, bounties, alliance proposals, victory).
 */
public final class NationVoiceAnnouncer {
    /**
     * Header passed to every server-wide broadcast; player-targeted notices supply their own
     * per-method headers instead.
     */
    private static final String voiceTitle = "Voice of the World";

    /**
     * The private constructor leaves the class as a static-only holder, so no instances are ever
     * created.
     */
    private NationVoiceAnnouncer() { }

    /** Server-wide world announcements (founding/fall/levels/capital/records) + Discord mirror. */
    private static boolean isGlobalAnnouncementsEnabled() {
        // Settings are read on every call rather than cached here, so each announcement sees
        // whatever ETNationConfig.settings() returns at that moment.
        return ETNationConfig.settings().globalAnnouncementsEnabled;
    }

    /** Player-targeted Voice bubbles. */
    private static boolean isVoiceAnnouncementsEnabled() {
        // Checked independently of the global toggle, so turning one off leaves the other outlet
        // unaffected.
        return ETNationConfig.settings().voiceAnnouncementsEnabled;
    }

    public static void announceNationFounded(net.minecraft.server.MinecraftServer server, String name, String founder) {
        // The chronicle entry comes before the gate, so a founding is recorded even when global
        // announcements are off; the same text then goes to Voice and to Discord.
        com.raldatia.elitetensura.chronicle.ChronicleFeedManager.addEntry(server, com.raldatia.elitetensura.chronicle.ChronicleFeedType.NATION, "A new nation rises — [" + name + "], founded by " + founder + ".");
        if (!isGlobalAnnouncementsEnabled()) return;
        VoiceManager.broadcastAnnouncement(server, voiceTitle, "A new nation rises — [" + name + "], founded by " + founder + ".");
        DiscordManager.nationEvent("Nation", "A new nation rises — [" + name + "], founded by " + founder + ".");
    }

    public static void announceNationFallen(net.minecraft.server.MinecraftServer server, String name) {
        // Follows the same order as founding: record first, then gate, then broadcast and mirror
        // with identical text.
        com.raldatia.elitetensura.chronicle.ChronicleFeedManager.addEntry(server, com.raldatia.elitetensura.chronicle.ChronicleFeedType.NATION, "The nation [" + name + "] has fallen from the world.");
        if (!isGlobalAnnouncementsEnabled()) return;
        VoiceManager.broadcastAnnouncement(server, voiceTitle, "The nation [" + name + "] has fallen from the world.");
        DiscordManager.nationEvent("Nation", "The nation [" + name + "] has fallen from the world.");
    }

    public static void announceNationLevel(net.minecraft.server.MinecraftServer server, String name, int level) {
        // The level is printed as given; for example, 3 gives 'has risen to level 3.' in all three
        // outlets.
        com.raldatia.elitetensura.chronicle.ChronicleFeedManager.addEntry(server, com.raldatia.elitetensura.chronicle.ChronicleFeedType.NATION, "Nation [" + name + "] has risen to level " + level + ".");
        if (!isGlobalAnnouncementsEnabled()) return;
        VoiceManager.broadcastAnnouncement(server, voiceTitle, "Nation [" + name + "] has risen to level " + level + ".");
        DiscordManager.nationEvent("Nation", "Nation [" + name + "] has risen to level " + level + ".");
    }

    public static void announceCapitalEstablished(net.minecraft.server.MinecraftServer server, String name) {
        // The chronicle entry is always written; the Voice and Discord copies only appear with the
        // global toggle on.
        com.raldatia.elitetensura.chronicle.ChronicleFeedManager.addEntry(server, com.raldatia.elitetensura.chronicle.ChronicleFeedType.NATION, "Nation [" + name + "] has established its capital.");
        if (!isGlobalAnnouncementsEnabled()) return;
        VoiceManager.broadcastAnnouncement(server, voiceTitle, "Nation [" + name + "] has established its capital.");
        DiscordManager.nationEvent("Nation", "Nation [" + name + "] has established its capital.");
    }

    /** Record announcement; gated by the global announcements toggle. */
    public static void announceNationRecord(net.minecraft.server.MinecraftServer server, String name, String recordLabel) {
        // Unlike the founding and level methods, records get no chronicle entry, so nothing at all
        // is emitted with the toggle off. The Voice line begins with an extra word that the
        // Discord line does not have.
        if (!isGlobalAnnouncementsEnabled()) return;
        VoiceManager.broadcastAnnouncement(server, voiceTitle, "Individual Nation [" + name + "] has achieved Record: " + recordLabel + ".");
        DiscordManager.nationEvent("Nation", "Nation [" + name + "] has achieved Record: " + recordLabel + ".");
    }

    /** Player-targeted nation achievement line; gated by voiceAnnouncementsEnabled. */
    public static void announceNationAchievement(net.minecraft.server.level.ServerPlayer player, String name, String achievementLabel) {
        // Only the voice toggle matters here; the global toggle has no effect on player notices.
        if (!isVoiceAnnouncementsEnabled()) return;
        // Sent as an achievement-style bubble, not a header notice, and only to the one player
        // passed in.
        VoiceManager.sendAchievement(player, "Nation Achievement", "[" + name + "] earned: " + achievementLabel);
    }

    public static void announcePlayerNationLevel(net.minecraft.server.level.ServerPlayer player, String name, int level) {
        if (!isVoiceAnnouncementsEnabled()) return;
        // Per-player counterpart of announceNationLevel; each call reaches exactly one player, so
        // notifying several members takes one call per member.
        VoiceManager.sendNoticeWithHeader(player, "Nation", "[" + name + "] is now level " + level + ".");
    }

    public static void announceMissionCompleted(net.minecraft.server.level.ServerPlayer player, String name, String missionLabel) {
        if (!isVoiceAnnouncementsEnabled()) return;
        // The mission label is inserted verbatim before the closing period.
        VoiceManager.sendNoticeWithHeader(player, "Nation Mission", "[" + name + "] has completed the undertaking: " + missionLabel + ".");
    }

    public static void announceMissionsFulfilled(net.minecraft.server.level.ServerPlayer player, String name) {
        if (!isVoiceAnnouncementsEnabled()) return;
        // Uses the achievement bubble, not the header notice used for single mission completions.
        VoiceManager.sendAchievement(player, "Nation Mission", "[" + name + "] has fulfilled all of its undertakings this cycle.");
    }

    public static void announceUpkeepUnpaid(net.minecraft.server.level.ServerPlayer player, String name) {
        if (!isVoiceAnnouncementsEnabled()) return;
        // This notice and announceDebtsSettled share the Nation Treasury header; this method only
        // sends text and changes no nation state.
        VoiceManager.sendNoticeWithHeader(player, "Nation Treasury", "[" + name + "] cannot pay its upkeep — all national blessings are withdrawn.");
    }

    public static void announceDebtsSettled(net.minecraft.server.level.ServerPlayer player, String name) {
        if (!isVoiceAnnouncementsEnabled()) return;
        // The voice toggle is checked on its own, so settlement notices disappear together with
        // the unpaid-upkeep ones.
        VoiceManager.sendNoticeWithHeader(player, "Nation Treasury", "[" + name + "] has settled its debts — its blessings return.");
    }

    // ---- War notices ---------------------------------------------------------

    public static void announceWarDeclared(net.minecraft.server.MinecraftServer server, String attacker, String defender, int prepHours) {
        // The chronicle phrasing differs from the Voice/Discord text, which moves the countdown
        // into a second sentence. prepHours is printed as given; for example, 2 gives 'hostilities
        // in 2 hour(s)'.
        com.raldatia.elitetensura.chronicle.ChronicleFeedManager.addEntry(server, com.raldatia.elitetensura.chronicle.ChronicleFeedType.WAR, "Nation [" + attacker + "] has declared war on [" + defender + "] — hostilities in " + prepHours + " hour(s).");
        if (!isGlobalAnnouncementsEnabled()) return;
        VoiceManager.broadcastAnnouncement(server, voiceTitle, "Nation [" + attacker + "] has declared war on [" + defender + "]. Hostilities begin in " + prepHours + " hour(s).");
        DiscordManager.nationEvent("War", "Nation [" + attacker + "] has declared war on [" + defender + "]. Hostilities begin in " + prepHours + " hour(s).");
    }

    public static void announceBattleBegins(net.minecraft.server.MinecraftServer server, String attacker, String defender) {
        com.raldatia.elitetensura.chronicle.ChronicleFeedManager.addEntry(server, com.raldatia.elitetensura.chronicle.ChronicleFeedType.WAR, "WAR DECLARED — [" + attacker + "] versus [" + defender + "].");
        if (!isGlobalAnnouncementsEnabled()) return;
        // Only the Voice line adds 'The battle begins.'; the chronicle and Discord share the
        // shorter text.
        VoiceManager.broadcastAnnouncement(server, voiceTitle, "WAR DECLARED — [" + attacker + "] versus [" + defender + "]. The battle begins.");
        DiscordManager.nationEvent("War", "WAR DECLARED — [" + attacker + "] versus [" + defender + "].");
    }

    public static void announceWarJoined(net.minecraft.server.MinecraftServer server, String joiner, String fighting) {
        // All three outlets use the same sentence, with the joining nation first and the side it
        // joins second.
        com.raldatia.elitetensura.chronicle.ChronicleFeedManager.addEntry(server, com.raldatia.elitetensura.chronicle.ChronicleFeedType.WAR, "Nation [" + joiner + "] has joined the war on the side of [" + fighting + "].");
        if (!isGlobalAnnouncementsEnabled()) return;
        VoiceManager.broadcastAnnouncement(server, voiceTitle, "Nation [" + joiner + "] has joined the war on the side of [" + fighting + "].");
        DiscordManager.nationEvent("War", "Nation [" + joiner + "] has joined the war on the side of [" + fighting + "].");
    }

    public static void announceBrinkOfDefeat(net.minecraft.server.MinecraftServer server, String winner, String loser, int winnerPoints, int loserPoints) {
        // There is no chronicle entry, so a brink warning reaches only Voice and Discord, and only
        // with the global toggle on. Scores are printed winner first; for example, 4 and 1 give
        // 'leads 4–1'.
        if (!isGlobalAnnouncementsEnabled()) return;
        VoiceManager.broadcastAnnouncement(server, voiceTitle, "Nation [" + loser + "] is on the brink of defeat. [" + winner + "] leads " + winnerPoints + "–" + loserPoints + ".");
        DiscordManager.nationEvent("War", "Nation [" + loser + "] is on the brink of defeat. [" + winner + "] leads " + winnerPoints + "–" + loserPoints + ".");
    }

    public static void announceDefeat(net.minecraft.server.MinecraftServer server, String winner, String loser, int winnerPoints, int loserPoints) {
        // Delegates with an empty note, so the Voice text ends at 'The war is over.'
        announceDefeatWithNote(server, winner, loser, winnerPoints, loserPoints, "");
    }

    public static void announceDefeatWithNote(net.minecraft.server.MinecraftServer server, String winner, String loser, int winnerPoints, int loserPoints, String note) {
        com.raldatia.elitetensura.chronicle.ChronicleFeedManager.addEntry(server, com.raldatia.elitetensura.chronicle.ChronicleFeedType.WAR, "Nation [" + winner + "] has defeated [" + loser + "], " + winnerPoints + "–" + loserPoints + ".");
        if (!isGlobalAnnouncementsEnabled()) return;
        // The note is appended directly after 'The war is over.' with no separator, so any spacing
        // must be at the start of the note; the chronicle and Discord texts never include it.
        VoiceManager.broadcastAnnouncement(server, voiceTitle, "Nation [" + winner + "] has defeated [" + loser + "], " + winnerPoints + "–" + loserPoints + ". The war is over." + note);
        DiscordManager.nationEvent("War", "Nation [" + winner + "] has defeated [" + loser + "], " + winnerPoints + "–" + loserPoints + ".");
    }

    public static void announceWarObjective(net.minecraft.server.MinecraftServer server, String objectiveLabel) {
        if (!isGlobalAnnouncementsEnabled()) return;
        // Voice only: objectives are neither chronicled nor mirrored to Discord.
        VoiceManager.broadcastAnnouncement(server, voiceTitle, "War objective: " + objectiveLabel + ".");
    }

    public static void announceBountyPlaced(net.minecraft.server.MinecraftServer server, String placer, String target, long amount) {
        if (!isGlobalAnnouncementsEnabled()) return;
        // The amount is rendered by NationEconomyManager.formatMoney; bounty broadcasts are not
        // chronicled or sent to Discord.
        VoiceManager.broadcastAnnouncement(server, voiceTitle, "Nation [" + placer + "] has placed a " + com.raldatia.elitetensura.nation.economy.NationEconomyManager.formatMoney(amount) + " bounty on " + target + "!");
    }

    public static void announceBountyClaimed(net.minecraft.server.MinecraftServer server, String player, String target) {
        if (!isGlobalAnnouncementsEnabled()) return;
        // The player and target strings are printed raw, without the brackets used for nation
        // names.
        VoiceManager.broadcastAnnouncement(server, voiceTitle, player + " has claimed the bounty on " + target + "!");
    }

    public static void announceActiveBounty(net.minecraft.server.level.ServerPlayer player, String placer, String target, long amount) {
        // Carries the same facts as announceBountyPlaced but goes to one player under the Nation
        // War header.
        if (!isVoiceAnnouncementsEnabled()) return;
        VoiceManager.sendNoticeWithHeader(player, "Nation War",
                "[" + placer + "] has an active " + com.raldatia.elitetensura.nation.economy.NationEconomyManager.formatMoney(amount) + " bounty on " + target + ".");
    }

    public static void announceBountyOnPlayer(net.minecraft.server.level.ServerPlayer player, String placer, long amount) {
        // The text says 'on you', so it only reads correctly when the player passed in is the
        // marked one.
        if (!isVoiceAnnouncementsEnabled()) return;
        VoiceManager.sendNoticeWithHeader(player, "Nation War",
                "You are marked! [" + placer + "] has placed a " + com.raldatia.elitetensura.nation.economy.NationEconomyManager.formatMoney(amount) + " bounty on you.");
    }

    public static void announceBountyPosted(net.minecraft.server.MinecraftServer server, String placer, String target, long amount) {
        if (!isGlobalAnnouncementsEnabled()) return;
        // An amount of zero or less drops the figure: amount 0 for target T gives 'has posted a
        // bounty on T!', while a positive amount inserts the formatted sum.
        VoiceManager.broadcastAnnouncement(server, voiceTitle, "Nation [" + placer + "] has posted "
                + (amount > 0 ? "a " + com.raldatia.elitetensura.nation.economy.NationEconomyManager.formatMoney(amount) + " bounty" : "a bounty")
                + " on " + target + "!");
    }

    public static void announceBountyCollected(net.minecraft.server.MinecraftServer server, String collector, String target) {
        if (!isGlobalAnnouncementsEnabled()) return;
        // Voice only with the global toggle on; like the other bounty broadcasts it leaves no
        // chronicle entry.
        VoiceManager.broadcastAnnouncement(server, voiceTitle, collector + " has collected the bounty on " + target + "!");
    }

    public static void announceAllianceForged(net.minecraft.server.MinecraftServer server, String a, String b) {
        if (!isGlobalAnnouncementsEnabled()) return;
        // Alliance events skip the chronicle; a and b appear in the text in the order given.
        VoiceManager.broadcastAnnouncement(server, voiceTitle, "Nations [" + a + "] and [" + b + "] have forged an alliance.");
        DiscordManager.nationEvent("Alliance", "Nations [" + a + "] and [" + b + "] have forged an alliance.");
    }

    public static void announceAllianceDissolved(net.minecraft.server.MinecraftServer server, String a, String b) {
        if (!isGlobalAnnouncementsEnabled()) return;
        // Uses the same gate and outlets as announceAllianceForged.
        VoiceManager.broadcastAnnouncement(server, voiceTitle, "The alliance between [" + a + "] and [" + b + "] has dissolved.");
        DiscordManager.nationEvent("Alliance", "The alliance between [" + a + "] and [" + b + "] has dissolved.");
    }

    public static void announceAllianceProposal(net.minecraft.server.level.ServerPlayer leader, String proposer) {
        if (!isVoiceAnnouncementsEnabled()) return;
        // Goes only to the player passed in; the accept command appears here only as text in the
        // message.
        VoiceManager.sendNoticeWithHeader(leader, "Alliance",
                "[" + proposer + "] proposes an alliance. Your leader may accept with /etnation alliance accept.");
    }

    // ---- Ley Nexus sites ---------------------------------------------------

    /** War-feed entry plus the gated Voice/Discord mirrors for a surge. */
    public static void announceLeyNexusSurge(net.minecraft.server.MinecraftServer server, String a, String b,
                                             java.util.List<com.raldatia.elitetensura.nation.war.nexus.LeyNexusSite> sites) {
        // Builds a comma-separated list of 'name at x, z' entries, adding the separator only once
        // the builder already holds something, so there is no leading comma. Two sites give 'N1 at
        // 10, 20, N2 at 30, 40'; an empty list leaves the part after the dash empty.
        StringBuilder names = new StringBuilder();
        for (com.raldatia.elitetensura.nation.war.nexus.LeyNexusSite site : sites) {
            if (names.length() > 0) names.append(", ");
            names.append(site.getDisplayName()).append(" at ").append(site.blockX).append(", ").append(site.blockZ);
        }
        String message = "Ley lines surge between [" + a + "] and [" + b + "] — " + names + ". Hold them.";
        // The feed entry is written before any toggle is checked.
        com.raldatia.elitetensura.chronicle.ChronicleFeedManager.addEntry(server, com.raldatia.elitetensura.chronicle.ChronicleFeedType.WAR, message);
        // Read once, so both checks below use the same settings object.
        com.raldatia.elitetensura.configs.ETWarConfig.Settings config = com.raldatia.elitetensura.configs.ETWarConfig.settings();
        // Voice requires both the global toggle and nexusAnnounceVoice.
        if (isGlobalAnnouncementsEnabled() && config.nexusAnnounceVoice) {
            VoiceManager.broadcastAnnouncement(server, voiceTitle, message);
        }
        // Discord depends only on nexusAnnounceDiscord, so it still fires with global
        // announcements off.
        if (config.nexusAnnounceDiscord) {
            DiscordManager.nationEvent("War", message);
        }
    }

    public static void announceNexusSeized(net.minecraft.server.MinecraftServer server, String holder, String siteName,
                                           int x, int z) {
        // Coordinates are printed exactly as passed, inside parentheses after the site name.
        String message = "[" + holder + "] has seized " + siteName + " (" + x + ", " + z + ").";
        com.raldatia.elitetensura.chronicle.ChronicleFeedManager.addEntry(server, com.raldatia.elitetensura.chronicle.ChronicleFeedType.WAR, message);
        com.raldatia.elitetensura.configs.ETWarConfig.Settings config = com.raldatia.elitetensura.configs.ETWarConfig.settings();
        if (isGlobalAnnouncementsEnabled() && config.nexusAnnounceVoice) {
            VoiceManager.broadcastAnnouncement(server, voiceTitle, message);
        }
        if (config.nexusAnnounceDiscord) {
            DiscordManager.nationEvent("War", message);
        }
    }

    public static void announceNexusHoldLost(net.minecraft.server.MinecraftServer server, String loserNation, String siteName) {
        // A lost hold is Voice only, with no chronicle entry and no Discord copy; it requires the
        // same two switches as the surge broadcast.
        if (!isGlobalAnnouncementsEnabled() || !com.raldatia.elitetensura.configs.ETWarConfig.settings().nexusAnnounceVoice) {
            return;
        }
        VoiceManager.broadcastAnnouncement(server, voiceTitle,
                "[" + loserNation + "] has lost its hold on " + siteName + ".");
    }

    public static void announceVictoryMercy(net.minecraft.server.level.ServerPlayer victor, String loser, int graceHours) {
        if (!isVoiceAnnouncementsEnabled()) return;
        // graceHours is printed with an 'h' suffix; for example, 24 gives 'within 24 h'.
        VoiceManager.sendNoticeWithHeader(victor, "Victory",
                "[" + loser + "] is at your mercy. Your sovereign may set peace terms in the Codex within " + graceHours + " h.");
    }

    /** Peace-terms events: feed entry plus gated Voice/Discord mirrors. */
    public static void announceTermsDictated(net.minecraft.server.MinecraftServer server, String victor, String loser,
                                             String termsLabel, String riderNote) {
        // riderNote is joined to termsLabel with no separator before the closing period, so an
        // empty riderNote yields ': label.' and any spacing or punctuation must come from the
        // caller.
        String message = "[" + victor + "] dictates terms to [" + loser + "]: " + termsLabel + riderNote + ".";
        com.raldatia.elitetensura.chronicle.ChronicleFeedManager.addEntry(server, com.raldatia.elitetensura.chronicle.ChronicleFeedType.WAR, message);
        com.raldatia.elitetensura.configs.ETWarConfig.Settings config = com.raldatia.elitetensura.configs.ETWarConfig.settings();
        // Peace-term events use the terms switches, not the nexus ones, but follow the same feed,
        // Voice and Discord pattern.
        if (isGlobalAnnouncementsEnabled() && config.termsAnnounceVoice) {
            VoiceManager.broadcastAnnouncement(server, voiceTitle, message);
        }
        if (config.termsAnnounceDiscord) {
            DiscordManager.nationEvent("War", message);
        }
    }

    public static void announceWarTermEnded(net.minecraft.server.MinecraftServer server, String nameA, String nameB, String kind) {
        // kind is inserted verbatim after 'The' and names whatever arrangement has ended.
        String message = "The " + kind + " between [" + nameA + "] and [" + nameB + "] has run its course.";
        com.raldatia.elitetensura.chronicle.ChronicleFeedManager.addEntry(server, com.raldatia.elitetensura.chronicle.ChronicleFeedType.WAR, message);
        com.raldatia.elitetensura.configs.ETWarConfig.Settings config = com.raldatia.elitetensura.configs.ETWarConfig.settings();
        if (isGlobalAnnouncementsEnabled() && config.termsAnnounceVoice) {
            VoiceManager.broadcastAnnouncement(server, voiceTitle, message);
        }
        if (config.termsAnnounceDiscord) {
            DiscordManager.nationEvent("War", message);
        }
    }

    public static void announceVassalRelease(net.minecraft.server.MinecraftServer server, String liege, String vassal) {
        // Shares the terms switches with the other peace-term methods, so muting terms also mutes
        // releases.
        String message = "[" + liege + "] releases [" + vassal + "] from vassalage.";
        com.raldatia.elitetensura.chronicle.ChronicleFeedManager.addEntry(server, com.raldatia.elitetensura.chronicle.ChronicleFeedType.WAR, message);
        com.raldatia.elitetensura.configs.ETWarConfig.Settings config = com.raldatia.elitetensura.configs.ETWarConfig.settings();
        if (isGlobalAnnouncementsEnabled() && config.termsAnnounceVoice) {
            VoiceManager.broadcastAnnouncement(server, voiceTitle, message);
        }
        if (config.termsAnnounceDiscord) {
            DiscordManager.nationEvent("War", message);
        }
    }

    public static void announceTributePayment(net.minecraft.server.MinecraftServer server, String payer, String payee,
                                              long paidCopper, int paidDays, int totalDays) {
        // A positive paidCopper selects the payment line; zero or a negative value reports a
        // missed payment but still shows the day counter. For example, 0 copper on day 3 of 7
        // gives '… could not pay its tribute to [B] (day 3/7).'
        String message = paidCopper > 0
                ? "[" + payer + "] pays " + com.raldatia.elitetensura.nation.economy.NationEconomyManager.formatMoney(paidCopper)
                + " tribute to [" + payee + "] (day " + paidDays + "/" + totalDays + ")."
                : "[" + payer + "] could not pay its tribute to [" + payee + "] (day " + paidDays + "/" + totalDays + ").";
        // Tribute is only chronicled: no toggle is consulted and nothing goes to Voice or Discord.
        com.raldatia.elitetensura.chronicle.ChronicleFeedManager.addEntry(server, com.raldatia.elitetensura.chronicle.ChronicleFeedType.WAR, message);
    }
}
