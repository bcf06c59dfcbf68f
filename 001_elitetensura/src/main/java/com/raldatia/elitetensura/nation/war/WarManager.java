/*
 * Runs every alliance and war action between nations, from player commands and from UUID-only
 * entry points used when players may be offline. Player-facing methods first resolve the caller's
 * nation and require the SOVEREIGN role, then check ids, reputation, slots and cooldowns against
 * the shared WarStorage and return a result code. Only after all checks pass do they write storage
 * and fire reputation, history, voice and event side effects. Wars move through phases:
 * declareWarBetween creates an entry, activateWar makes it ACTIVE, and surrender, settleWar or
 * forceEndWar set a loser and a RESOLUTION phase. finishWar then pays out and leaves the war in
 * COOLDOWN.
 */
package com.raldatia.elitetensura.nation.war;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.event.WarDeclaredEvent;
import com.raldatia.elitetensura.api.event.WarEndedEvent;
import com.raldatia.elitetensura.chronicle.ChronicleFeedManager;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.core.NationCoreManager;
import com.raldatia.elitetensura.nation.data.NationRole;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.history.NationHistory;
import com.raldatia.elitetensura.nation.history.NationHistoryKind;
import com.raldatia.elitetensura.nation.reputation.ReputationManager;
import com.raldatia.elitetensura.nation.storage.NationAggregate;
import com.raldatia.elitetensura.nation.storage.NationStorage;
import com.raldatia.elitetensura.nation.war.nexus.LeyNexusManager;
import com.raldatia.elitetensura.nation.war.nexus.LeyNexusSite;
import com.raldatia.elitetensura.nation.war.terms.PeaceTerms;
import com.raldatia.elitetensura.nation.war.terms.PeaceTermsManager;
import com.raldatia.elitetensura.nation.wonder.NationWonderManager;
import com.raldatia.elitetensura.season.nation.NationSeasonLedger;
import com.raldatia.elitetensura.voice.nation.NationVoiceAnnouncer;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.ArrayList;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Holds only static methods and no fields of its own, so all state lives in WarStorage and the
 * other managers it calls.
 */
public final class WarManager {

    /**
     * Private so the class is never instantiated.
     */
    private WarManager() {}

    /**
     * Returned by the alliance methods instead of throwing. Every check returns before any storage
     * write, except ALREADY_ALLIED from acceptAlliance, which also drops the stale proposal.
     */
    public enum AllianceResult {
        SUCCESS, NOT_LEADER, NOT_IN_NATION, TARGET_NOT_NATION,
        SAME_NATION, ALREADY_ALLIED, NOT_ALLIED, ON_BREAK_COOLDOWN,
        NO_PROPOSAL, SLOT_LIMIT
    }

    /**
     * Returned by the war methods. INSUFFICIENT_TREASURY is also returned when the attacker's team
     * cannot be found, and TARGET_AT_WAR also covers a defender still in loser grace.
     */
    public enum WarResult {
        SUCCESS, NOT_LEADER, NOT_IN_NATION, TARGET_NOT_NATION,
        SAME_NATION, ALREADY_AT_WAR, TARGET_AT_WAR, NO_PENDING,
        NOT_ALLIED, INSUFFICIENT_TRIBUTE, ALLIED_WITH_TARGET,
        TOO_INFAMOUS, INSUFFICIENT_TREASURY, NOT_PRINCIPAL,
        PEACE_TERMS, VASSAL
    }

    /**
     * Yields the player's nation only when the player holds the SOVEREIGN role in it. Otherwise it
     * yields empty, so callers look the nation up a second time to tell NOT_IN_NATION apart from
     * NOT_LEADER.
     */
    private static Optional<Team> findSovereign(ServerPlayer player) {
        Optional<Team> team = NationManager.findPlayerNation(player);
        if (team.isEmpty()) return Optional.empty();
        return NationAccess.getNationRole(team.get(), player.getUUID()) == NationRole.SOVEREIGN
                ? team : Optional.empty();
    }

    /**
     * Overworld game time is the single clock for proposals, cooldowns, grace periods and phase
     * starts. Every timestamp written here must use it so later comparisons line up.
     */
    static long currentTick(MinecraftServer server) {
        return server.overworld().getGameTime();
    }

    // === 동맹 ===

    public static AllianceResult proposeAlliance(ServerPlayer proposer, ServerPlayer targetPlayer) {
        // Only a sovereign may propose. The target only needs to be any member of a nation, and
        // the proposal is made on behalf of the whole target nation.
        Optional<Team> ownership = findSovereign(proposer);
        if (ownership.isEmpty()) {
            return NationManager.findPlayerNation(proposer).isEmpty()
                    ? AllianceResult.NOT_IN_NATION
                    : AllianceResult.NOT_LEADER;
        }
        Optional<Team> targetNation = NationManager.findPlayerNation(targetPlayer);
        if (targetNation.isEmpty()) return AllianceResult.TARGET_NOT_NATION;
        return proposeAllianceBetween(proposer.server,
                ownership.get().getId(), targetNation.get().getId());
    }

