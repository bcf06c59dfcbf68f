package com.raldatia.elitetensura.nation.war.terms;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.util.FormatUtil;
import com.raldatia.elitetensura.chronicle.ChronicleFeedManager;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.NationSyncHelper;
import com.raldatia.elitetensura.nation.data.NationRole;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.history.NationHistory;
import com.raldatia.elitetensura.nation.history.NationHistoryKind;
import com.raldatia.elitetensura.nation.war.WarEntry;
import com.raldatia.elitetensura.nation.war.WarStorage;
import com.raldatia.elitetensura.voice.nation.NationVoiceAnnouncer;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * The terms-of-peace system on top of {@link PeaceTerms} records.
 * <p>
 * After a war the victor gets a pick window in which to dictate terms up to a capped tier; when the window
 * lapses unanswered, a non-aggression pact is applied by default. Ongoing terms are kept by {@link #tickTerms}:
 * tribute flows day by day from the payer's treasury to the receiver's, and terms expire after their duration.
 */
public final class PeaceTermsManager {

    /**
     * One hour in milliseconds, used to turn the configured pick window into an absolute deadline.
     */
    private static final long MILLIS_PER_HOUR = 60L * 60L * 1000L;

    private PeaceTermsManager() {
    }

    public enum TermsResult {
        SUCCESS,
        NOT_LEADER,
        NOT_IN_NATION,
        NO_PENDING,
        INVALID_TIER,
        TIER_TOO_HIGH,
        NOT_LIEGE,
        DISABLED
    }

    // ==================== SETTLEMENT ====================

    /**
     * Opens a pick window in which the victor may dictate terms to the loser, capped by {@link #chooseTier}.
     * Returns null when terms are disabled.
     */
    @Nullable
    public static PeaceTerms createTerms(MinecraftServer server, WarStorage storage, WarEntry war,
                                         UUID victorId, UUID loserId, int victorPower, int loserPower,
                                         String victorName, String loserName) {
        ETWarConfig.Settings cfg = ETWarConfig.settings();
        // With terms disabled nothing is stored or announced, so callers must handle the null.
        if (!cfg.termsEnabled) return null;

        TermsTier cap = chooseTier(storage, war, victorId, victorPower, loserPower, cfg);
        long now = System.currentTimeMillis();
        PeaceTerms terms = new PeaceTerms(
                UUID.randomUUID(), victorId, loserId, victorName, loserName, cap,
                now, now + (long) Math.max(0, cfg.termsPickHours) * MILLIS_PER_HOUR);
        storage.addPeaceTerms(terms);
        NationAccess.getTeamById(victorId).ifPresent(team -> {
            for (ServerPlayer p : team.getOnlineMembers()) {
                NationVoiceAnnouncer.announceVictoryMercy(p, loserName, cfg.termsPickHours);
            }
        });

        EliteTensuraAddon.LOGGER.info("[Terms] {} may dictate terms to {} (up to {})", victorName, loserName, cap);
        return terms;
    }

    /** Overwhelming victors (decisive endings or a heavy power tilt) may demand vassalage. */
    static TermsTier chooseTier(WarStorage storage, WarEntry war,
                                UUID victorId, int victorPower, int loserPower,
                                ETWarConfig.Settings cfg) {
        // If the loser has zero power, a victor with positive power gets the largest ratio and so
        // always passes the ratio tests. If both have zero, the ratio is 1. For example, 300
        // against 100 gives 3.0.
        double ratio = loserPower <= 0
                ? (victorPower > 0 ? Double.MAX_VALUE : 1D)
                : (double) victorPower / loserPower;
        TermsTier cap;
        // A decisive war allows vassalage whatever the ratio. Otherwise the vassal threshold is
        // tested first, then the tribute threshold.
        if (war.decisive || ratio >= cfg.termsVassalRatio) {
            cap = TermsTier.VASSALAGE;
        } else if (ratio >= cfg.termsTributeRatio) {
            cap = TermsTier.TRIBUTE;
        } else {
            cap = TermsTier.NON_AGGRESSION;
        }
        // A victor that is itself a vassal cannot take a vassal of its own; it caps at tribute.
        if (cap == TermsTier.VASSALAGE && storage.getVassalageTerms(victorId) != null) {
            cap = TermsTier.TRIBUTE;
        }
        return cap;
    }

    // ==================== SELECTION ====================

    /**
     * A sovereign dictates terms on a held pick window. {@code targetLoserId} disambiguates when several
     * pick windows are open (null: the first open window).
     */
    public static TermsResult selectTerms(ServerPlayer player, @Nullable UUID targetLoserId, TermsTier tier) {
        if (!ETWarConfig.settings().termsEnabled) return TermsResult.DISABLED;
        Optional<Team> teamOpt = NationManager.findPlayerNation(player);
        if (teamOpt.isEmpty()) return TermsResult.NOT_IN_NATION;
        if (NationAccess.getNationRole(teamOpt.get(), player.getUUID()) != NationRole.SOVEREIGN) {
            return TermsResult.NOT_LEADER;
        }
        UUID nid = teamOpt.get().getId();
        WarStorage storage = WarStorage.get(player.server);

        // Without a target, this nation's first open pick window in storage order is used.
        PeaceTerms terms = targetLoserId == null
                ? getPendingTerms(storage, nid)
                : storage.findPeaceTerms(nid, targetLoserId);
        // The terms must still be in the pick state, and this nation must be the victor on them.
        if (terms == null || !terms.isNone() || !terms.victor.equals(nid)) {
            return TermsResult.NO_PENDING;
        }
        if (tier == TermsTier.NONE) return TermsResult.INVALID_TIER;
        // For example, a TRIBUTE cap accepts NON_AGGRESSION or TRIBUTE and rejects VASSALAGE.
        if (!terms.maxTier.isAtLeast(tier)) return TermsResult.TIER_TOO_HIGH;

        // Passing 0 days means the configured duration applies.
        activateTerms(player.server, storage, terms, tier, false, 0);
        return TermsResult.SUCCESS;
    }

    @Nullable
    private static PeaceTerms getPendingTerms(WarStorage storage, UUID nid) {
        for (PeaceTerms t : storage.getPeaceTerms()) {
            if (t.isNone() && t.victor.equals(nid)) return t;
        }
        return null;
    }

    /**
     * Turn a chosen tier into running terms. {@code days} overrides the configured duration when positive.
     */
    static void activateTerms(MinecraftServer server, WarStorage storage, PeaceTerms terms,
                              TermsTier tier, boolean byDefault, int days) {
        ETWarConfig.Settings cfg = ETWarConfig.settings();
        long now = System.currentTimeMillis();
        terms.tier = tier;
        // A non-positive override falls back to the config, floored at one day. For example,
        // termsDays 0 with no override gives a one-day term.
        terms.days = days > 0 ? days : Math.max(1, cfg.termsDays);
        // 86400000 ms is one day, so 7 days ends 604800000 ms after now.
        terms.endTime = now + (long) terms.days * PeaceTerms.MILLIS_PER_DAY;
        // Vassalage also pays tribute, because it ranks above TRIBUTE.
        terms.tributePerDay = tier.isAtLeast(TermsTier.TRIBUTE) ? computeTributePerDay(terms.vanquished, cfg) : 0L;

        // Vassalage replaces the loser's previous liege, which is downgraded to a non-aggression pact.
        if (tier == TermsTier.VASSALAGE) {
            PeaceTerms prior = storage.getVassalageTerms(terms.vanquished);
            // imposeTerms stores its record as VASSALAGE before calling here, so the lookup can
            // return these same terms. Those must not be downgraded.
            if (prior != null && prior != terms) {
                prior.tier = TermsTier.NON_AGGRESSION;
                prior.tributePerDay = 0L;
                NationVoiceAnnouncer.announceVassalRelease(server, prior.victorName, prior.vanquishedName);
            }
            // The loser's own vassals are released to non-aggression pacts as well.
            for (UUID vid : new ArrayList<>(storage.getVassals(terms.vanquished))) {
                PeaceTerms sub = storage.findPeaceTerms(terms.vanquished, vid);
                if (sub == null) continue;
                sub.tier = TermsTier.NON_AGGRESSION;
                sub.tributePerDay = 0L;
                NationVoiceAnnouncer.announceVassalRelease(server, terms.vanquishedName,
                        NationAccess.getTeamNameOrUnknown(vid));
            }
            // Pending proposals between the two nations are dropped in both directions.
            storage.removeProposal(terms.victor, terms.vanquished);
            storage.removeProposal(terms.vanquished, terms.victor);
        }
        storage.markDirty();

        // The tribute clause appears only for a positive amount. Tribute with the economy off
        // reads as a bare duration.
        String detail = tier.isAtLeast(TermsTier.TRIBUTE) && terms.tributePerDay > 0L
                ? " — " + NationEconomyManager.formatMoney(terms.tributePerDay) + " tribute daily for "
                        + terms.days + " days"
                : " for " + terms.days + " days";
        NationVoiceAnnouncer.announceTermsDictated(server, terms.victorName, terms.vanquishedName,
                tier.displayName + (byDefault ? " (by default)" : ""), detail);

        NationHistory.recordByUuid(server, terms.victor, NationHistoryKind.WAR,
                "Imposed " + tier.displayName + " on " + terms.vanquishedName);
        NationHistory.recordByUuid(server, terms.vanquished, NationHistoryKind.WAR,
                "Bound by " + tier.displayName + " to " + terms.victorName);
        syncTermsMembers(server, terms);
    }

    /**
     * A sovereign releases one of its vassals, downgrading the terms to a non-aggression pact.
     */
    public static TermsResult releaseVassal(ServerPlayer player, UUID vassalId) {
        if (!ETWarConfig.settings().termsEnabled) return TermsResult.DISABLED;
        Optional<Team> teamOpt = NationManager.findPlayerNation(player);
        if (teamOpt.isEmpty()) return TermsResult.NOT_IN_NATION;
        if (NationAccess.getNationRole(teamOpt.get(), player.getUUID()) != NationRole.SOVEREIGN) {
            return TermsResult.NOT_LEADER;
        }
        UUID nid = teamOpt.get().getId();
        WarStorage storage = WarStorage.get(player.server);

        PeaceTerms terms = storage.findPeaceTerms(nid, vassalId);
        // Only the victor on VASSALAGE terms can release. Tribute or pact terms give NOT_LIEGE.
        if (terms == null || terms.tier != TermsTier.VASSALAGE || !terms.victor.equals(nid)) {
            return TermsResult.NOT_LIEGE;
        }
        // The end time is kept; only the tier and tribute change.
        terms.tier = TermsTier.NON_AGGRESSION;
        terms.tributePerDay = 0L;
        storage.markDirty();
        NationVoiceAnnouncer.announceVassalRelease(player.server, terms.victorName, terms.vanquishedName);
        NationHistory.recordByUuid(player.server, terms.victor, NationHistoryKind.WAR,
                "Released " + terms.vanquishedName + " from vassalage");
        NationHistory.recordByUuid(player.server, terms.vanquished, NationHistoryKind.WAR,
                "Released from vassalage by " + terms.victorName);
        syncTermsMembers(player.server, terms);
        return TermsResult.SUCCESS;
    }

    // ==================== TICK ====================

    /**
     * Periodic update: applies the default pact when a pick window lapses, collects due tribute and expires
     * finished terms with an announcement.
     */
    public static void tickTerms(MinecraftServer server, WarStorage storage) {
        // Returns before reading config when no terms are stored.
        if (storage.getPeaceTerms().isEmpty()) return;
        ETWarConfig.Settings cfg = ETWarConfig.settings();
        if (!cfg.termsEnabled) return;
        long now = System.currentTimeMillis();

        // The loop runs over a copy because expired terms are removed from storage inside it.
        for (PeaceTerms terms : new ArrayList<>(storage.getPeaceTerms())) {
            if (terms.isNone()) {
                // An unanswered pick window defaults to a non-aggression pact.
                if (now >= terms.pickDeadline) {
                    // byDefault true marks the announcement as a defaulted pact.
                    activateTerms(server, storage, terms, TermsTier.NON_AGGRESSION, true, 0);
                }
                continue;
            }

            // Vassalage pays too, since it ranks above TRIBUTE. Nothing is paid while the economy
            // is off, but days still run out.
            boolean paysTribute = terms.tier.isAtLeast(TermsTier.TRIBUTE)
                    && terms.tributePerDay > 0L && NationEconomyManager.isEconomyEnabled();
            if (now >= terms.endTime) {
                // Remaining due days are settled before removal, so the final days are not
                // skipped.
                if (paysTribute) payTribute(server, storage, terms, now, cfg);
                storage.removePeaceTermsFor(terms.id);
                NationVoiceAnnouncer.announceWarTermEnded(server, terms.victorName, terms.vanquishedName,
                        terms.tier.displayName);
                NationHistory.recordByUuid(server, terms.victor, NationHistoryKind.WAR,
                        terms.tier.displayName + " over " + terms.vanquishedName + " has expired");
                NationHistory.recordByUuid(server, terms.vanquished, NationHistoryKind.WAR,
                        terms.tier.displayName + " to " + terms.victorName + " has expired");
                syncTermsMembers(server, terms);
            } else if (paysTribute) {
                payTribute(server, storage, terms, now, cfg);
            }
        }
    }

    /**
     * Charge the payer's treasury for every tribute day that has elapsed and is unpaid, up to the catch-up
     * cap per tick. A treasury short of the daily amount pays what it holds; shortfalls are never carried over.
     */
    private static void payTribute(MinecraftServer server, WarStorage storage, PeaceTerms terms,
                                   long now, ETWarConfig.Settings cfg) {
        // Counts whole elapsed days, capped at the term length. For example, 2.5 days in on a
        // 7-day term gives 2.
        int dueDay = (int) Math.min(terms.days, (now - terms.getStartTime()) / PeaceTerms.MILLIS_PER_DAY);
        // Floored at one, so a zero or negative setting still pays one day per tick.
        int budget = Math.max(1, cfg.termsTributeCatchUpDays);
        boolean changed = false;
        // Example: dueDay 5, daysPaid 1 and budget 3 pays days 2 to 4, and the check below then
        // jumps daysPaid to 5.
        while (terms.daysPaid < dueDay && budget-- > 0) {
            // A day counts as paid even if a team is missing or the charge fails. Nothing carries
            // over.
            terms.daysPaid++;
            changed = true;
            Optional<Team> payOpt = NationAccess.getTeamById(terms.vanquished);
            Optional<Team> receiveOpt = NationAccess.getTeamById(terms.victor);
            long paid = 0L;
            if (payOpt.isPresent() && receiveOpt.isPresent()) {
                long due = terms.tributePerDay;
                long assets = NationManager.getNationData(payOpt.get()).getTreasury().getBalance();
                // A negative balance is treated as zero and pays nothing.
                long amount = Math.min(due, Math.max(0L, assets));
                // The deposit happens only after the charge succeeds, so the receiver never gains
                // money that was not taken.
                if (amount > 0L && NationEconomyManager.chargeTreasury(payOpt.get(), amount,
                        "tribute_paid", terms.victorName)) {
                    NationEconomyManager.depositToNationTreasury(receiveOpt.get(), amount,
                            "tribute_received", terms.vanquishedName);
                    terms.totalPaid += amount;
                    paid = amount;
                }
            }
            NationVoiceAnnouncer.announceTributePayment(server, terms.vanquishedName, terms.victorName, paid,
                    terms.daysPaid, terms.days);
        }
        if (terms.daysPaid < dueDay) {
            // Dues beyond the catch-up budget are excused, not owed later.
            terms.daysPaid = dueDay;
            changed = true;
        }
        if (changed) {
            storage.markDirty();
            syncTermsMembers(server, terms);
        }
    }

    // ==================== COLLECTIVE DEFENCE ====================

    /**
     * A declared war summons the attacker's own vassals (joining the attacking side) and the defender's vassals
     * and liege (joining the defending side).
     */
    public static void autoJoinAllies(MinecraftServer server, WarStorage storage, WarEntry war) {
        ETWarConfig.Settings cfg = ETWarConfig.settings();
        if (!cfg.termsEnabled || !cfg.termsVassalAutoJoin) return;
        int maxWars = cfg.maxActiveWarsPerNation;

        // The lists are copied so the defender's liege can be appended.
        List<UUID> attackerSide = new ArrayList<>(storage.getVassals(war.attackerId));
        List<UUID> defenderSide = new ArrayList<>(storage.getVassals(war.defenderId));
        PeaceTerms liege = storage.getVassalageTerms(war.defenderId);
        // Only the defender's liege is summoned; the attacker's liege is not.
        if (liege != null) defenderSide.add(liege.victor);

        boolean any = false;
        for (UUID allyId : attackerSide) {
            // The non-short-circuit |= makes sure every ally is tried.
            any |= tryJoinWar(server, storage, war, allyId, true, maxWars);
        }
        for (UUID allyId : defenderSide) {
            any |= tryJoinWar(server, storage, war, allyId, false, maxWars);
        }
        // The war is written back through addWar only when at least one ally joined.
        if (any) storage.addWar(war);
    }

    /** Pulls an ally into the war unless it is already in it or at its war limit. True when it joined. */
    private static boolean tryJoinWar(MinecraftServer server, WarStorage storage, WarEntry war,
                                      UUID allyId, boolean attackerSide, int maxWars) {
        // Nations already in the war are skipped before the war-count check, so they get no
        // refusal post.
        if (war.includes(allyId)) return false;
        String allyName = NationAccess.getTeamNameOrUnknown(allyId);
        String calledBy = NationAccess.getTeamNameOrUnknown(attackerSide ? war.attackerId : war.defenderId);
        // An ally at or above the war limit does not join, and the refusal is posted to the
        // chronicle feed.
        if (storage.countWars(allyId) >= maxWars) {
            ChronicleFeedManager.post(server, ChronicleFeedType.WAR,
                    "[" + allyName + "] is bound elsewhere and cannot answer [" + calledBy + "]'s call.");
            return false;
        }
        if (attackerSide) war.attackerAllies.add(allyId);
        else war.defenderAllies.add(allyId);
        NationVoiceAnnouncer.announceWarJoined(server, allyName, calledBy);
        return true;
    }

    // ==================== CLEANUP ====================

    /** Drop any terms involving the given nation. */
    public static void removeTermsInvolving(WarStorage storage, UUID teamId) {
        storage.removePeaceTermsInvolving(teamId);
    }

    // ==================== DESCRIPTION ====================

    /**
     * One line describing the terms from {@code viewerId}'s perspective.
     */
    public static String describeTerms(PeaceTerms terms, UUID viewerId, long now) {
        boolean viewerWon = terms.victor.equals(viewerId);
        String other = viewerWon ? terms.vanquishedName : terms.victorName;
        if (terms.isNone()) {
            String left = FormatUtil.dhm(terms.pickDeadline - now);
            return viewerWon
                    ? "Terms vs [" + other + "]: choose within " + left + " (up to " + terms.maxTier.displayName + ")"
                    : "[" + other + "] is dictating terms… (" + left + ")";
        }
        String remaining = FormatUtil.dhm(terms.endTime - now);
        String money = !NationEconomyManager.isEconomyEnabled() ? "no tribute (economy inactive)"
                : terms.tributePerDay <= 0L ? "no tribute"
                : NationEconomyManager.formatMoney(terms.tributePerDay) + "/day";
        return switch (terms.tier) {
            case TRIBUTE -> (viewerWon ? "Tribute from [" : "Tribute to [") + other + "]: " + money
                    + " — day " + Math.min(terms.days, terms.daysPaid + 1) + "/" + terms.days + ", "
                    + remaining + " left";
            case VASSALAGE -> (viewerWon ? "Liege of [" : "Vassal of [") + other + "]"
                    + " — " + money + ", " + remaining + " left";
            // NONE returns above, so only NON_AGGRESSION reaches here.
            default -> "Non-aggression pact with [" + other + "] — " + remaining + " left";
        };
    }

    private static void syncTermsMembers(MinecraftServer server, PeaceTerms terms) {
        // Both sides' online members are resent nation data so each sees the change.
        for (UUID tid : new UUID[]{terms.victor, terms.vanquished}) {
            NationAccess.getTeamById(tid).ifPresent(team -> {
                for (ServerPlayer p : team.getOnlineMembers()) {
                    NationSyncHelper.sendNationData(p);
                }
            });
        }
    }

    private static long computeTributePerDay(UUID vanquishedId, ETWarConfig.Settings cfg) {
        // With the economy off, tribute is zero and activateTerms announces only the duration.
        if (!NationEconomyManager.isEconomyEnabled()) return 0L;
        Optional<Team> teamOpt = NationAccess.getTeamById(vanquishedId);
        // A missing payer team owes the configured minimum.
        if (teamOpt.isEmpty()) return cfg.termsTributeMinDailyCents;
        double perTick = NationEconomyManager.estimateTerritoryIncomePerTick(
                teamOpt.get(), NationManager.getNationData(teamOpt.get()));
        // Tribute is a configured percentage of the payer's estimated daily income, never below the minimum.
        long perDay = Math.round(perTick * 24D * cfg.termsTributePercent / 100D);
        return Math.max(cfg.termsTributeMinDailyCents, perDay);
    }

    /**
     * Creates terms directly at the requested tier for the given duration, outside the war flow.
     */
    public static PeaceTerms imposeTerms(MinecraftServer server, UUID victorId, UUID vanquishedId,
                                         TermsTier tier, int days) {
        WarStorage storage = WarStorage.get(server);
        long now = System.currentTimeMillis();
        // The top tier is the cap and the pick deadline is now, so no pick window stays open;
        // activateTerms sets the real tier straight after.
        PeaceTerms terms = new PeaceTerms(
                UUID.randomUUID(), victorId, vanquishedId,
                NationAccess.getTeamNameOrUnknown(victorId), NationAccess.getTeamNameOrUnknown(vanquishedId),
                TermsTier.VASSALAGE, now, now);
        storage.addPeaceTerms(terms);
        // A non-positive days value falls back to the configured duration.
        activateTerms(server, storage, terms, tier, false, days);
        return terms;
    }

    public static String describe(PeaceTerms terms, UUID viewerId, long now) { return describeTerms(terms, viewerId, now); }
}
