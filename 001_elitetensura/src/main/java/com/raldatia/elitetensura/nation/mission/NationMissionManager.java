package com.raldatia.elitetensura.nation.mission;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.crate.CrateRewardHelper;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.bonus.NationBonus;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.doctrine.Doctrines;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.economy.perk.NationPerk;
import com.raldatia.elitetensura.nation.economy.perk.registry.NationPerkRegistry;
import com.raldatia.elitetensura.nation.mission.registry.NationMissionRegistry;
import com.raldatia.elitetensura.nation.reputation.ReputationManager;
import com.raldatia.elitetensura.nation.storage.NationAggregate;
import com.raldatia.elitetensura.nation.storage.NationStorage;
import com.raldatia.elitetensura.season.mutator.MutatorManager;
import com.raldatia.elitetensura.voice.nation.NationVoiceAnnouncer;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;

/**
 * Runtime orchestration of the nation mission board: cycle roll, completion
 * checks, the cycle-clear reward perk, and its application to online
 * governors.
 */
public final class NationMissionManager {

    /** Suffix appended to a nation UUID to key the mission perk's bonuses. */
    public static final String MISSION_BUFF_SUFFIX = "/mission_buff";

    private NationMissionManager() {
    }

    public static boolean isEnabled() {
        return ETNationConfig.missions().enabled;
    }

    /** The formal perk granted on a cycle sweep, or {@code null} if unset/unknown. */
    @Nullable
    public static NationPerk cycleClearPerk() {
        // Resolved from config on every call. Remove and revoke strip the bonuses of the perk
        // configured at that moment, so changing the id while bonuses are applied leaves the old
        // perk's bonuses for these methods to miss. An unregistered id makes every apply and
        // remove a no-op.
        String perkId = ETNationConfig.missions().cycleClearPerkId;
        if (perkId == null || perkId.isBlank()) return null;
        return NationPerkRegistry.get(perkId);
    }

    public static String missionBuffKey(Team team) {
        return team.getId().toString() + MISSION_BUFF_SUFFIX;
    }

    // ------------------------------------------------------------------
    // Cycle clock
    // ------------------------------------------------------------------

    /**
     * Recompute the global cycle index from the mission anchor. The anchor
     * is stamped with the current time when it is unset or lies in the
     * future. Returns the active cycle index.
     */
    public static int updateCycle(MinecraftServer server) {
        // The cycle index is floor((now - anchor) / period) on wall-clock time. With a 24-hour
        // period, 50 hours after the anchor gives cycle 2. An unset anchor, or one in the future
        // after a clock change, is restamped to now, which restarts at cycle 0.
        NationStorage storage = NationStorage.get(server);
        long now = System.currentTimeMillis();
        long anchor = storage.getMissionAnchorEpoch();
        if (anchor <= 0 || anchor > now) {
            anchor = now;
            storage.setMissionAnchorEpoch(anchor);
        }
        // The period is clamped to at least one hour so the divisor is never zero.
        long cycleMillis = Math.max(1L, ETNationConfig.missions().cyclePeriodHours) * 3_600_000L;
        int cycle = (int) ((now - anchor) / cycleMillis);
        if (cycle != storage.getMissionCycleIndex()) {
            storage.setMissionCycleIndex(cycle);
        }
        return cycle;
    }

    /** Epoch millis at which {@code cycle} ends (and its successor begins). */
    public static long cycleEndMillis(MinecraftServer server, int cycle) {
        // Reads the stored anchor without stamping it, so call updateCycle first. For anchor A,
        // cycle 2 and a 24-hour period, the cycle ends at A + 72 h.
        long cycleMillis = Math.max(1L, ETNationConfig.missions().cyclePeriodHours) * 3_600_000L;
        return NationStorage.get(server).getMissionAnchorEpoch() + (long) (cycle + 1) * cycleMillis;
    }

    // ------------------------------------------------------------------
    // Refresh
    // ------------------------------------------------------------------