    /** UUID 쌍 기반 동맹 제안 생성 — 소유권 검증 없이 제안을 저장하고 대상 국가에 알린다 */
    public static AllianceResult proposeAllianceBetween(MinecraftServer server,
                                                         UUID proposerId, UUID targetId) {
        // Checks run in a fixed order, so a nation allied to itself or already allied reports that
        // before any cooldown or slot problem is reported.
        if (proposerId.equals(targetId)) return AllianceResult.SAME_NATION;

        WarStorage warStorage = WarStorage.get(server);
        if (warStorage.isAllied(proposerId, targetId)) return AllianceResult.ALREADY_ALLIED;
        // The break cooldown is stored per pair by breakAlliance and compared against the current
        // tick here.
        if (warStorage.isOnBreakCooldown(proposerId, targetId, currentTick(server))) {
            return AllianceResult.ON_BREAK_COOLDOWN;
        }
        // Only the proposer's slots are checked when proposing. The target's slots are checked
        // later, when the proposal is accepted.
        if (allianceSlotsFull(server, proposerId)) return AllianceResult.SLOT_LIMIT;

        // The proposal carries its creation tick. It is keyed by (proposer, target), which is the
        // argument order that hasProposal and removeProposal use below.
        warStorage.addProposal(new AllianceProposal(proposerId, targetId, currentTick(server)));

        String proposerName = NationAccess.getTeamNameOrUnknown(proposerId);
        // Only online members of the target nation are told. An offline nation still gets the
        // stored proposal, which it can accept later by proposer id.
        NationAccess.getTeamById(targetId).ifPresent(target -> {
            target.getOnlineMembers().forEach(member ->
                    NationVoiceAnnouncer.announceAllianceProposal(member, proposerName)
            );
        });
        return AllianceResult.SUCCESS;
    }

    public static AllianceResult formAlliance(ServerPlayer sender, ServerPlayer targetPlayer) {
        // Forms the alliance directly, without requiring a stored proposal, once both nations pass
        // the checks.
        Optional<Team> ownership = findSovereign(sender);
        if (ownership.isEmpty()) {
            return NationManager.findPlayerNation(sender).isEmpty()
                    ? AllianceResult.NOT_IN_NATION
                    : AllianceResult.NOT_LEADER;
        }
        Optional<Team> targetNation = NationManager.findPlayerNation(targetPlayer);
        if (targetNation.isEmpty()) return AllianceResult.TARGET_NOT_NATION;

        UUID senderId = ownership.get().getId();
        UUID targetId = targetNation.get().getId();
        if (senderId.equals(targetId)) return AllianceResult.SAME_NATION;

        WarStorage warStorage = WarStorage.get(sender.server);
        if (warStorage.isAllied(senderId, targetId)) return AllianceResult.ALREADY_ALLIED;
        if (warStorage.isOnBreakCooldown(senderId, targetId, currentTick(sender.server))) {
            return AllianceResult.ON_BREAK_COOLDOWN;
        }
        // Both sides must have a free slot. For example, with a slot cap of 3, a nation that
        // already has 3 allies blocks the alliance whichever side it is on.
        if (allianceSlotsFull(sender.server, senderId) || allianceSlotsFull(sender.server, targetId)) {
            return AllianceResult.SLOT_LIMIT;
        }

        warStorage.addAlliance(new AllianceEntry(senderId, targetId, currentTick(sender.server)));
        // Clears any opposite-direction proposal, from the target to the sender, so it cannot be
        // accepted a second time after the alliance exists.
        warStorage.removeProposal(targetId, senderId);

        // Both nations get the same allianceFormRep bonus via rewardAllianceFormation, before the
        // announcement and history entries.
        rewardAllianceFormation(sender.server, senderId, targetId);
        NationVoiceAnnouncer.announceAllianceForged(sender.server,
                ownership.get().getName().getString(), targetNation.get().getName().getString());
        NationHistory.recordByUuid(sender.server, senderId, NationHistoryKind.ALLIANCE,
                "Allied with " + targetNation.get().getName().getString());
        NationHistory.recordByUuid(sender.server, targetId, NationHistoryKind.ALLIANCE,
                "Allied with " + ownership.get().getName().getString());
        return AllianceResult.SUCCESS;
    }

    public static AllianceResult breakAlliance(ServerPlayer sender, ServerPlayer targetPlayer) {
        // The pair is unordered here: isAllied and removeAlliance are given (sender, target)
        // whichever nation formed the alliance.
        Optional<Team> ownership = findSovereign(sender);
        if (ownership.isEmpty()) {
            return NationManager.findPlayerNation(sender).isEmpty()
                    ? AllianceResult.NOT_IN_NATION
                    : AllianceResult.NOT_LEADER;
        }
        Optional<Team> targetNation = NationManager.findPlayerNation(targetPlayer);
        if (targetNation.isEmpty()) return AllianceResult.TARGET_NOT_NATION;

        UUID senderId = ownership.get().getId();
        UUID targetId = targetNation.get().getId();
        WarStorage warStorage = WarStorage.get(sender.server);
        if (!warStorage.isAllied(senderId, targetId)) return AllianceResult.NOT_ALLIED;

        warStorage.removeAlliance(senderId, targetId);
        // Wonders are notified immediately after the alliance entry is removed, so they see the
        // pair as no longer allied.
        NationWonderManager.onAllianceBroken(sender.server, senderId, targetId);
        // The cooldown expiry is an absolute tick, now plus allianceBreakCooldownTicks.
        // isOnBreakCooldown compares later ticks against it, and it blocks both proposing and
        // forming between this pair.
        warStorage.setBreakCooldown(senderId, targetId,
                currentTick(sender.server) + ETWarConfig.settings().allianceBreakCooldownTicks);
        // Only the breaking nation receives allianceBreakRep; the partner's reputation is
        // untouched.
        ReputationManager.addReputation(sender.server, senderId,
                ETNationConfig.reputation().allianceBreakRep, "alliance broken");

        NationVoiceAnnouncer.announceAllianceDissolved(sender.server,
                ownership.get().getName().getString(), targetNation.get().getName().getString());
        NationHistory.recordByUuid(sender.server, senderId, NationHistoryKind.ALLIANCE,
                "Alliance with " + targetNation.get().getName().getString() + " broken");
        NationHistory.recordByUuid(sender.server, targetId, NationHistoryKind.ALLIANCE,
                "Alliance with " + ownership.get().getName().getString() + " broken");
        return AllianceResult.SUCCESS;
    }

