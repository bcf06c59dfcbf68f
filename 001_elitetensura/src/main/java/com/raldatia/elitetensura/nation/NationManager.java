package com.raldatia.elitetensura.nation;

import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.forge.progression.CraftingProgressStorage;
import com.raldatia.elitetensura.nation.achievement.NationAchievement;
import com.raldatia.elitetensura.nation.achievement.condition.NationAchievementCondition;
import com.raldatia.elitetensura.nation.achievement.registry.NationAchievementRegistry;
import com.raldatia.elitetensura.nation.bonus.AttributeNationBonus;
import com.raldatia.elitetensura.nation.bonus.NationBonus;
import com.raldatia.elitetensura.nation.data.NationAlignment;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.data.NationRole;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.history.NationHistory;
import com.raldatia.elitetensura.nation.history.NationHistoryKind;
import com.raldatia.elitetensura.nation.mission.NationMissionManager;
import com.raldatia.elitetensura.nation.progression.NationProgression;
import com.raldatia.elitetensura.nation.reputation.ReputationManager;
import com.raldatia.elitetensura.nation.storage.MemberSnapshot;
import com.raldatia.elitetensura.nation.storage.NationAggregate;
import com.raldatia.elitetensura.nation.storage.NationStorage;
import com.raldatia.elitetensura.nation.wonder.NationWonderManager;
import com.raldatia.elitetensura.record.manager.RecordManager;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.voice.nation.NationVoiceAnnouncer;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.Optional;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;

/**
 * Central service for nation lifecycle, progression, achievements, world records and nation bonuses.
 */
public final class NationManager {

    private NationManager() {}

    /** Reads the nation data stored on the team. */
    public static NationData getNationData(Team team) {
        return NationData.fromTag(NationAccess.getNationTag(team));
    }

    /** A team counts as a nation only once founded. */
    public static boolean isNationFounded(Team team) {
        // The tag presence check guards the read, so teams without nation data count as unfounded.
        return team != null && NationAccess.hasNationTag(team) && getNationData(team).isFounded();
    }

    public static Optional<Team> findPlayerNation(ServerPlayer player) {
        // A player in a party that has not been founded gets an empty result.
        return NationAccess.getPlayerTeam(player).filter(NationManager::isNationFounded);
    }

    public static Optional<Team> findNationByName(String name) {
        if (name == null || name.isBlank()) {
            return Optional.empty();
        }
        for (Team team : NationAccess.getAllTeams()) {
            // Names match case-insensitively, and the first founded team in getAllTeams order
            // wins.
            if (isNationFounded(team) && team.getName().getString().equalsIgnoreCase(name)) {
                return Optional.of(team);
            }
        }
        return Optional.empty();
    }

    // Short names used by the commands and integrations.
    public static NationData getData(Team team) { return getNationData(team); }
    public static Optional<Team> getNation(ServerPlayer player) { return findPlayerNation(player); }
    public static boolean isFounded(Team team) { return isNationFounded(team); }
    public static Optional<Team> findByName(String name) { return findNationByName(name); }
    public static Optional<Team> findTeamByName(String name) { return findNationByName(name); }
    public static boolean setCapital(ServerPlayer player) { return claimChunk(player); }
    public static boolean disband(ServerPlayer player) { return disbandNation(player); }
    public static LevelUpResult levelUp(ServerPlayer player) { return levelUpNation(player); }
    public static void recompute(MinecraftServer server, Team team) { refreshNationAggregate(server, team); }
    public static void recomputeAll(MinecraftServer server) { updateWorldRecords(server); }

    public enum FoundResult { SUCCESS, NO_TEAM, NOT_PARTY, NOT_OWNER, ALREADY_FOUNDED, REQUIREMENT_NOT_MET, DISABLED }