    /**
     * Ensure {@code team}'s mission state matches the global {@code cycle}:
     * on a fresh cycle it rolls a board (expiring the old one); otherwise
     * it grants completions for anything whose measured contribution
     * reached its threshold. Does nothing when the system is disabled.
     */
    public static void refreshMissions(MinecraftServer server, Team team, NationAggregate aggregate, int cycle) {
        // The roll branch returns without checking completions. ABSOLUTE missions already met wait
        // for the next refresh; DELTA missions start from a fresh baseline anyway.
        if (!isEnabled() || server == null || team == null || aggregate == null) return;
        NationData data = NationManager.getNationData(team);
        if (!data.isNation()) return;
        NationMissionState state = data.getMissionState();

        if (state.getCycle() != cycle) {
            rollCycle(server, team, data, state, aggregate, cycle);
            return;
        }
        completeMissions(server, team, data, state, aggregate);
    }

    // ------------------------------------------------------------------
    // Cycle roll
    // ------------------------------------------------------------------

    /** Open a fresh board for {@code cycle}, expiring the previous set in place. */
    private static void rollCycle(MinecraftServer server, Team team, NationData data, NationMissionState state,
                                  NationAggregate aggregate, int cycle) {
        // The previous cycle's reward leaves the moment it expires.
        removeBonuses(team);

        // The cycle and cleared flag reset before the board is rebuilt. The baseline is captured
        // at the roll so DELTA missions measure only growth within this cycle.
        state.setCycle(cycle);
        state.setCycleCleared(false);
        // Old missions that never completed simply lapse here — no rewards.
        state.clearActiveMissions();
        state.captureBaseline(aggregate);

        // During grace the board stays empty but the cycle is still recorded. Later refreshes in
        // this cycle reach completeMissions, where an empty board can never clear.
        if (state.getGraceUntilCycle() > cycle) {
            NationAccess.syncNationData(team, data.snapshot());
            log("[Mission] {} in grace until cycle {} (now {})",
                    team.getName().getString(), state.getGraceUntilCycle(), cycle);
            return;
        }

        // The level is floored at 1 for the min/max filter.
        int nationLevel = Math.max(1, data.getLevel());
        List<NationMission> candidates = new ArrayList<>();
        for (NationMission mission : NationMissionRegistry.all()) {
            // A zero or negative weight takes a mission out of rotation.
            if (mission.getWeight() <= 0) continue;
            if (nationLevel < mission.getMinLevel() || nationLevel > mission.getMaxLevel()) continue;
            candidates.add(mission);
        }

        // Negative config values count as 0. The loop stops early once candidates run out, and
        // each pick is removed, so a board never holds the same mission twice.
        int slots = Math.max(0, ETNationConfig.missions().missionsPerCycle);
        if (data.hasPerk("charter_of_industry")) {
            slots += Math.max(0, ETNationConfig.perks().missionSlotBonus);
        }
        RandomSource rng = RandomSource.create();
        for (int slot = 0; slot < slots && !candidates.isEmpty(); slot++) {
            NationMission picked = pickWeighted(candidates, rng, data);
            if (picked == null) break;
            // threshold = base + perMember × population, at least 1.0. For example, base 10 with
            // 2.5 per member and 8 members gives 30.
            double threshold = Math.max(1.0,
                    picked.getBaseThreshold() + picked.getThresholdPerMember() * (double) aggregate.population);
            state.addActiveMission(new ActiveMission(picked.getId(), threshold));
        }

        NationAccess.syncNationData(team, data.snapshot());
        log("[Mission] {} rolled cycle {} with {} missions",
                team.getName().getString(), cycle, state.getActiveMissions().size());
    }

    /** Weighted draw without replacement; removes the winner from {@code candidates}. */
    @Nullable
    private static NationMission pickWeighted(List<NationMission> candidates, RandomSource rng, NationData data) {
        // Effective weight is weight × doctrine multiplier. With weights 3 and 1 and multiplier 1,
        // the total is 4: a roll of 0–2 takes the first and 3 takes the second. A total of 0 or
        // less yields null, which ends the roll.
        int total = 0;
        for (NationMission mission : candidates) total += mission.getWeight() * Doctrines.missionWeight(data, mission.getObjective());
        if (total <= 0) return null;
        int roll = rng.nextInt(total);
        for (int i = 0; i < candidates.size(); i++) {
            NationMission mission = candidates.get(i);
            roll -= mission.getWeight() * Doctrines.missionWeight(data, mission.getObjective());
            if (roll < 0) {
                return candidates.remove(i);
            }
        }
        // Reached only if the second pass never takes roll below zero; the last candidate is
        // taken.
        return candidates.remove(candidates.size() - 1);
    }