    /** 대기 중인 동맹 제안을 수락해 동맹 성립 */
    public static AllianceResult acceptAlliance(ServerPlayer sender, UUID proposerId) {
        Optional<Team> ownership = findSovereign(sender);
        if (ownership.isEmpty()) {
            return NationManager.findPlayerNation(sender).isEmpty()
                    ? AllianceResult.NOT_IN_NATION
                    : AllianceResult.NOT_LEADER;
        }
        UUID senderId = ownership.get().getId();
        if (senderId.equals(proposerId)) return AllianceResult.SAME_NATION;

        WarStorage warStorage = WarStorage.get(sender.server);
        // The proposal must have been sent by proposerId to this nation. A proposal in the other
        // direction does not count.
        if (!warStorage.hasProposal(proposerId, senderId)) return AllianceResult.NO_PROPOSAL;
        // An alliance that already exists makes the proposal stale, so it is dropped before
        // returning. Cooldown and slot failures below keep the proposal stored, so it can be
        // accepted later.
        if (warStorage.isAllied(senderId, proposerId)) {
            warStorage.removeProposal(proposerId, senderId);
            return AllianceResult.ALREADY_ALLIED;
        }
        if (warStorage.isOnBreakCooldown(senderId, proposerId, currentTick(sender.server))) {
            return AllianceResult.ON_BREAK_COOLDOWN;
        }
        if (allianceSlotsFull(sender.server, senderId) || allianceSlotsFull(sender.server, proposerId)) {
            return AllianceResult.SLOT_LIMIT;
        }

        warStorage.addAlliance(new AllianceEntry(senderId, proposerId, currentTick(sender.server)));
        warStorage.removeProposal(proposerId, senderId);

        rewardAllianceFormation(sender.server, senderId, proposerId);
        String senderName = ownership.get().getName().getString();
        // The proposer may be offline, so its name comes from the id lookup helper rather than
        // from a player object.
        String proposerName = NationAccess.getTeamNameOrUnknown(proposerId);
        NationVoiceAnnouncer.announceAllianceForged(sender.server, senderName, proposerName);
        NationHistory.recordByUuid(sender.server, senderId, NationHistoryKind.ALLIANCE,
                "Allied with " + proposerName);
        NationHistory.recordByUuid(sender.server, proposerId, NationHistoryKind.ALLIANCE,
                "Allied with " + senderName);
        return AllianceResult.SUCCESS;
    }

    public static AllianceResult rejectAlliance(ServerPlayer sender, UUID proposerId) {
        Optional<Team> ownership = findSovereign(sender);
        if (ownership.isEmpty()) {
            return NationManager.findPlayerNation(sender).isEmpty()
                    ? AllianceResult.NOT_IN_NATION
                    : AllianceResult.NOT_LEADER;
        }
        WarStorage warStorage = WarStorage.get(sender.server);
        // Rejecting only deletes the proposal. It sends no notice and has no reputation or
        // cooldown effect.
        if (!warStorage.hasProposal(proposerId, ownership.get().getId())) {
            return AllianceResult.NO_PROPOSAL;
        }
        warStorage.removeProposal(proposerId, ownership.get().getId());
        return AllianceResult.SUCCESS;
    }

    /**
     * Same steps as breakAlliance, but it takes the partner nation's id, so the partner needs no
     * online member.
     */
    public static AllianceResult breakAllianceWithUuid(ServerPlayer sender, UUID targetId) {
        Optional<Team> ownership = findSovereign(sender);
        if (ownership.isEmpty()) {
            return NationManager.findPlayerNation(sender).isEmpty()
                    ? AllianceResult.NOT_IN_NATION
                    : AllianceResult.NOT_LEADER;
        }
        UUID senderId = ownership.get().getId();
        WarStorage warStorage = WarStorage.get(sender.server);
        if (!warStorage.isAllied(senderId, targetId)) return AllianceResult.NOT_ALLIED;

        warStorage.removeAlliance(senderId, targetId);
        NationWonderManager.onAllianceBroken(sender.server, senderId, targetId);
        warStorage.setBreakCooldown(senderId, targetId,
                currentTick(sender.server) + ETWarConfig.settings().allianceBreakCooldownTicks);
        ReputationManager.addReputation(sender.server, senderId,
                ETNationConfig.reputation().allianceBreakRep, "alliance broken");

        String senderName = ownership.get().getName().getString();
        String targetName = NationAccess.getTeamNameOrUnknown(targetId);
        NationVoiceAnnouncer.announceAllianceDissolved(sender.server, senderName, targetName);
        NationHistory.recordByUuid(sender.server, senderId, NationHistoryKind.ALLIANCE,
                "Alliance with " + targetName + " broken");
        NationHistory.recordByUuid(sender.server, targetId, NationHistoryKind.ALLIANCE,
                "Alliance with " + senderName + " broken");
        return AllianceResult.SUCCESS;
    }

    // === 전쟁 ===