    /** Founds the owner's party as a nation, gated by party size and claimed chunks from the config. */
    public static FoundResult foundNation(ServerPlayer owner, String name) {
        if (!ETGameRules.isNationSystem(owner.level())) {
            return FoundResult.DISABLED;
        }
        // Founding needs a party team led by the player.
        Optional<Team> maybe = NationAccess.getPlayerTeam(owner);
        if (maybe.isEmpty()) {
            return FoundResult.NO_TEAM;
        }
        Team party = maybe.get();
        if (!NationAccess.isPartyTeam(party)) {
            return FoundResult.NOT_PARTY;
        }
        if (NationAccess.getNationRole(party, owner.getUUID()) != NationRole.SOVEREIGN) {
            return FoundResult.NOT_OWNER;
        }

        NationData data = getNationData(party);
        if (data.isFounded()) {
            return FoundResult.ALREADY_FOUNDED;
        }

        ETNationConfig.Settings config = ETNationConfig.settings();
        int members = party.getMembers().size();
        int claimed = NationAccess.getClaimedChunkCount(party);
        // Both thresholds must be met; either one falling short refuses founding.
        if (members < config.foundingMinMembers || claimed < config.foundingMinClaimedChunks) {
            return FoundResult.REQUIREMENT_NOT_MET;
        }

        data.setFounded(true);
        data.setFounder(owner.getUUID());
        data.setFoundedAt(System.currentTimeMillis());
        // With the economy off, the aggregate refresh below may at once replace this level with
        // one derived from the score.
        data.setLevel(1); // New nations start at level 1
        data.setAlignment(resolveAlignment(owner));
        // A null or blank description keeps whatever description the stored data already holds.
        if (name != null && !name.isBlank()) {
            data.setDescription(name);
        }
        NationHistory.record(data, NationHistoryKind.FOUNDED, "Founded by " + owner.getGameProfile().getName());
        // Newly founded nations get a grace period of one mission cycle.
        if (ETNationConfig.missions().graceForNewNations) {
            // The grace runs through the cycle after the current one; if updateCycle returns 7,
            // grace lasts until cycle 8.
            data.getMissions().setGraceUntilCycle(NationMissionManager.updateCycle(owner.server) + 1);
        }
        // The tag is saved before the member resets and the aggregate refresh, both of which
        // depend on the nation already being founded.
        NationAccess.setNationTag(party, data.toTag());
        // Founding changes every member's standing, so reset their personal mission and progress state.
        for (java.util.UUID memberId : party.getMembers()) {
            com.raldatia.elitetensura.personal.mission.PersonalMissionManager.resetPlayer(owner.server, memberId);
            com.raldatia.elitetensura.title.storage.PlayerProgressStorage storage =
                com.raldatia.elitetensura.title.storage.PlayerProgressStorage.get(owner.server);
            storage.getOrCreate(memberId).resetNationlessDays();
            storage.markDirty(memberId);
        }
        // Re-evaluate personal perks for the online members.
        party.getOnlineMembers().forEach(com.raldatia.elitetensura.personal.perk.PersonalPerkManager::applyActiveBonuses);
        NationAccess.syncNationData(party, data);
        MinecraftServer server = owner.server;
        // Only the founder's snapshot is taken here; members with no snapshot contribute nothing
        // to the first aggregate.
        saveMemberSnapshot(owner);
        // This must run after the tag is written with founded set to true, since the refresh
        // re-reads the team's data and returns early for an unfounded nation.
        refreshNationAggregate(server, party);
        // Re-apply to the whole party; each player's own role decides grant vs revoke.
        party.getOnlineMembers().forEach(NationManager::applyNationBonuses);
        NationVoiceAnnouncer.announceNationFounded(server, party.getName().getString(), owner.getGameProfile().getName());
        RecordManager.awardEligibleRecords(owner);
        return FoundResult.SUCCESS;
    }

    public enum LevelUpResult { SUCCESS, INACTIVE, NO_NATION, NO_PERMISSION, MAX_LEVEL, SCORE_NOT_MET, INSUFFICIENT_TREASURY }