    // ------------------------------------------------------------------
    // Completion
    // ------------------------------------------------------------------

    private static void completeMissions(MinecraftServer server, Team team, NationData data, NationMissionState state,
                                         NationAggregate aggregate) {
        // Unknown ids and already completed missions are skipped. In DELTA mode, baseline 120 and
        // aggregate 150 give 30, which meets a threshold of 30.
        List<NationMission> justCompleted = new ArrayList<>();
        for (ActiveMission active : state.getActiveMissions()) {
            if (active.isCompleted()) continue;
            NationMission mission = NationMissionRegistry.get(active.getMissionId());
            if (mission == null) continue;
            double value = mission.getObjective().measure(aggregate);
            if (mission.getMode() == MissionMode.DELTA) {
                value -= state.getBaseline(mission.getObjective());
            }
            if (value >= active.getThreshold()) {
                active.setCompleted(true);
                data.incrementMissionsCompleted();
                justCompleted.add(mission);
            }
        }

        // A fully-settled cycle — every rolled mission done — is the clear
        // trigger. Fire it once, the moment the last mission lands.
        boolean justCleared = !state.isCycleCleared() && isCycleComplete(state);
        if (justCleared) {
            state.setCycleCleared(true);
        }
        // Nothing new completed or cleared: no sync and no rewards.
        if (justCompleted.isEmpty() && !justCleared) return;

        // One sync covers every completion and the cleared flag.
        NationAccess.syncNationData(team, data.snapshot());
        String nationName = team.getName().getString();
        boolean announce = ETNationConfig.missions().announceCompletions;
        ETNationConfig.Missions cfg = ETNationConfig.missions();

        // Per-mission: reputation and treasury go to the nation; crates and
        // announcements go to its online members.
        for (NationMission mission : justCompleted) {
            // Negative reputation rewards are applied as well; only zero is skipped.
            if (mission.getReward().getReputation() != 0) {
                ReputationManager.addReputation(server, team.getId(),
                        mission.getReward().getReputation(), "mission:" + mission.getId());
            }
            // Math.round applies: 50,000 cents at a 1.5 multiplier deposits 75,000.
            if (mission.getReward().getTreasuryCents() > 0) {
                // Scaled by the season mutator multiplier.
                long cents = Math.round((double) mission.getReward().getTreasuryCents()
                        * MutatorManager.getMissionContractMultiplier(server));
                NationEconomyManager.depositToNationTreasury(team, cents, "mission", "");
            }
            // Only members online at this moment receive crates and announcements, one crate per
            // member for each completed mission.
            for (ServerPlayer player : team.getOnlineMembers()) {
                if (cfg.crateRewardsEnabled) {
                    CrateRewardHelper.giveReward(player, cfg.missionCrateId, 1);
                }
                if (announce) {
                    NationVoiceAnnouncer.announceMissionCompleted(player, nationName, mission.getName());
                }
            }
            log("[Mission] {} completed '{}'", nationName, mission.getId());
        }

        if (justCleared) {
            // applyBonuses re-checks the perk, the bonus toggle and bankruptcy, so a clear can
            // hand out crates without applying bonuses.
            applyBonuses(team);
            for (ServerPlayer player : team.getOnlineMembers()) {
                if (cfg.crateRewardsEnabled) {
                    CrateRewardHelper.giveReward(player, cfg.cycleClearCrateId, 1);
                }
                if (announce) {
                    NationVoiceAnnouncer.announceMissionsFulfilled(player, nationName);
                }
            }
            log("[Mission] {} cleared its cycle", nationName);
        }
    }

    /**
     * True when every active mission is done and at least one resolves to a
     * known definition (so a board of all-stale/unknown ids, or an empty
     * board, can never self-clear).
     */
    private static boolean isCycleComplete(NationMissionState state) {
        boolean hasLive = false;
        for (ActiveMission active : state.getActiveMissions()) {
            if (NationMissionRegistry.get(active.getMissionId()) == null) continue;
            hasLive = true;
            if (!active.isCompleted()) return false;
        }
        return hasLive;
    }

    // ------------------------------------------------------------------
    // Cycle-clear perk application
    // ------------------------------------------------------------------