    public static WarResult declareWar(ServerPlayer declarer, ServerPlayer targetPlayer) {
        Optional<Team> ownership = findSovereign(declarer);
        if (ownership.isEmpty()) {
            return NationManager.findPlayerNation(declarer).isEmpty()
                    ? WarResult.NOT_IN_NATION
                    : WarResult.NOT_LEADER;
        }
        Optional<Team> targetNation = NationManager.findPlayerNation(targetPlayer);
        if (targetNation.isEmpty()) return WarResult.TARGET_NOT_NATION;
        return declareWarBetween(declarer.server,
                ownership.get().getId(), targetNation.get().getId(), true);
    }

    /**
     * UUID 쌍 기반 선전포고 — 양측 모두 오프라인이어도 처리 가능.
     * 소유권 검증은 하지 않는다.
     *
     * @param chargeCost true이면 국고에서 선전포고 비용 차감
     */
    public static WarResult declareWarBetween(MinecraftServer server,
                                               UUID attackerId, UUID defenderId,
                                               boolean chargeCost) {
        // The order of checks decides which code a caller sees. Identity comes first, then
        // alliance, reputation floor, vassal and peace terms, loser grace, war caps, and treasury
        // last. That way no money is charged for a declaration that another check would reject.
        if (attackerId.equals(defenderId)) return WarResult.SAME_NATION;

        WarStorage warStorage = WarStorage.get(server);
        if (warStorage.isAllied(attackerId, defenderId)) return WarResult.ALLIED_WITH_TARGET;

        // Reputation strictly below warDeclareFloor blocks the declaration; a value equal to the
        // floor is allowed.
        if (ReputationManager.getReputation(server, attackerId)
                < ETNationConfig.reputation().warDeclareFloor) {
            return WarResult.TOO_INFAMOUS;
        }

        if (ETWarConfig.settings().termsEnabled) {
            // A nation bound by vassalage terms cannot declare war on anyone.
            if (warStorage.getVassalageTerms(attackerId) != null) return WarResult.VASSAL;
            PeaceTerms active = warStorage.findPeaceTerms(attackerId, defenderId);
            // Existing peace terms between the pair block the declaration unless the terms are
            // none. Even none-terms still block the vanquished side, so only the victor of a
            // none-terms peace may declare again.
            if (active != null && (!active.isNone() || active.vanquished.equals(attackerId))) {
                return WarResult.PEACE_TERMS;
            }
        }

        // A defender that recently lost a war is protected until its loser-grace tick passes.
        if (warStorage.isLoserGraceActive(defenderId, currentTick(server))) {
            return WarResult.TARGET_AT_WAR;
        }

        int maxWars = ETWarConfig.settings().maxActiveWarsPerNation;
        int attackerWarCount = warStorage.countWars(attackerId);
        if (attackerWarCount >= maxWars) return WarResult.ALREADY_AT_WAR;
        // Wars in COOLDOWN are ignored. Any other entry whose principals are this pair, in either
        // direction, blocks a second war. Allies listed on a war are not compared.
        for (WarEntry existing : warStorage.getWars().values()) {
            if (existing.phase == WarPhase.COOLDOWN) continue;
            if ((existing.attackerId.equals(attackerId) && existing.defenderId.equals(defenderId))
                    || (existing.attackerId.equals(defenderId) && existing.defenderId.equals(attackerId))) {
                return WarResult.ALREADY_AT_WAR;
            }
        }

        // A rogue defender is capped on countActiveWars instead of countWars, so the cap for a
        // rogue target is measured by a different count.
        boolean targetRogue = ReputationManager.isRogue(server, defenderId);
        int targetWarCount = targetRogue
                ? warStorage.countActiveWars(defenderId)
                : warStorage.countWars(defenderId);
        if (targetWarCount >= maxWars) return WarResult.TARGET_AT_WAR;

        if (chargeCost && NationEconomyManager.isEconomyEnabled()) {
            long baseCost = ETNationConfig.economy().warDeclareCostCents;
            if (baseCost > 0) {
                Optional<Team> attackerNation = NationAccess.getTeamById(attackerId);
                if (attackerNation.isEmpty()) return WarResult.INSUFFICIENT_TREASURY;
                // If the defender's team is missing, its level falls back to the attacker's, which
                // makes the gap 0.
                int attackerLvl = NationManager.getNationData(attackerNation.get()).getLevel();
                int defenderLvl = NationAccess.getTeamById(defenderId)
                        .map(t -> NationManager.getNationData(t).getLevel())
                        .orElse(attackerLvl);
                // Only a higher attacker level raises the cost. For example, base 1000, penalty
                // 0.25, attacker level 5 and defender level 3 give 1000 × (1 + 0.25 × 2) = 1500.
                // Equal or lower attacker levels clamp the gap to 0, so the cost stays at 1000.
                long cost = Math.round(baseCost
                        * (1.0 + ETWarConfig.settings().declareLevelGapPenalty
                        * Math.max(0, attackerLvl - defenderLvl)));
                if (NationManager.getNationData(attackerNation.get()).hasPerk("veterans_discount")) {
                    // The veterans_discount perk halves the cost with integer division, so 1500
                    // becomes 750 and 1501 becomes 750.
                    cost /= 2;
                }
                // A false result from chargeTreasury aborts the declaration with no war created.
                // Any bullying penalty is applied only after the charge succeeds.
                if (!NationEconomyManager.chargeTreasury(attackerNation.get(), cost,
                        "war_declaration", "")) {
                    return WarResult.INSUFFICIENT_TREASURY;
                }
            }
        }

        // Reputation for bullying is applied before the war exists, using the aggregate scores as
        // they stand at declaration time.
        penalizeBullying(server, attackerId, defenderId);

        WarEntry war = new WarEntry(UUID.randomUUID(), attackerId, defenderId, currentTick(server));
        warStorage.addWar(war);
        // Allies are auto-joined right after the entry is stored, so the helper sees the new war
        // in storage.
        PeaceTermsManager.autoJoinAllies(server, warStorage, war);

        String attackerName = NationAccess.getTeamNameOrUnknown(attackerId);
        String defenderName = NationAccess.getTeamNameOrUnknown(defenderId);
        // The warmup is shown in whole blocks of 72000 ticks, floored at 1. For example, 36000
        // ticks gives 0, which is raised to 1, and 216000 gives 3.
        int warmupDays = Math.max(1, ETWarConfig.settings().warmupTicks / 72000);
        NationVoiceAnnouncer.announceWarDeclared(server, attackerName, defenderName, warmupDays);
        NeoForge.EVENT_BUS.post(new WarDeclaredEvent(attackerId, attackerName, defenderId, defenderName));
        return WarResult.SUCCESS;
    }