    /** Spends treasury to raise the nation one level — only once progression has earned it. Gated by treasury rights. */
    public static LevelUpResult levelUpNation(ServerPlayer invoker) {
        if (!NationEconomyManager.isEconomyEnabled()) {
            return LevelUpResult.INACTIVE;
        }
        Optional<Team> maybe = findPlayerNation(invoker);
        if (maybe.isEmpty()) {
            return LevelUpResult.NO_NATION;
        }
        Team team = maybe.get();
        if (!NationEconomyManager.canSpendTreasury(team, invoker)) {
            return LevelUpResult.NO_PERMISSION;
        }
        int next = getNationData(team).getLevel() + 1;
        // The cap and score checks come before the charge, so a refused level-up never touches the
        // treasury.
        if (next > ETNationConfig.settings().maxLevel) {
            return LevelUpResult.MAX_LEVEL;
        }
        NationAggregate aggregate = NationStorage.get(invoker.server).getAggregate(team.getId());
        if (aggregate == null || !NationProgression.reachesLevel(aggregate.score, next)) {
            return LevelUpResult.SCORE_NOT_MET;
        }
        // The charge is the last gate: if it fails, nothing else has changed.
        if (!NationEconomyManager.chargeTreasury(team, NationProgression.costForLevel(next), "level_up", invoker.getGameProfile().getName())) {
            return LevelUpResult.INSUFFICIENT_TREASURY;
        }
        // The data is read again after the charge, so the new level is written onto the state as
        // it stands after charging rather than onto the copy read at the level check.
        NationData data = getNationData(team);
        data.setLevel(next);
        NationHistory.record(data, NationHistoryKind.LEVEL, "Reached level " + next);
        NationAccess.setNationTag(team, data.toTag());
        NationAccess.syncNationData(team, data);
        onLevelReached(invoker.server, team, next);
        return LevelUpResult.SUCCESS;
    }

    /** Disbands a nation: only its sovereign may do so, and all nation data is cleared. */
    public static boolean disbandNation(ServerPlayer invoker) {
        Optional<Team> maybe = NationAccess.getPlayerTeam(invoker);
        if (maybe.isEmpty()) {
            return false;
        }
        Team team = maybe.get();
        if (!isNationFounded(team)) {
            return false;
        }
        if (NationAccess.getNationRole(team, invoker.getUUID()) != NationRole.SOVEREIGN) {
            return false;
        }
        dissolveNation(invoker.server, team);
        return true;
    }

    /**
     * Dissolves a nation and strips everything it granted: removes each online member's applied bonuses,
     * tears down its wonders, settles its treasury and clears the stored nation, then drops its contracts,
     * stored aggregate, wars and core.
     */
    public static void dissolveNation(MinecraftServer server, Team team) {
        if (team == null) {
            return;
        }
        NationData data = getNationData(team);
        boolean wasNation = data.isFounded();
        // Capture before clearing — used to announce the realm's fall and to end its wars.
        String nationName = team.getName().getString();
        // Bonuses are stripped before the tag is cleared below, because removal walks the
        // achievements, perks and wonders held in this data; after the reset there would be
        // nothing left to remove by. Only online members are handled here.
        for (ServerPlayer online : team.getOnlineMembers()) {
            removeNationBonuses(online, team, data);
        }
        NationWonderManager.collapseWonders(server, team, data);
        NationEconomyManager.refundOnDisband(team, data);
        // Replacing the tag with fresh data leaves the team unfounded, so isNationFounded is false
        // from here on.
        NationData fresh = new NationData();
        NationAccess.setNationTag(team, fresh.toTag());
        NationAccess.syncNationData(team, fresh);
        // Without a server, only the team-side state is reset; contracts, aggregate, wars and core
        // are left as they are.
        if (server != null) {
            com.raldatia.elitetensura.nation.contract.NationContractManager.refundContractsOf(server, team.getId());
            NationStorage.get(server).removeTeam(team.getId());
            com.raldatia.elitetensura.nation.war.WarManager.dissolveNation(server, team.getId(), nationName);
            com.raldatia.elitetensura.nation.core.NationCoreManager.onNationDisbanded(team.getId());
        }
        if (wasNation) {
            NationVoiceAnnouncer.announceNationFallen(server, nationName);
        }
    }