    /**
     * Apply the cycle-clear bonuses to every governing online member of the
     * nation, unless bonuses are disabled or the nation's treasury is
     * bankrupt while the economy is enabled.
     */
    public static void applyBonuses(Team team) {
        // Bonuses are keyed by missionBuffKey, so removal with the same key targets exactly these.
        NationPerk perk = cycleClearPerk();
        if (perk == null) return;
        if (!ETNationConfig.settings().bonusesEnabled) return;
        if (NationEconomyManager.isEconomyEnabled()
                && NationManager.getNationData(team).getTreasury().isInDebt()) return;
        String key = missionBuffKey(team);
        for (ServerPlayer player : team.getOnlineMembers()) {
            // Only governing roles receive the bonuses.
            if (!NationManager.isGoverningRole(NationAccess.getNationRole(team, player.getUUID()))) {
                continue;
            }
            for (NationBonus bonus : perk.getBonuses()) {
                bonus.apply(player, key);
            }
        }
    }

    /** Remove the cycle-clear bonuses from every online member. */
    public static void removeBonuses(Team team) {
        // Covers every online member regardless of role, bonus toggle or treasury state.
        NationPerk perk = cycleClearPerk();
        if (perk == null) return;
        String key = missionBuffKey(team);
        for (ServerPlayer player : team.getOnlineMembers()) {
            for (NationBonus bonus : perk.getBonuses()) {
                bonus.remove(player, key);
            }
        }
    }

    /**
     * Apply the cycle-clear bonuses to a single player when their nation has
     * cleared the current cycle.
     */
    public static void grantBonuses(ServerPlayer player, Team team, NationData data) {
        if (!isEnabled() || !data.getMissionState().isCycleCleared()) return;
        NationPerk perk = cycleClearPerk();
        if (perk == null) return;
        String key = missionBuffKey(team);
        for (NationBonus bonus : perk.getBonuses()) {
            bonus.apply(player, key);
        }
    }

    /** Remove the cycle-clear bonuses from a single player. */
    public static void revokeBonuses(ServerPlayer player, Team team) {
        NationPerk perk = cycleClearPerk();
        if (perk == null) return;
        String key = missionBuffKey(team);
        for (NationBonus bonus : perk.getBonuses()) {
            bonus.remove(player, key);
        }
    }

    // ------------------------------------------------------------------
    // Admin / debug helpers
    // ------------------------------------------------------------------

    /** Admin: immediately roll a fresh board for this nation at the current cycle. */
    public static void forceRoll(MinecraftServer server, Team team) {
        // Runs even when missions are disabled. A nation with no stored aggregate is left
        // unchanged, and updateCycle may stamp the anchor.
        NationData data = NationManager.getNationData(team);
        if (!data.isNation()) return;
        NationAggregate aggregate = NationStorage.get(server).getAggregate(team.getId());
        if (aggregate == null) return;
        NationMissionState state = data.getMissionState();
        // Admin roll clears any grace period.
        state.setGraceUntilCycle(-1);
        // A grace value of -1 is below any cycle index, so rollCycle's grace check cannot hold.
        rollCycle(server, team, data, state, aggregate, updateCycle(server));
    }

    /**
     * Debug: shift the cycle anchor back one period so the next
     * {@link #updateCycle} reads a new cycle.
     */
    public static void backdateCycle(MinecraftServer server) {
        // Moving the anchor back one period raises updateCycle's result by one, so each nation
        // rolls on its next refresh. An unset anchor is taken as now first. With a 24-hour period,
        // the anchor moves back 86,400,000 ms.
        NationStorage storage = NationStorage.get(server);
        long cycleMillis = Math.max(1L, ETNationConfig.missions().cyclePeriodHours) * 3_600_000L;
        long anchor = storage.getMissionAnchorEpoch();
        if (anchor <= 0) anchor = System.currentTimeMillis();
        storage.setMissionAnchorEpoch(anchor - cycleMillis);
    }

    /**
     * Silent unless the debug setting is on.
     */
    private static void log(String format, Object... args) {
        if (ETNationConfig.settings().debug) {
            EliteTensuraAddon.LOGGER.info(format, args);
        }
    }

    public static void rerollMissions(MinecraftServer server, Team team) { forceRoll(server, team); }

    public static void advanceCycle(MinecraftServer server) { backdateCycle(server); }
}