    public static WarResult joinWar(ServerPlayer sender, boolean joiningAttacker) {
        Optional<Team> ownership = findSovereign(sender);
        if (ownership.isEmpty()) {
            return NationManager.findPlayerNation(sender).isEmpty()
                    ? WarResult.NOT_IN_NATION
                    : WarResult.NOT_LEADER;
        }
        UUID senderId = ownership.get().getId();
        WarStorage warStorage = WarStorage.get(sender.server);

        int maxWars = ETWarConfig.settings().maxActiveWarsPerNation;
        // Joining counts against the same per-nation war cap as declaring.
        if (warStorage.countWars(senderId) >= maxWars) return WarResult.ALREADY_AT_WAR;

        // Wars are scanned in storage iteration order, and the first WARMUP or ACTIVE war whose
        // chosen-side principal is allied with the sender is joined. A nation allied with several
        // principals joins only one war per call.
        for (WarEntry war : warStorage.getWars().values()) {
            if (war.phase != WarPhase.ACTIVE && war.phase != WarPhase.WARMUP) {
                continue;
            }
            UUID allyId = joiningAttacker ? war.attackerId : war.defenderId;
            if (!warStorage.isAllied(senderId, allyId)) continue;

            // The entry is mutated in place and then handed back to addWar, the same write-back
            // pattern used throughout this class whenever a WarEntry field changes.
            if (joiningAttacker) war.attackerAllies.add(senderId);
            else war.defenderAllies.add(senderId);
            warStorage.addWar(war);

            String senderName = ownership.get().getName().getString();
            String allyName = NationAccess.getTeamNameOrUnknown(allyId);
            NationVoiceAnnouncer.announceWarJoined(sender.server, senderName, allyName);
            return WarResult.SUCCESS;
        }

        return WarResult.NOT_ALLIED;
    }

    public static WarResult surrender(ServerPlayer sender) {
        Optional<Team> ownership = findSovereign(sender);
        if (ownership.isEmpty()) {
            return NationManager.findPlayerNation(sender).isEmpty()
                    ? WarResult.NOT_IN_NATION
                    : WarResult.NOT_LEADER;
        }
        UUID senderId = ownership.get().getId();
        WarStorage warStorage = WarStorage.get(sender.server);

        WarEntry war = null;
        boolean inWarAsAlly = false;
        // Only ACTIVE wars where the sender's nation is attacker or defender can be surrendered.
        // An ACTIVE war where it only appears through involves() marks it as an ally, which yields
        // NOT_PRINCIPAL when no principal war is found.
        for (WarEntry candidate : warStorage.getWars().values()) {
            if (candidate.phase != WarPhase.ACTIVE) continue;
            if (candidate.attackerId.equals(senderId) || candidate.defenderId.equals(senderId)) {
                war = candidate;
                break;
            }
            if (candidate.involves(senderId)) inWarAsAlly = true;
        }
        if (war == null) {
            return inWarAsAlly ? WarResult.NOT_PRINCIPAL : WarResult.NO_PENDING;
        }

        UUID principalId = war.attackerId.equals(senderId) ? war.attackerId : war.defenderId;
        // Surrender only marks the loser and the surrendered flag and enters RESOLUTION. Nothing
        // here pays out; resolveWar and finishWar are not called from this method.
        war.loserId = principalId;
        war.surrendered = true;
        war.setPhase(WarPhase.RESOLUTION, currentTick(sender.server));
        warStorage.addWar(war);

        return WarResult.SUCCESS;
    }

    // === 전쟁 종료 (단일 헬퍼) ===