    public static boolean claimChunk(ServerPlayer player) {
        Optional<Team> maybe = NationAccess.getPlayerTeam(player);
        if (maybe.isEmpty()) {
            return false;
        }
        Team team = maybe.get();
        if (!isNationFounded(team)) {
            return false;
        }
        NationRole role = NationAccess.getNationRole(team, player.getUUID());
        if (role != NationRole.SOVEREIGN && role != NationRole.OFFICER) {
            return false;
        }

        NationData data = getNationData(team);
        ChunkPos chunk = player.chunkPosition();
        // Only the first capital set is announced.
        boolean firstClaim = !data.hasCapital();
        // Every claim moves the capital to the player's current chunk. Only whether a capital
        // already existed, checked just before this, decides the announcement.
        data.setCapital(player.level().dimension().location().toString(), chunk.x, chunk.z);
        NationAccess.setNationTag(team, data.toTag());
        if (firstClaim) {
            com.raldatia.elitetensura.voice.nation.NationVoiceAnnouncer.announceCapitalEstablished(player.server, team.getName().getString());
        }
        return true;
    }

    /**
     * Tears down a nation known only by its id: drops its contracts, stored aggregate, wars and core,
     * and optionally announces its fall. Does nothing without a server.
     */
    public static void dissolveNationById(MinecraftServer server, java.util.UUID nationId, String name, boolean announce) {
        if (server == null) {
            return;
        }
        com.raldatia.elitetensura.nation.contract.NationContractManager.refundContractsOf(server, nationId);
        NationStorage.get(server).removeTeam(nationId);
        com.raldatia.elitetensura.nation.war.WarManager.dissolveNation(server, nationId, name);
        com.raldatia.elitetensura.nation.core.NationCoreManager.onNationDisbanded(nationId);
        if (announce) {
            com.raldatia.elitetensura.voice.nation.NationVoiceAnnouncer.announceNationFallen(server, name);
        }
    }

    /** Snapshots one member's score-relevant stats into persistent storage for offline contribution scoring. */
    public static void saveMemberSnapshot(ServerPlayer player) {
        MinecraftServer server = player.server;
        if (server == null) {
            return;
        }
        MemberSnapshot snapshot = new MemberSnapshot();
        snapshot.energyPoints = EnergyHelper.getMaxEP(player);
        snapshot.demonLord = Refs.isDemonLord(player);
        snapshot.hero = Refs.isTrueHero(player);
        // Demon lords and heroes always count as awakened, whatever isAwakened reports.
        snapshot.awakened = snapshot.demonLord || snapshot.hero || Refs.isHigherBeing(player);
        snapshot.recordsObtained = PlayerRecordStorage.get(server).getOrCreate(player.getUUID()).getEarned().size();
        snapshot.craftsCompleted = CraftingProgressStorage.forServer(server).getData(player.getUUID()).getTotalCrafted();
        snapshot.name = player.getGameProfile().getName();
        NationStorage.get(server).putMember(player.getUUID(), snapshot);
    }

    /** Recomputes a nation's persistent aggregate from member snapshots + team state, then levels and awards achievements. */
    public static void refreshNationAggregate(MinecraftServer server, Team team) {
        if (server == null || team == null) {
            return;
        }
        // The nation system is gated by a game rule read from the overworld.
        if (!ETGameRules.isNationSystem(server.overworld())) {
            return;
        }
        NationData data = getNationData(team);
        if (!data.isFounded()) {
            return;
        }
        NationStorage storage = NationStorage.get(server);
        NationAggregate aggregate = new NationAggregate();
        // Population counts every member, including those skipped below for lacking a snapshot.
        aggregate.population = team.getMembers().size();
        aggregate.territoryCount = NationAccess.getClaimedChunkCount(team);
        for (java.util.UUID memberId : team.getMembers()) {
            MemberSnapshot snapshot = storage.getMember(memberId);
            if (snapshot == null) {
                continue; // No snapshot yet — contributes nothing.
            }
            aggregate.totalMemberEP += snapshot.energyPoints;
            if (snapshot.awakened) {
                aggregate.awakenedCount++;
            }
            if (snapshot.hero) {
                aggregate.heroCount++;
            }
            if (snapshot.demonLord) {
                aggregate.demonLordCount++;
            }
            aggregate.recordsObtained += snapshot.recordsObtained;
            aggregate.craftsCompleted += snapshot.craftsCompleted;
        }
        aggregate.worldEventsParticipated = data.getWorldEventsParticipated();
        // This counts achievements held before this refresh; any granted below are only reflected
        // in the next refresh's aggregate.
        aggregate.achievementsEarned = data.getAchievements().size();
        aggregate.missionsCompleted = data.getMissionsCompleted();
        aggregate.score = NationProgression.computeProgression(aggregate);
        // The level floor is 1 even when the score yields 0, for example for a nation whose
        // members have no snapshots yet.
        aggregate.level = Math.max(1, NationProgression.levelForScore(aggregate.score));
        storage.putAggregate(team.getId(), aggregate);
        // When the economy is on, a level only rises via the paid level-up, so the aggregate's level
        // mirrors the nation's stored level (clamped to ≥ 1) instead of the score.
        int oldLevel = data.getLevel();
        // The first put above stored the score-derived level; this overwrites it. The score itself
        // is kept, and levelUpNation reads it to decide whether the next level is earned.
        if (NationEconomyManager.isEconomyEnabled()) {
            aggregate.level = Math.max(1, oldLevel);
            storage.putAggregate(team.getId(), aggregate);
        } else if (aggregate.level != oldLevel) {
            data.setLevel(aggregate.level);
            // A falling score lowers the stored level too, but only a rise is written to history
            // and triggers onLevelReached.
            if (aggregate.level > oldLevel) {
                NationHistory.record(data, NationHistoryKind.LEVEL, "Reached level " + aggregate.level);
            }
            NationAccess.setNationTag(team, data.toTag());
            NationAccess.syncNationData(team, data);
            // Announce the new level and update the chunk budget.
            if (aggregate.level > oldLevel) {
                onLevelReached(server, team, aggregate.level);
            }
        }
        grantAchievements(server, team, aggregate, data);
    }

    /** Per-level extra chunk-claim budget and the level announcements, shared by both level-up paths. */
    private static void onLevelReached(MinecraftServer server, Team team, int newLevel) {
        // Worked example: with level 3, claimBudgetPerLevel 4 and 2 bonus claim chunks, the extra
        // budget is 3 * 4 + 2 = 14.
        NationAccess.setExtraClaimChunks(team, newLevel * ETNationConfig.settings().claimBudgetPerLevel + getNationData(team).getBonusClaimChunks());
        // Announce server-wide, and to each online member.
        NationVoiceAnnouncer.announceNationLevel(server, team.getName().getString(), newLevel);
        String nationName = team.getName().getString();
        team.getOnlineMembers().forEach(member ->
            NationVoiceAnnouncer.announcePlayerNationLevel(member, nationName, newLevel));
    }