    /**
     * 패자(war.loserId)가 정해진 전쟁을 종결한다.
     * 승자를 정해 전리품·평판·보이스·기록·역사를 처리하고,
     * 예외가 나도 전쟁을 COOLDOWN 으로 옮긴 뒤 종료 이벤트를 보낸다.
     * 패자가 없으면 코어/넥서스 정리 후 전쟁만 제거한다.
     */
    private static void finishWar(MinecraftServer server, WarEntry war,
                                   WarEndedEvent.EndReason reason) {
        // A war without a loser gets cores restored, nexuses removed and its entry deleted. It
        // posts no WarEndedEvent and does not pass through COOLDOWN.
        if (war.loserId == null) {
            // 패자 없음 — 코어/넥서스 정리만 하고 종료
            NationCoreManager.restoreWarCores(server, war);
            LeyNexusManager.removeNexuses(server, war);
            WarStorage.get(server).removeWar(war.warId);
            return;
        }
        UUID loserId = war.loserId;
        // The winner is derived as the opposite principal of loserId. It is computed before the
        // try block so the finally block can report it in the event.
        UUID winnerId = war.attackerId.equals(loserId) ? war.defenderId : war.attackerId;
        try {
            // Bounties are refunded before any spoils move, and WarSpoils runs before the treasury
            // transfer.
            WarBountyManager.refundBounties(server, war);
            WarSpoils.rewardVictory(server, war, winnerId, loserId);
            if (NationEconomyManager.isEconomyEnabled()) {
                Optional<Team> winner = NationAccess.getTeamById(winnerId);
                Optional<Team> loser = NationAccess.getTeamById(loserId);
                if (winner.isPresent() && loser.isPresent()) {
                    // The spoils are a floored percentage of the loser's treasury. For example, a
                    // balance of 12345 at warSpoilsPercent 10 gives floor(1234.5) = 1234. The
                    // winner is credited only if charging the loser succeeded and the amount is
                    // above 0.
                    long cap = (long) Math.floor(
                            NationManager.getNationData(loser.get()).getTreasury().getBalance()
                                    * ETNationConfig.economy().warSpoilsPercent / 100.0);
                    if (cap > 0
                            && NationEconomyManager.chargeTreasury(loser.get(), cap,
                                    "war_spoils_lost", "")) {
                        NationEconomyManager.depositToNationTreasury(
                                winner.get(), cap, "war_spoils", "");
                    }
                }
            }
            NationCoreManager.applyWarSpoils(server, war, winnerId, loserId);

            NationSeasonLedger.addPoints(server, winnerId,
                    ETSeasonConfig.nationLadder().pointsPerWarWin);
            ETNationConfig.Reputation repCfg = ETNationConfig.reputation();
            // A defender who wins gets warWinRep plus defenderWinRep; an attacker who wins gets
            // warWinRep alone. The loser always gets warLossRep.
            int repDelta = repCfg.warWinRep + (winnerId.equals(war.defenderId) ? repCfg.defenderWinRep : 0);
            ReputationManager.addReputation(server, winnerId, repDelta, "war won");
            ReputationManager.addReputation(server, loserId, repCfg.warLossRep, "war lost");
            // Grace for the loser is an absolute tick. declareWarBetween checks it to refuse new
            // wars against this nation until it passes.
            WarStorage.get(server).setLoserGrace(loserId,
                    currentTick(server) + ETWarConfig.settings().loserGraceTicks);

            String winnerName = NationAccess.getTeamNameOrUnknown(winnerId);
            String loserName = NationAccess.getTeamNameOrUnknown(loserId);
            // Scores are reordered as winner-first and loser-first. For example, attacker 4 and
            // defender 9 with the defender winning give winnerFinal 9 and loserFinal 4.
            int winnerFinal = winnerId.equals(war.attackerId) ? war.attackerScore : war.defenderScore;
            int loserFinal = winnerId.equals(war.attackerId) ? war.defenderScore : war.attackerScore;
            PeaceTerms terms = PeaceTermsManager.createTerms(server, WarStorage.get(server),
                    war, winnerId, loserId, winnerFinal, loserFinal, winnerName, loserName);
            // The terms note is added to the defeat announcement only when createTerms returns
            // non-null.
            String termsNote = terms != null
                    ? " [" + winnerName + "] may dictate terms for "
                            + ETWarConfig.settings().termsPickHours + " h."
                    : "";
            NationVoiceAnnouncer.announceDefeatWithNote(server, winnerName, loserName,
                    winnerFinal, loserFinal, termsNote);

            // 전쟁 기록
            String atkName = NationAccess.getTeamNameOrUnknown(war.attackerId);
            String defName = NationAccess.getTeamNameOrUnknown(war.defenderId);
            WarStorage.get(server).addRecord(new WarRecord(war.attackerId, war.defenderId, winnerId,
                    atkName, defName, winnerName, currentTick(server)));

            // 역사 — 승자/패자 국가 기록
            NationHistory.recordByUuid(server, winnerId, NationHistoryKind.WAR,
                    "Won the war against " + loserName
                            + " (" + winnerFinal + " : " + loserFinal + ")");
            NationHistory.recordByUuid(server, loserId, NationHistoryKind.WAR,
                    "Lost the war against " + winnerName
                            + " (" + loserFinal + " : " + winnerFinal + ")");

            // 레이 넥서스 — 구역 점령 누계를 양측에 기록
            int attackerMin = 0, defenderMin = 0;
            // Minutes are summed across all nexus sites while they are still listed on the war,
            // before removeNexuses runs at the end of the try block.
            for (LeyNexusSite site : war.nexusSites) {
                attackerMin += site.attackerMinutes;
                defenderMin += site.defenderMinutes;
            }
            if (attackerMin > 0) {
                NationHistory.recordByUuid(server, war.attackerId, NationHistoryKind.WAR,
                        "Held Ley Nexus ground for " + attackerMin + " min");
            }
            if (defenderMin > 0) {
                NationHistory.recordByUuid(server, war.defenderId, NationHistoryKind.WAR,
                        "Held Ley Nexus ground for " + defenderMin + " min");
            }
            LeyNexusManager.removeNexuses(server, war);
        } finally {
            // 상태 공백 방지 — 전리품·평판·역사 중 하나가 예외를 던져도 전쟁을 쿨다운으로 전이
            war.setPhase(WarPhase.COOLDOWN, currentTick(server));
            WarStorage.get(server).addWar(war);
            // 국가 코어 복구
            NationCoreManager.restoreWarCores(server, war);
            // 종료 이벤트
            NeoForge.EVENT_BUS.post(new WarEndedEvent(war.attackerId, war.defenderId, winnerId, loserId, reason));
        }
    }

    // === 전쟁 해결 (페이즈 모델: RESOLUTION에서 보상 수령 후 COOLDOWN으로 이동) ===