    /**
     * Sets a nation straight to {@code targetLevel}, bypassing score progression, and sets its extra
     * claim budget for that level.
     */
    public static void setNationLevel(MinecraftServer server, Team team, int targetLevel) {
        // Non-positive targets are ignored. Unlike the normal level-up paths, this writes no
        // history, sends no sync and makes no announcement.
        if (team == null || targetLevel <= 0) {
            return;
        }
        NationData data = getNationData(team);
        if (!data.isFounded()) {
            return;
        }
        data.forceLevel(targetLevel);
        NationAccess.setNationTag(team, data.toTag());
        // The level is clamped to at least 1 here, so the budget never falls below one level's
        // worth plus the bonus chunks.
        NationAccess.setExtraClaimChunks(team, Math.max(1, data.getLevel()) * ETNationConfig.settings().claimBudgetPerLevel + data.getBonusClaimChunks());
    }

    /**
     * Awards every achievement whose conditions the aggregate newly satisfies: records it, applies its
     * bonuses to online members with a governing role, announces it, claims its world-first record where
     * applicable, and adds reputation.
     */
    private static void grantAchievements(MinecraftServer server, Team team, NationAggregate aggregate, NationData data) {
        boolean newlyEarned = false;
        String teamId = team.getId().toString();
        // Reward mode is computed once, before the loop, and applies to every achievement granted
        // in this pass.
        boolean rewardsActive = ETNationConfig.settings().bonusesEnabled && !(NationEconomyManager.isEconomyEnabled() && data.isInDebt());
        java.util.List<String> grantedKeys = new java.util.ArrayList<>();
        for (NationAchievement achievement : NationAchievementRegistry.getAchievements()) {
            // Already-held achievements are skipped, so repeated refreshes never award, announce
            // or pay reputation twice.
            if (data.hasAchievement(achievement.getId())) {
                continue;
            }
            boolean satisfied = true;
            // Every condition must pass; an achievement with no conditions counts as satisfied on
            // the first refresh.
            for (NationAchievementCondition condition : achievement.getConditions()) {
                if (!condition.test(aggregate)) {
                    satisfied = false;
                    break;
                }
            }
            if (!satisfied) {
                continue;
            }
            data.addAchievement(achievement.getId());
            NationHistory.record(data, NationHistoryKind.ACHIEVEMENT, "Earned \"" + achievement.getName() + "\"");
            newlyEarned = true;
            grantedKeys.add(achievement.getId());

            String nationKey = teamId + "/" + achievement.getId();
            for (ServerPlayer member : team.getOnlineMembers()) {
                // Bonuses are withheld when rewards are off; the achievement is still recorded.
                if (rewardsActive && isGoverningRole(NationAccess.getNationRole(team, member.getUUID()))) {
                    for (NationBonus bonus : achievement.getBonuses()) {
                        bonus.apply(member, nationKey);
                    }
                }
                // The achievement is announced regardless of reward mode.
                NationVoiceAnnouncer.announceNationAchievement(member, team.getName().getString(), achievement.getName());
            }
            // tryClaimAchievement only runs for world-first achievements, thanks to
            // short-circuiting, so other achievements never write a record.
            if (achievement.isWorldFirst() && tryClaimAchievement(server, achievement.getId(), team.getId())) {
                NationVoiceAnnouncer.announceNationRecord(server, team.getName().getString(), achievement.getName());
            }
        }
        // The tag is written once, after the loop, and only when something new was earned.
        if (newlyEarned) {
            NationAccess.setNationTag(team, data.toTag());
        }
        // Every newly earned achievement also adds reputation.
        int achievementRep = ETNationConfig.reputation().achievementRep;
        // Reputation is added only after the updated tag has been saved.
        for (String grantedKey : grantedKeys) {
            ReputationManager.addReputation(server, team.getId(), achievementRep, "achievement:" + grantedKey);
        }
    }

    /** Returns true only for the first nation ever to hold this achievement record, persisting the claim. */
    private static boolean tryClaimAchievement(MinecraftServer server, String achievementId, java.util.UUID teamId) {
        NationStorage storage = NationStorage.get(server);
        // The "ach/" prefix keeps achievement claims apart from the metric records such as
        // "largest_territory" held in the same store.
        String key = "ach/" + achievementId;
        if (storage.getWorldRecord(key) != null) {
            return false;
        }
        storage.putWorldRecord(key, teamId, System.currentTimeMillis());
        return true;
    }

    /**
     * Applies all standing nation passives — achievements, active perks, wonders and mission rewards — to
     * one online member with a governing role. When the economy is on and the nation is in arrears, the
     * passives are removed instead.
     */
    public static void applyNationBonuses(ServerPlayer player) {
        if (!ETNationConfig.settings().bonusesEnabled) {
            return;
        }
        Optional<Team> maybe = NationAccess.getPlayerTeam(player);
        if (maybe.isEmpty()) {
            return;
        }
        Team team = maybe.get();
        NationData data = getNationData(team);
        if (!data.isFounded()) {
            return;
        }
        // The arrears check comes before the role check, so a nation in arrears has its passives
        // stripped from every member, governing or not.
        if (NationEconomyManager.isEconomyEnabled() && data.isInDebt()) {
            removeNationBonuses(player, team, data);
            return;
        }
        if (!isGoverningRole(NationAccess.getNationRole(team, player.getUUID()))) {
            return;
        }
        String teamId = team.getId().toString();
        for (String achievementId : data.getAchievements()) {
            NationAchievement achievement = NationAchievementRegistry.findAchievement(achievementId);
            if (achievement == null) {
                continue; // Unknown achievement — skip it.
            }
            // This key must match the one built in grantAchievements and removeNationBonuses, or
            // remove will not find what apply granted. Perks and wonders use the separate "/perk/"
            // and "/wonder/" segments so their keys never collide with achievement ids.
            String key = teamId + "/" + achievementId;
            for (NationBonus bonus : achievement.getBonuses()) {
                bonus.apply(player, key);
            }
        }
        // Active perks.
        for (String customId : data.getPerks().keySet()) {
            // Inactive perks grant nothing here, but their bonuses are still removed by
            // removeNationBonuses.
            if (!data.isPerkActive(customId)) {
                continue;
            }
            com.raldatia.elitetensura.nation.economy.perk.NationPerk perk =
                com.raldatia.elitetensura.nation.economy.perk.registry.NationPerkRegistry.get(customId);
            if (perk == null) {
                continue;
            }
            String key = teamId + "/perk/" + customId;
            for (NationBonus cb : perk.getBonuses()) {
                cb.apply(player, key);
            }
        }
        // Completed wonders.
        for (String wonderId : data.getWonders()) {
            com.raldatia.elitetensura.nation.wonder.NationWonder wonder =
                com.raldatia.elitetensura.nation.wonder.registry.NationWonderRegistry.getWonder(wonderId);
            if (wonder == null) {
                continue;
            }
            String key = teamId + "/wonder/" + wonderId;
            for (NationBonus wb : wonder.getBonuses()) {
                wb.apply(player, key);
            }
        }

        NationMissionManager.grantBonuses(player, team, data);
    }