    public static void resolveWar(MinecraftServer server, WarEntry war) {
        // Expects war.loserId to be set already. Without one, finishWar takes the no-loser cleanup
        // path.
        finishWar(server, war, WarEndedEvent.EndReason.RESOLVED);
    }

    /** 강제 종료 — 지정한 승자의 상대를 패자로 정하고 RESOLUTION 전이 후 즉시 종결 */
    public static void forceEndWar(MinecraftServer server, WarEntry war, UUID winnerId) {
        // A winnerId that matches neither principal falls into the else branch, which makes the
        // attacker the loser.
        war.loserId = war.attackerId.equals(winnerId) ? war.defenderId : war.attackerId;
        war.setPhase(WarPhase.RESOLUTION, currentTick(server));
        WarStorage.get(server).addWar(war);
        finishWar(server, war, WarEndedEvent.EndReason.FORCED);
    }

    /** 승패 기록 없이 전쟁 취소. COOLDOWN 없이 즉시 제거. */
    public static void cancelWar(MinecraftServer server, WarEntry war) {
        // Unlike finishWar, the entry is deleted outright. The event carries null winner and loser
        // with the CANCELLED reason, and no history or war record is written.
        NationCoreManager.restoreWarCores(server, war);
        LeyNexusManager.removeNexuses(server, war);
        WarStorage.get(server).removeWar(war.warId);

        String atkName = NationAccess.getTeamNameOrUnknown(war.attackerId);
        String defName = NationAccess.getTeamNameOrUnknown(war.defenderId);
        ChronicleFeedManager.post(server, ChronicleFeedType.WAR,
                "The war between [" + atkName + "] and [" + defName + "] was called off.");
        NeoForge.EVENT_BUS.post(new WarEndedEvent(war.attackerId, war.defenderId, null, null,
                WarEndedEvent.EndReason.CANCELLED));
    }

    /**
     * Core captures add score through adjustWarScore with the reason core, so they clamp at zero
     * and log like any other change.
     */
    public static void awardWarPoints(MinecraftServer server, WarEntry war, UUID nationId, int points) { adjustWarScore(server, war, nationId, points, "core"); }

    /**
     * 무승부 — 전리품을 이전시키지 않고 평화로 전쟁을 끝낸다.
     */
    public static void endWarInDraw(MinecraftServer server, WarEntry war) {
        // A draw deletes the war without COOLDOWN, transfers no spoils and changes no reputation.
        // The event has null winner and loser with reason PEACE.
        NationCoreManager.restoreWarCores(server, war);
        LeyNexusManager.removeNexuses(server, war);
        WarStorage warStorage = WarStorage.get(server);

        String attackerName = NationAccess.getTeamNameOrUnknown(war.attackerId);
        String defenderName = NationAccess.getTeamNameOrUnknown(war.defenderId);
        // 무승부는 승자 UUID 0 으로 기록
        warStorage.addRecord(new WarRecord(war.attackerId, war.defenderId, new UUID(0L, 0L),
                attackerName, defenderName, "Draw (peace)", currentTick(server)));
        NationHistory.recordByUuid(server, war.attackerId, NationHistoryKind.WAR,
                "War against " + defenderName + " ended in a draw");
        NationHistory.recordByUuid(server, war.defenderId, NationHistoryKind.WAR,
                "War against " + attackerName + " ended in a draw");
        warStorage.removeWar(war.warId);

        ChronicleFeedManager.post(server, ChronicleFeedType.WAR,
                "The war between [" + attackerName + "] and [" + defenderName
                        + "] ends in a draw — peace restored.");
        NeoForge.EVENT_BUS.post(new WarEndedEvent(war.attackerId, war.defenderId, null, null,
                WarEndedEvent.EndReason.PEACE));
    }

    // === 전쟁 직접 조작 ===

    public static void removeWar(MinecraftServer server, WarEntry war) {
        // Only the nexuses and the stored entry are removed. No cores are restored, no record is
        // written and no event is posted.
        LeyNexusManager.removeNexuses(server, war);
        WarStorage.get(server).removeWar(war.warId);
    }

    public static void setWarCooldown(MinecraftServer server, WarEntry war, int cycles) {
        // The phase start is moved so that adding warCooldownTicks lands cycles × 72000 ticks from
        // now. For example, with now 100000, cycles 2 and warCooldownTicks 144000, phaseStartTick
        // becomes 100000, and 100000 + 144000 = 244000 = now + 144000.
        war.phaseStartTick = currentTick(server) + (long) cycles * 72000L - ETWarConfig.settings().warCooldownTicks;
        WarStorage.get(server).addWar(war);
    }

    public static void activateWar(MinecraftServer server, WarEntry war) {
        // The same tick is used for the phase start and activeStartTick, so both agree. Nexuses
        // are placed only after the entry is stored and the battle announced.
        long now = currentTick(server);
        war.setPhase(WarPhase.ACTIVE, now);
        war.activeStartTick = now;
        WarStorage.get(server).addWar(war);

        String atkName = NationAccess.getTeamNameOrUnknown(war.attackerId);
        String defName = NationAccess.getTeamNameOrUnknown(war.defenderId);
        NationVoiceAnnouncer.announceBattleBegins(server, atkName, defName);
        LeyNexusManager.placeNexuses(server, war);
    }

    public static void extendWarCooldown(MinecraftServer server, WarEntry war, int cycles) {
        // Pushes the phase start later by cycles × 72000 ticks; a negative cycles value pulls it
        // earlier.
        war.phaseStartTick += (long) cycles * 72000L;
        WarStorage.get(server).addWar(war);
    }