    /**
     * Strips every passive granted by the stored nation state — achievements, perks, wonders, the core
     * aura and mission rewards — from one player.
     */
    public static void removeNationBonuses(ServerPlayer player, Team team, NationData data) {
        String teamId = team.getId().toString();
        for (String achievementId : data.getAchievements()) {
            NationAchievement achievement = NationAchievementRegistry.findAchievement(achievementId);
            if (achievement == null) {
                continue;
            }
            String key = teamId + "/" + achievementId;
            for (NationBonus bonus : achievement.getBonuses()) {
                bonus.remove(player, key);
            }
        }
        // Unlike the apply path, this does not check isPerkActive, so bonuses from perks that have
        // since been deactivated are also stripped.
        for (String customId : data.getPerks().keySet()) {
            com.raldatia.elitetensura.nation.economy.perk.NationPerk perk =
                com.raldatia.elitetensura.nation.economy.perk.registry.NationPerkRegistry.get(customId);
            if (perk == null) {
                continue;
            }
            String key = teamId + "/perk/" + customId;
            for (NationBonus cb : perk.getBonuses()) {
                cb.remove(player, key);
            }
        }
        for (String wonderId : data.getWonders()) {
            com.raldatia.elitetensura.nation.wonder.NationWonder wonder =
                com.raldatia.elitetensura.nation.wonder.registry.NationWonderRegistry.getWonder(wonderId);
            if (wonder == null) {
                continue;
            }
            String key = teamId + "/wonder/" + wonderId;
            for (NationBonus wb : wonder.getBonuses()) {
                wb.remove(player, key);
            }
        }
        // Strip the core aura under the team-scoped key.
        for (AttributeNationBonus bonus :
            com.raldatia.elitetensura.nation.core.NationCoreAuraHandler.createAuraBonuses(1, false, 1.0)) {
            bonus.remove(player, com.raldatia.elitetensura.nation.core.NationCoreAuraHandler.teamCoreKey(team));
        }
        NationMissionManager.revokeBonuses(player, team);
    }

    /**
     * Compares every nation's current aggregate against the stored world records and transfers any record
     * that has been beaten, announcing the new holder.
     */
    public static void updateWorldRecords(MinecraftServer server) {
        if (server == null) {
            return;
        }
        // The nation system is gated by a game rule read from the overworld.
        if (!ETGameRules.isNationSystem(server.overworld())) {
            return;
        }
        NationStorage storage = NationStorage.get(server);
        updateWorldRecord(server, storage, "largest_territory", "Largest Territory Under One Banner",
            aggregate -> aggregate.territoryCount);
        updateWorldRecord(server, storage, "greatest_population", "Most Citizens Under One Banner",
            aggregate -> aggregate.population);
        updateWorldRecord(server, storage, "most_demon_lords", "Most Demon Lords Under One Banner",
            aggregate -> aggregate.demonLordCount);
        updateWorldRecord(server, storage, "highest_level", "Mightiest Nation",
            aggregate -> aggregate.level);
    }

    private interface Metric { int of(NationAggregate aggregate); }

    private static void updateWorldRecord(MinecraftServer server, NationStorage storage, String key, String label, Metric metric) {
        java.util.UUID leader = null;
        // Starting from 0 means a nation whose metric is 0 can never lead. Because the comparison
        // is strict, a tie goes to whichever nation the map yields first.
        int best = 0;
        for (java.util.Map.Entry<java.util.UUID, NationAggregate> entry : storage.getAggregates().entrySet()) {
            int value = metric.of(entry.getValue());
            if (value > best) {
                best = value;
                leader = entry.getKey();
            }
        }
        if (leader == null || best <= 0) {
            return;
        }
        NationStorage.WorldRecordHold current = storage.getWorldRecord(key);
        // Only the holder's id is compared; while the same nation leads, the record and its
        // timestamp stay unchanged.
        if (current != null && leader.equals(current.teamId)) {
            return; // Current holder still leads — no change.
        }
        storage.putWorldRecord(key, leader, System.currentTimeMillis());
        NationVoiceAnnouncer.announceNationRecord(server, NationAccess.getTeamNameOrUnknown(leader), label);
    }

    /** The roles that receive a nation's passives. */
    public static boolean isGoverningRole(NationRole role) {
        return role == NationRole.SOVEREIGN || role == NationRole.OFFICER || role == NationRole.CITIZEN;
    }

    /** Derives a nation's alignment from its founder: demon lords are demonic, heroes heroic, anyone else neutral. */
    private static NationAlignment resolveAlignment(ServerPlayer player) {
        // A founder who is both a demon lord and a hero is aligned as demonic, since that check
        // comes first.
        if (Refs.isDemonLord(player)) {
            return NationAlignment.DEMONIC;
        }
        if (Refs.isTrueHero(player)) {
            return NationAlignment.HEROIC;
        }
        return NationAlignment.NEUTRAL;
    }
}