    /** 현재 점수 기준으로 즉시 정산. 점수 상위 측이 승자, 동점이면 무승부. */
    public static void settleWar(MinecraftServer server, WarEntry war) {
        // Equal scores, including 0–0, end in a draw. Otherwise the lower side loses. For example,
        // attacker 7 and defender 4 make the defender the loser, and the war then goes through
        // RESOLUTION and finishWar.
        if (war.attackerScore == war.defenderScore) {
            endWarInDraw(server, war);
            return;
        }
        war.loserId = war.attackerScore > war.defenderScore ? war.defenderId : war.attackerId;
        war.setPhase(WarPhase.RESOLUTION, currentTick(server));
        WarStorage.get(server).addWar(war);
        resolveWar(server, war);
    }

    public static void setWarScore(MinecraftServer server, WarEntry war, UUID nationId, int score) {
        // Any nation that isAttackerSide does not report is treated as the defender side. Negative
        // scores are clamped to 0.
        if (war.isAttackerSide(nationId)) war.attackerScore = Math.max(0, score);
        else war.defenderScore = Math.max(0, score);
        WarStorage.get(server).addWar(war);
    }

    public static void adjustWarScoreAsAdmin(MinecraftServer server, WarEntry war,
                                              UUID nationId, int delta) {
        adjustWarScore(server, war, nationId, delta, "admin");
    }

    public static void adjustWarScore(MinecraftServer server, WarEntry war,
                                       UUID nationId, int delta, String reason) {
        if (war.isAttackerSide(nationId)) {
            // A delta can lower a score but never below 0. For example, score 3 with delta −5
            // gives 0, and the debug line would read "-5 (admin) -> 0-…".
            war.attackerScore = Math.max(0, war.attackerScore + delta);
        } else {
            war.defenderScore = Math.max(0, war.defenderScore + delta);
        }
        WarStorage.get(server).addWar(war);
        EliteTensuraAddon.LOGGER.debug(
                "[War] {}{} ({}) -> {}-{}",
                delta >= 0 ? "+" : "", delta, reason, war.attackerScore, war.defenderScore);
    }

    // === 내부 헬퍼 ===

    private static boolean allianceSlotsFull(MinecraftServer server, UUID nationId) {
        // A nation is full once its ally count reaches its reputation-based cap, so a cap of 0
        // blocks every alliance.
        int cap = ReputationManager.getSlotCap(server, nationId);
        int current = WarStorage.get(server).getAllies(nationId).size();
        return current >= cap;
    }

    private static void rewardAllianceFormation(MinecraftServer server, UUID firstId, UUID secondId) {
        int bonus = ETNationConfig.reputation().allianceFormRep;
        ReputationManager.addReputation(server, firstId, bonus, "alliance formed");
        ReputationManager.addReputation(server, secondId, bonus, "alliance formed");
    }

    private static void penalizeBullying(MinecraftServer server, UUID attackerId, UUID defenderId) {
        ETNationConfig.Reputation repCfg = ETNationConfig.reputation();
        NationStorage nationStorage = NationStorage.get(server);
        NationAggregate attacker = nationStorage.getAggregate(attackerId);
        NationAggregate defender = nationStorage.getAggregate(defenderId);
        if (attacker == null || defender == null) return;
        // The attacker is penalized when the defender's aggregate score is below the attacker's
        // times bullyRatio. For example, with attacker 1000 and ratio 0.5, a defender under 500
        // triggers bullyRep. A missing aggregate for either side means no penalty.
        if (defender.score < attacker.score * repCfg.bullyRatio) {
            ReputationManager.addReputation(server, attackerId, repCfg.bullyRep, "bullying");
        }
    }

    /**
     * 국가 해체 시 정리 작업.
     */
    public static void dissolveNation(MinecraftServer server, UUID nationId, String nationName) {
        // A null server or id returns without touching storage.
        if (server == null || nationId == null) return;

        WarStorage warStorage = WarStorage.get(server);

        // 1. 대기 제안 모두 제거
        warStorage.removeProposalsInvolving(nationId);

        // 2. 동맹 전부 파기 — 파기 시 위젼도 회수
        for (UUID allyId : new ArrayList<>(warStorage.getAllies(nationId))) {
            warStorage.removeAlliance(nationId, allyId);
            NationWonderManager.onAllianceBroken(server, nationId, allyId);
            NationHistory.recordByUuid(server, allyId, NationHistoryKind.ALLIANCE,
                    "Alliance with " + nationName + " broken");
        }

        // 3. 전쟁 정리
        for (WarEntry war : new ArrayList<>(warStorage.getWars().values())) {
            if (!war.involves(nationId)) continue;
            if (war.attackerId.equals(nationId) || war.defenderId.equals(nationId)) {
                // 주전쟁자 해체 → 전쟁 즉시 종료
                if (war.phase == WarPhase.ACTIVE || war.phase == WarPhase.RESOLUTION) {
                    war.loserId = nationId;
                    war.setPhase(WarPhase.RESOLUTION, currentTick(server));
                    warStorage.addWar(war);
                    resolveWar(server, war);
                }
                LeyNexusManager.removeNexuses(server, war);
                warStorage.removeWar(war.warId);
            } else {
                // 참전국 해체 → 전선에서만 이탈
                war.attackerAllies.remove(nationId);
                war.defenderAllies.remove(nationId);
                warStorage.addWar(war);
            }
        }

        // Peace terms are cleared last, after the wars have resolved, since resolving a war can
        // create new terms involving this nation.
        PeaceTermsManager.removeTermsInvolving(warStorage, nationId);
    }
}
