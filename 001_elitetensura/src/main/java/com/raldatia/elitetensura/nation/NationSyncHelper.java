/*
 * Collects everything the nation screen shows for one server player and sends it as a single
 * SyncNationDataPacket. The one public entry point reads nation data, stored aggregates, war
 * storage, economy, missions, wonders, the core and doctrine settings in sequence, turning each
 * into packet rows or plain values. A player without a nation gets a default NationData, so level,
 * core and reputation fields still carry default values, and personal perks and personal missions
 * take the place of the nation ones. The class holds no mutable state, only a shared date
 * formatter and a cap on history lines.
 */
package com.raldatia.elitetensura.nation;

import com.raldatia.elitetensura.api.util.PlayerNames;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.nation.achievement.NationAchievement;
import com.raldatia.elitetensura.nation.achievement.condition.NationAchievementCondition;
import com.raldatia.elitetensura.nation.achievement.registry.NationAchievementRegistry;
import com.raldatia.elitetensura.nation.bonus.NationBonus;
import com.raldatia.elitetensura.nation.core.CoreTiers;
import com.raldatia.elitetensura.nation.core.NationCoreManager;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.data.NationDoctrine;
import com.raldatia.elitetensura.nation.data.NationRole;
import com.raldatia.elitetensura.nation.doctrine.DoctrineManager;
import com.raldatia.elitetensura.nation.doctrine.Doctrines;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.economy.NationTreasury;
import com.raldatia.elitetensura.nation.economy.perk.NationPerk;
import com.raldatia.elitetensura.nation.economy.perk.registry.NationPerkRegistry;
import com.raldatia.elitetensura.nation.mission.ActiveMission;
import com.raldatia.elitetensura.nation.mission.MissionMode;
import com.raldatia.elitetensura.nation.mission.NationMission;
import com.raldatia.elitetensura.nation.mission.NationMissionManager;
import com.raldatia.elitetensura.nation.mission.NationMissionState;
import com.raldatia.elitetensura.nation.mission.registry.NationMissionRegistry;
import com.raldatia.elitetensura.nation.progression.NationProgression;
import com.raldatia.elitetensura.nation.reputation.ReputationManager;
import com.raldatia.elitetensura.nation.reputation.ReputationTier;
import com.raldatia.elitetensura.nation.storage.NationAggregate;
import com.raldatia.elitetensura.nation.storage.NationStorage;
import com.raldatia.elitetensura.nation.war.AllianceProposal;
import com.raldatia.elitetensura.nation.war.WarBountyManager;
import com.raldatia.elitetensura.nation.war.WarEntry;
import com.raldatia.elitetensura.nation.war.WarPhase;
import com.raldatia.elitetensura.nation.war.WarRecord;
import com.raldatia.elitetensura.nation.war.WarStorage;
import com.raldatia.elitetensura.nation.war.nexus.LeyNexusManager;
import com.raldatia.elitetensura.nation.war.nexus.LeyNexusSite;
import com.raldatia.elitetensura.nation.war.nexus.NexusControl;
import com.raldatia.elitetensura.nation.war.terms.PeaceTerms;
import com.raldatia.elitetensura.nation.war.terms.PeaceTermsManager;
import com.raldatia.elitetensura.nation.war.terms.TermsTier;
import com.raldatia.elitetensura.nation.wonder.ItemRequirement;
import com.raldatia.elitetensura.nation.wonder.NationWonder;
import com.raldatia.elitetensura.nation.wonder.NationWonderManager;
import com.raldatia.elitetensura.nation.wonder.WonderStage;
import com.raldatia.elitetensura.nation.wonder.registry.NationWonderRegistry;
import com.raldatia.elitetensura.network.packet.s2c.SyncNationDataPacket;
import com.raldatia.elitetensura.personal.PlayerPersonalData;
import com.raldatia.elitetensura.personal.PlayerPersonalStorage;
import com.raldatia.elitetensura.personal.mission.PersonalMission;
import com.raldatia.elitetensura.personal.mission.PersonalMissionManager;
import com.raldatia.elitetensura.personal.mission.PersonalMissionState;
import com.raldatia.elitetensura.personal.mission.registry.PersonalMissionRegistry;
import com.raldatia.elitetensura.personal.perk.PersonalPerk;
import com.raldatia.elitetensura.personal.perk.PersonalPerkManager;
import com.raldatia.elitetensura.season.finale.SiegeManager;
import com.raldatia.elitetensura.season.raid.NationRaidManager;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Builds and sends SyncNationDataPacket to a server player.
 */
public final class NationSyncHelper {

    /**
     * Every member is static, so the private constructor only stops instances from being made.
     */
    private NationSyncHelper() {}

    /**
     * Formats history timestamps as calendar dates in the server's default time zone; a
     * DateTimeFormatter is immutable, so sharing one static instance between calls is fine.
     */
    private static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /**
     * Caps the history list in the packet; with 120 stored entries, only the newest 50 are sent.
     */
    private static final int maxHistoryLines = 50;

    /**
     * Turns a stored ledger reason key into the text shown on a ledger line, swapping underscores
     * for spaces in the known multi-word keys. For example, "territory_income" becomes "territory
     * income". Any key not listed, such as "foo_bar", is passed through unchanged.
     */
    private static String ledgerReasonLabel(String reason) {
        return switch (reason) {
            case "deposit" -> "deposit";
            case "withdraw" -> "withdraw";
            case "tax" -> "tax";
            case "territory_income" -> "territory income";
            case "level-up" -> "level-up";
            case "perk" -> "perk";
            case "war_declaration" -> "war declaration";
            case "war_spoils" -> "war spoils";
            case "tribute_paid" -> "tribute paid";
            case "tribute_received" -> "tribute received";
            case "admin" -> "admin";
            default -> reason;
        };
    }

    /**
     * Builds the whole packet in a fixed order and sends it once at the end. Each section starts
     * from a neutral default (false, 0, empty string or empty list) and fills it in only when its
     * conditions hold. The packet therefore always gets a value for every field, whether or not
     * the player belongs to a nation or a feature is turned on.
     */
    public static void sendNationData(ServerPlayer player) {
        // The rest of the method calls player.getServer() many times for storages and game time,
        // so it stops here when there is no server.
        if (player.getServer() == null) return;

        Optional<Team> teamOpt = NationManager.findPlayerNation(player);
        boolean hasNation = teamOpt.isPresent();
        Team team = teamOpt.orElse(null);
        // A blank NationData stands in for players without a nation so that later calls such as
        // data.getLevel(), data.getCoreTier() and data.getReputation() still return defaults for
        // the packet.
        NationData data = hasNation ? NationManager.getNationData(team) : new NationData();
        UUID nationId = team != null ? team.getId() : null;
        NationStorage nationStorage = NationStorage.get(player.getServer());
        // The aggregate is null when the player has no nation or storage holds no row for it. Each
        // use below falls back to live team data or to zero.
        NationAggregate agg = nationId != null ? nationStorage.getAggregate(nationId) : null;

        String nationName = hasNation ? team.getName().getString() : "";
        // Prefer the stored aggregate, fall back to the live team data.
        int population = agg != null ? agg.population : (hasNation ? team.getMembers().size() : 0);
        int territories = agg != null ? agg.territoryCount : (hasNation ? NationAccess.getClaimedChunkCount(team) : 0);
        // EP, awakened, hero and demon lord counts exist only in the aggregate, so without one
        // they are sent as zero rather than recomputed.
        long totalEP = agg != null ? (long) agg.totalMemberEP : 0L;
        int awakened = agg != null ? agg.awakenedCount : 0;
        int heroCount = agg != null ? agg.heroCount : 0;
        int demonLordCount = agg != null ? agg.demonLordCount : 0;

        // Gather achievement data
        List<SyncNationDataPacket.AchievementEntry> achievements = new ArrayList<>();
        for (NationAchievement ach : NationAchievementRegistry.getAchievements()) {
            // A player without a nation sees every achievement as locked. Hidden achievements stay
            // masked as "???" with blank conditions and bonuses until they are unlocked.
            boolean unlocked = hasNation && data.hasAchievement(ach.getId());
            boolean hidden = ach.isHidden() && !unlocked;

            String name = hidden ? "???" : ach.getName();
            String conditions = hidden ? "" : ach.getConditions().stream()
                    .map(NationAchievementCondition::describe)
                    .collect(Collectors.joining(", "));
            String bonuses = hidden ? "" : ach.getBonuses().stream()
                    .map(NationBonus::describe)
                    .collect(Collectors.joining(", "));

            achievements.add(new SyncNationDataPacket.AchievementEntry(
                    ach.getId(), name, ach.getCategory().name(), unlocked, ach.getIcon(), conditions, bonuses
            ));
        }

        // Gather top standings data (top 10 by level desc, then territories desc).
        // Aggregate rows are preferred; live team data is the fallback.
        List<SyncNationDataPacket.StandingEntry> topStandings = new ArrayList<>();
        // Standings cover every founded team, not just the player's own. Each row prefers that
        // team's aggregate for territories and population, just as the player's own figures do
        // above.
        for (Team t : NationAccess.getAllTeams()) {
            if (!NationManager.isNationFounded(t)) continue;
            NationData nd = NationManager.getNationData(t);
            NationAggregate tAgg = nationStorage.getAggregate(t.getId());
            int tTerritories = tAgg != null ? tAgg.territoryCount : NationAccess.getClaimedChunkCount(t);
            int tPopulation = tAgg != null ? tAgg.population : t.getMembers().size();
            boolean isOwn = nationId != null && nationId.equals(t.getId());
            // Rogue status is looked up per team so the client can flag rogue nations in the
            // table.
            boolean rogue = ReputationManager.isRogue(player.getServer(), t.getId());
            topStandings.add(new SyncNationDataPacket.StandingEntry(
                    t.getName().getString(), nd.getLevel(), tTerritories, tPopulation, String.valueOf(nd.getCoreTier()), isOwn, rogue
            ));
        }
        // Sorts by level, highest first, and breaks ties by territories, highest first. For
        // example, A (level 5, 10 chunks), B (level 5, 20 chunks) and C (level 7, 1 chunk) end up
        // as C, B, A. ArrayList.sort is stable, so teams equal on both keys keep the order
        // getAllTeams returned.
        topStandings.sort((a, b) -> b.level() != a.level()
                ? Integer.compare(b.level(), a.level()) : Integer.compare(b.territories(), a.territories()));
        // The first ten rows are copied into a new list, so the packet holds its own list rather
        // than a subList view of the sorted one.
        if (topStandings.size() > 10) {
            topStandings = new ArrayList<>(topStandings.subList(0, 10));
        }

        // Gather war/alliance data
        List<SyncNationDataPacket.AllyEntry> allies = new ArrayList<>();
        List<SyncNationDataPacket.ProposalEntry> proposals = new ArrayList<>();
        boolean hasWar = false;
        String warAttacker = "", warDefender = "", warPhase = "";
        int warAttackerPts = 0, warDefenderPts = 0;
        boolean warIsAttacker = false;
        // The current overworld game time is sent with the phase end tick, so the client can work
        // out the remaining phase time from two values on the same tick clock.
        long warPhaseEndTicks = 0L, nowTicks = player.getServer().overworld().getGameTime();
        String warBountyDescription = "";
        List<String> warTopBounties = new ArrayList<>();
        List<String> warTopKillers = new ArrayList<>();
        List<SyncNationDataPacket.WarHistoryEntry> warHistory = new ArrayList<>();
        List<SyncNationDataPacket.NexusEntry> warNexuses = new ArrayList<>();
        List<SyncNationDataPacket.TermsEntry> terms = new ArrayList<>();

        // Allies, proposals, the current war, war history and peace terms are filled in only for
        // nation members; nationless players get the empty defaults declared above.
        if (hasNation && nationId != null) {
            WarStorage ws = WarStorage.get(player.getServer());

            for (UUID allyId : ws.getAllies(nationId)) {
                String allyName = NationAccess.getTeamNameOrUnknown(allyId);
                NationAggregate allyAgg = nationStorage.getAggregate(allyId);
                // An ally without a stored aggregate shows 0 EP.
                long allyEP = allyAgg != null ? (long) allyAgg.totalMemberEP : 0L;
                allies.add(new SyncNationDataPacket.AllyEntry(allyId.toString(), allyName, allyEP));
            }

            // Only proposals addressed to this nation are listed, each shown by its proposer.
            for (AllianceProposal prop : ws.getProposalsTo(nationId)) {
                String proposerName = NationAccess.getTeamNameOrUnknown(prop.proposer);
                proposals.add(new SyncNationDataPacket.ProposalEntry(prop.proposer.toString(), proposerName));
            }

            // Current war: phase, bounties, top killers and nexus sites
            WarEntry we = ws.getPrimaryWarOf(nationId);
            // Only the war returned by getPrimaryWarOf is described; when it is null, hasWar stays
            // false and every war field keeps its default.
            if (we != null) {
                hasWar = true;
                warAttacker = NationAccess.getTeamNameOrUnknown(we.attackerId);
                warDefender = NationAccess.getTeamNameOrUnknown(we.defenderId);
                warPhase = we.phase.name();
                warAttackerPts = we.attackerScore;
                warDefenderPts = we.defenderScore;
                warIsAttacker = we.isAttackerSide(nationId);

                ETWarConfig.Settings settings = ETWarConfig.settings();
                // The phase end is the phase start plus that phase's configured length. For
                // example, phaseStartTick 1000 in WARMUP with warmupTicks 6000 gives 7000.
                // RESOLUTION adds nothing, so its end equals its start. The switch expression
                // covers every WarPhase constant and has no default branch.
                long phaseDuration = switch (we.phase) {
                    case WARMUP -> settings.warmupTicks;
                    case ACTIVE -> settings.warDurationTicks;
                    case COOLDOWN -> settings.warCooldownTicks;
                    case RESOLUTION -> 0L;
                };
                warPhaseEndTicks = we.phaseStartTick + phaseDuration;

                // A bounty description is sent only while the war is ACTIVE and a bounty type is
                // set.
                if (we.phase == WarPhase.ACTIVE && we.bountyType != null) {
                    warBountyDescription = WarBountyManager.describe(we.bountyType);
                }
                // Every player bounty is listed in the map's own iteration order. Unlike the
                // killer list below, this one is neither sorted nor cut down.
                for (Map.Entry<UUID, WarEntry.PlayerBounty> e : we.playerBounties.entrySet()) {
                    String n = PlayerNames.name(player.getServer(), e.getKey(), "Unknown");
                    warTopBounties.add(n + " — " + NationEconomyManager.formatMoney(e.getValue().amount()));
                }
                // Player scores are sorted from highest to lowest and cut to the first three, each
                // shown as "name — N pts".
                we.playerScores.entrySet().stream()
                        .sorted((a, b) -> Integer.compare(b.getValue(), a.getValue()))
                        .limit(3)
                        .forEach(e -> {
                            String n = PlayerNames.name(player.getServer(), e.getKey(), "Unknown");
                            warTopKillers.add(n + " — " + e.getValue() + " pts");
                        });

                if (we.phase == WarPhase.ACTIVE) {
                    // Nexus sites are reported only in the ACTIVE phase. ticksToFlip is the meter
                    // size a site needs to change hands and is the divisor for the progress
                    // percentage below.
                    int ticksToFlip = LeyNexusManager.captureTicks(settings);
                    for (LeyNexusSite site : we.nexusSites) {
                        // Sites held by neither side get an empty controller name.
                        String controlName = switch (site.controller) {
                            case ATTACKER -> warAttacker;
                            case DEFENDER -> warDefender;
                            default -> "";
                        };
                        // A site counts as ours when its controller matches our side of the war:
                        // ATTACKER when we attack, DEFENDER when we defend.
                        boolean weOwn = (site.controller == NexusControl.ATTACKER && warIsAttacker)
                                || (site.controller == NexusControl.DEFENDER && !warIsAttacker);
                        // site.meter is signed, so its absolute value is measured against the
                        // flip threshold. A site counts as contested only while progress is
                        // non-zero and still short of a flip.
                        boolean contested = site.meter != 0 && Math.abs(site.meter) < ticksToFlip;
                        // Progress is the meter's size as a share of the flip threshold, rounded
                        // and capped at 100. For example, a meter of -150 with ticksToFlip 600
                        // gives 25, and a meter past the threshold still shows 100.
                        int progressPct = Math.min(100, (int) Math.round(
                                100.0 * Math.abs(site.meter) / ticksToFlip));
                        warNexuses.add(new SyncNationDataPacket.NexusEntry(
                                site.index, site.dimension, new net.minecraft.core.BlockPos(site.blockX, site.blockY, site.blockZ), controlName, weOwn, contested, progressPct));
                    }
                }
            }

            // Last 5 wars
            List<WarRecord> history = ws.getHistoryOf(nationId);
            // Takes at most the first five records in the order getHistoryOf returns them; a
            // shorter history is sent whole.
            int histCount = Math.min(5, history.size());
            for (int i = 0; i < histCount; i++) {
                WarRecord rec = history.get(i);
                // The opponent is whichever side of the record is not us: the defender's name when
                // we attacked, otherwise the attacker's name.
                String opp = rec.attacker.equals(nationId) ? rec.defenderName : rec.attackerName;
                // The winner is compared with our id, so weWon is false whenever another nation is
                // recorded as the winner.
                boolean weWon = rec.winner.equals(nationId);
                warHistory.add(new SyncNationDataPacket.WarHistoryEntry(opp, weWon, rec.endedAt));
            }

            // Peace terms involving our nation.
            long now = System.currentTimeMillis();
            // The sovereign check depends only on the viewing player, so it is done once before
            // looping over the terms.
            boolean isSovereign = NationAccess.getNationRole(team, player.getUUID()) == NationRole.SOVEREIGN;
            for (PeaceTerms pt : ws.getPeaceTermsOf(nationId)) {
                // Only the sovereign of the vanquished nation counts as the payer. Other members
                // of that nation see the terms without the payer controls.
                boolean isPayer = pt.vanquished.equals(nationId) && isSovereign;
                // Peace terms keep no tribute escrow, so its state is always 0.
                int escrowOrdinal = 0;
                // The option to end a vassalage is offered only to that payer, and only when the
                // terms are at the VASSALAGE tier.
                boolean canEndVassal = isPayer && pt.tier == TermsTier.VASSALAGE;
                terms.add(new SyncNationDataPacket.TermsEntry(
                        pt.opponentOf(nationId).toString(),
                        PeaceTermsManager.describeTerms(pt, nationId, now),
                        escrowOrdinal,
                        canEndVassal));
            }
        }

        // === Reputation (if player has a nation) ===
        String reputationTierName = hasNation ? ReputationTier.fromValue(data.getReputation()).displayName() : "";
        // Rogue status is checked only for a nation the player belongs to; without one it stays
        // false.
        boolean isRogueNation = hasNation && nationId != null && ReputationManager.isRogue(player.getServer(), nationId);

        // === Economy snapshot ===
        boolean economyEnabled = NationEconomyManager.isEconomyEnabled();
        long treasuryCents = 0L;
        String treasuryFormatted = "";
        List<SyncNationDataPacket.LedgerLine> recentLedger = new ArrayList<>();
        boolean canSpendTreasury = false;
        long nextLevelCost = 0L;
        String nextLevelCostFormatted = "";
        boolean canLevelUp = false;
        List<SyncNationDataPacket.PerkEntry> perkEntries = List.of();
        // The treasury, ledger, level-up cost, perks and raid offer are filled in only for nation
        // members while the economy is enabled; otherwise they keep their zero or empty defaults.
        if (hasNation && economyEnabled) {
            treasuryCents = data.getTreasury().getBalance();
            treasuryFormatted = NationEconomyManager.formatMoney(treasuryCents);
            for (NationTreasury.LedgerEntry entry : data.getTreasury().getRecentEntries()) {
                // The sign comes from the amount and the figure is formatted from its absolute
                // value. For example, -2500 with reason "withdraw" and note "gear" becomes "-" +
                // formatMoney(2500) + " withdraw (gear)". A zero amount gets "+", but its
                // highlight flag (amount > 0) is false.
                String sign = entry.amount() >= 0 ? "+" : "-";
                String amt = NationEconomyManager.formatMoney(Math.abs(entry.amount()));
                String label = ledgerReasonLabel(entry.reason());
                String note = entry.note() == null || entry.note().isEmpty() ? "" : " (" + entry.note() + ")";
                recentLedger.add(new SyncNationDataPacket.LedgerLine(sign + amt + " " + label + note, entry.amount() > 0));
            }
            canSpendTreasury = NationEconomyManager.canSpendTreasury(team, player);
            // The shown cost is for the level after the current one, for example the cost of level
            // 4 while at level 3.
            nextLevelCost = NationProgression.costForLevel(data.getLevel() + 1);
            nextLevelCostFormatted = NationEconomyManager.formatMoney(nextLevelCost);
            // Whether the nation can level up depends on the aggregate's score reaching the next
            // level, so it is false whenever there is no aggregate.
            canLevelUp = agg != null && NationProgression.reachesLevel(agg.score, data.getLevel() + 1);

            List<SyncNationDataPacket.PerkEntry> built = new ArrayList<>();
            for (NationPerk perk : NationPerkRegistry.all()) {
                boolean unlocked = data.hasPerk(perk.getId());
                // activeUntil is -1 for a perk the nation does not have, and 0 for an owned perk
                // with no recorded expiry.
                long activeUntil = unlocked ? data.getPerkExpiry().getOrDefault(perk.getId(), 0L) : -1L;
                built.add(new SyncNationDataPacket.PerkEntry(
                        perk.getId(), perk.getName(), perk.getDescription(), perk.getCost(),
                        NationEconomyManager.formatMoney(perk.getCost()),
                        unlocked, activeUntil));
            }

            // === Mid-Season Raid ===
            // Offer the raid summon only while the raid can still be called this season.
            ETSeasonConfig.Raid rcfg = ETSeasonConfig.raid();
            ChronicleStorage raidChronicle = ChronicleStorage.get(player.getServer());
            // The raid summon is offered only when all of these hold: raids are enabled in config,
            // the season system game rule is on, the chronicle has an active track, fewer raids
            // than the season maximum have been called, and neither a raid nor a siege is running.
            if (rcfg.enabled
                    && ETGameRules.isSeasonSystem(player.serverLevel())
                    && raidChronicle.hasActiveTrack()
                    && raidChronicle.getRaidsThisSeason() < rcfg.maxRaidsPerSeason
                    && !NationRaidManager.isActive()
                    && !SiegeManager.isActive()) {
                // The summon is appended as one more perk row with the id "raid_summon". It is
                // never marked unlocked and has no expiry (-1), so the client lists it beside the
                // regular perks.
                List<SyncNationDataPacket.PerkEntry> b = new ArrayList<>(built);
                b.add(new SyncNationDataPacket.PerkEntry(
                        "raid_summon",
                        "Call the Leviathan",
                        "Summon the mid-season raid boss at a wild site. Open contest - Legacy and ladder points pay out by damage. Officers only; once per season.",
                        rcfg.summonCostCents,
                        NationEconomyManager.formatMoney(rcfg.summonCostCents),
                        false, -1L));
                built = b;
            }
            perkEntries = built;
        }

        // Players without a nation see their personal perks instead.
        if (!hasNation && PersonalPerkManager.isEnabled(player.getServer())) {
            // For nationless players the perk list is rebuilt from personal perk data and replaces
            // the empty nation list. canSpendTreasury is reused to mean whether personal banking
            // is available.
            PlayerPersonalData pd = PlayerPersonalStorage.get(player.getServer()).getOrDefault(player.getUUID());
            List<SyncNationDataPacket.PerkEntry> built = new ArrayList<>();
            for (PersonalPerk perk : PersonalPerk.all()) {
                boolean active = pd.isPerkActive(perk.getId());
                // Matches the nation perk rule: -1 when the perk is inactive, otherwise the stored
                // entry value, or 0 when none is stored.
                long activeUntil = active ? pd.getEntries().getOrDefault(perk.getId(), 0L) : -1L;
                built.add(new SyncNationDataPacket.PerkEntry(
                        perk.getId(), perk.getName(), perk.getDescription(), perk.getCost(),
                        NationEconomyManager.formatMoney(perk.getCost()),
                        active, activeUntil));
            }
            perkEntries = built;
            canSpendTreasury = NationEconomyManager.isBankingAvailable();
        }

        // === Nation Missions ===
        boolean missionsEnabled = NationMissionManager.isEnabled();
        long missionCycleEnd = 0L;
        List<SyncNationDataPacket.MissionEntry> missions = new ArrayList<>();
        // missionsEnabled reports the nation mission switch for every player, while the nation
        // mission rows are built only for members.
        if (hasNation && missionsEnabled) {
            NationMissionState ms = data.getMissionState();
            missionCycleEnd = NationMissionManager.cycleEndMillis(player.getServer(), ms.getCycle());
            // An empty aggregate stands in when none is stored, so objectives are measured against
            // a real object.
            NationAggregate missionAgg = agg != null ? agg : new NationAggregate();
            for (ActiveMission am : ms.getActiveMissions()) {
                NationMission m = NationMissionRegistry.get(am.getMissionId());
                if (m == null) continue;
                double progress = m.getObjective().measure(missionAgg);
                // DELTA missions count only progress made since the cycle's baseline, so the
                // stored baseline is subtracted from the raw measure.
                if (m.getMode() == MissionMode.DELTA) {
                    progress -= ms.getBaseline(m.getObjective());
                }
                // Progress is held between 0 and the threshold. For example, with threshold 200, a
                // measure of 350 and a baseline of 100, the delta of 250 is clamped to 200, giving
                // a fraction of 1.0 and the text "200 / 200" plus the unit.
                progress = Math.max(0D, Math.min(progress, am.getThreshold()));
                // A threshold of zero or below is shown as fully complete, which also keeps it out
                // of the division.
                float progressPct = am.getThreshold() <= 0 ? 1.0F : (float) (progress / am.getThreshold());
                String progressText = (long) progress + " / " + (long) am.getThreshold() + " " + m.getObjective().unit;

                StringBuilder reward = new StringBuilder();
                // Any non-zero reputation reward, negative included, is shown. A treasury reward
                // is added only when positive and the economy is on, separated from the reputation
                // part by a comma.
                if (m.getReward().getReputation() != 0) {
                    reward.append(m.getReward().getReputation()).append(" rep");
                }
                if (m.getReward().getTreasuryCents() > 0 && NationEconomyManager.isEconomyEnabled()) {
                    if (!reward.isEmpty()) reward.append(", ");
                    reward.append(NationEconomyManager.formatMoney(m.getReward().getTreasuryCents()));
                }

                missions.add(new SyncNationDataPacket.MissionEntry(
                        am.getMissionId(), m.getName(), m.getDescription(), progressText, progressPct,
                        am.isCompleted(), reward.toString()));
            }
        }

        // === Personal Missions (players without a nation) ===
        if (!hasNation && PersonalMissionManager.isEnabled(player.getServer())) {
            PersonalMissionState pms = PlayerPersonalStorage.get(player.getServer())
                    .getOrDefault(player.getUUID()).getMissionState();
            // A negative cycle leaves missionCycleEnd at 0; otherwise the end time comes from the
            // same cycle calculation that nation missions use.
            if (pms.getCycle() >= 0) {
                missionCycleEnd = NationMissionManager.cycleEndMillis(player.getServer(), pms.getCycle());
            }
            for (ActiveMission am : pms.getActiveMissions()) {
                PersonalMission pm = PersonalMissionRegistry.find(am.getMissionId());
                if (pm == null) continue;
                // Personal progress is read live from the player rather than from an aggregate,
                // then goes through the same baseline, clamp and fraction steps as nation
                // missions.
                double progress = pm.getMetric().currentValue(player);
                if (pm.getMode() == MissionMode.DELTA) {
                    progress -= pms.getBaseline(pm.getMetric());
                }
                progress = Math.max(0D, Math.min(progress, am.getThreshold()));
                float progressPct = am.getThreshold() <= 0 ? 1.0F : (float) (progress / am.getThreshold());
                String progressText = (long) progress + " / " + (long) am.getThreshold() + " " + pm.getMetric().label;
                // The money reward text is left empty when the reward is zero or banking is
                // unavailable.
                String reward = pm.getReward() > 0 && NationEconomyManager.isBankingAvailable()
                        ? NationEconomyManager.formatMoney(pm.getReward()) : "";

                missions.add(new SyncNationDataPacket.MissionEntry(
                        am.getMissionId(), pm.getName(), pm.getDescription(), progressText, progressPct,
                        am.isCompleted(), reward));
            }
        }

        // === Upkeep snapshot ===
        boolean paysUpkeep = economyEnabled && hasNation && ETNationConfig.economy().upkeepEnabled;
        long upkeepDueCents = economyEnabled ? NationEconomyManager.computeUpkeepDue(player.getServer(), team, data) : 0L;
        String upkeepFormatted = upkeepDueCents > 0 ? NationEconomyManager.formatMoney(upkeepDueCents) : "";
        long nextUpkeepAtMillis = economyEnabled ? NationEconomyManager.getNextUpkeepTime(player.getServer()) : 0L;
        long territoryIncomePreview = economyEnabled && hasNation
                ? NationEconomyManager.estimateTerritoryIncomePerTick(team, data)
                : 0L;
        // Income and upkeep text stay empty when the amount is zero or less, so the client can
        // hide those lines.
        String territoryIncomeFormatted = territoryIncomePreview > 0
                ? NationEconomyManager.formatMoney(territoryIncomePreview)
                : "";

        // === National Wonders snapshot ===
        List<SyncNationDataPacket.WonderEntry> wonderEntries = new ArrayList<>();
        if (hasNation) {
            // The build context describes the wonder build this nation takes part in. A null
            // context means no build, and the nation's own data is then used for cost modifiers.
            NationWonderManager.BuildCtx buildCtx = NationWonderManager.getBuildContext(team);
            NationData.WonderBuild build = buildCtx == null ? null : buildCtx.build();
            // While a build is in progress, the leading nation's data sets the doctrine cost
            // multiplier for that wonder, not the viewer's own data.
            NationData wd = buildCtx == null ? data : buildCtx.capitalData();
            // Name of the leading nation, shown only when the build is not our own.
            String capitalName = buildCtx == null || buildCtx.isOwnBuild()
                    ? "" : buildCtx.capital().getName().getString();
            NationStorage wns = NationStorage.get(player.getServer());

            for (NationWonder wonder : NationWonderRegistry.getAll()) {
                boolean completed = data.hasCompletedWonder(wonder.getId());
                boolean isBuilding = build != null && build.wonderId.equals(wonder.getId());
                int level = isBuilding ? build.stage : 0;
                // The stage index is clamped to the last stage. For example, with three stages and
                // build stage 3, index 2 is used. Wonders not being built always show stage 0.
                WonderStage stage = wonder.getStages().get(Math.min(level, wonder.getStages().size() - 1));

                // The stage cost is scaled by the doctrine multiplier and rounded to whole cents.
                long costCents = Math.round(stage.getCost() * Doctrines.wonderCostMultiplier(isBuilding ? wd : data));

                List<SyncNationDataPacket.ItemProgress> itemProgress = new ArrayList<>();
                for (ItemRequirement ir : stage.getItems()) {
                    // Delivered item counts come from the build's itemsUsed map, keyed by the item
                    // id string; wonders not under construction show 0 for every item.
                    int used = isBuilding
                            ? build.itemsUsed.getOrDefault(ir.getItem().toString(), 0) : 0;
                    itemProgress.add(new SyncNationDataPacket.ItemProgress(
                            ir.getItem().toString(),
                            NationWonderManager.itemDisplayName(ir.getItem().toString()),
                            used, ir.getCount()));
                }

                // Current holder of a unique wonder.
                java.util.UUID wHolderId = wonder.isUnique() ? wns.getWonderHolder(wonder.getId()) : null;
                String wHolderName = wHolderId == null ? "" : NationAccess.getTeamNameOr(wHolderId, "?");

                // Contribution ledger: who banked what on the current build.
                List<String> creditLines = new ArrayList<>();
                String contractProgress = "";
                // The escrow-versus-cost line appears only while building, and only once there are
                // contributors or escrowed money.
                if (isBuilding) {
                    long escrowCents = NationWonderManager.getEscrowedCents(build);
                    if (!build.contributors.isEmpty() || escrowCents > 0L) {
                        contractProgress = NationEconomyManager.formatMoney(escrowCents)
                                + " / " + NationEconomyManager.formatMoney(costCents);
                    }
                    if (!build.contributors.isEmpty()) {
                        List<UUID> creditors = new ArrayList<>();
                        // The credit list starts with the leading nation, followed by contributors
                        // in stored order. An id with no recorded contribution shows a zero share.
                        creditors.add(buildCtx.capital().getId()); // the leading nation first
                        creditors.addAll(build.contributors);
                        for (UUID cid : creditors) {
                            long share = build.contributions.getOrDefault(cid, 0L);
                            creditLines.add(NationAccess.getTeamNameOr(cid, "?") + " \u2014 "
                                    + NationEconomyManager.formatMoney(share));
                        }
                    }
                }

                // A stage is reported ready only for the wonder actually being built.
                wonderEntries.add(new SyncNationDataPacket.WonderEntry(
                        wonder.getId(), wonder.getName(), wonder.getDescription(),
                        completed, isBuilding, level, wonder.getStages().size(),
                        isBuilding && build.stageReady,
                        costCents, NationEconomyManager.formatMoney(costCents),
                        itemProgress,
                        isBuilding ? build.stageStartedAt : 0L,
                        wonder.getEffectDescription(),
                        wonder.isUnique(),
                        wHolderName,
                        isBuilding ? capitalName : "",
                        contractProgress,
                        creditLines));
            }
        }

        // === Nation Core snapshot ===
        boolean coreInstalled = data.hasCore();
        // Core values are read from data even without a nation, in which case they come from the
        // default NationData.
        int coreHp = (int) Math.round(data.getCoreHp());
        int coreMax = (int) Math.round(NationCoreManager.maxHp(data));
        // Regen is sent as a whole number a hundred times the tier's aura regen; for example, 0.05
        // becomes 5.
        int coreHpRegen = (int) Math.round(CoreTiers.auraRegenForTier(data.getCoreTier()) * 100.0);
        int coreTier = data.getCoreTier();
        // -1 marks "no repair offer" when the player has no nation or no core is installed. The
        // formatted cost and the upgrade label are empty in that case.
        long coreRepairCost = hasNation && coreInstalled ? CoreTiers.costForTier(coreTier) : -1L;
        String coreRepairFormatted = coreRepairCost >= 0 ? NationEconomyManager.formatMoney(coreRepairCost) : "";
        // The upgrade label describes the tier after the current one.
        String coreUpgradeLabel = coreRepairCost >= 0
                ? CoreTiers.describeTier(coreTier + 1)
                : "";
        int coreTierCount = CoreTiers.tierCount();

        // === War-locked doctrine ===
        boolean inTensuraWar = hasNation && nationId != null
                && WarStorage.get(player.getServer()).isInActiveWar(nationId);

        // === Doctrine ===
        ETNationConfig.Doctrines doctCfg = ETNationConfig.doctrines();
        // Doctrine details are sent only when doctrines are enabled and the player has a nation;
        // otherwise the doctrine counts as NONE with no lock.
        boolean doctEnabled = doctCfg.enabled && hasNation;
        NationDoctrine curDoctrine = doctEnabled ? data.getDoctrine() : NationDoctrine.NONE;
        long doctLockUntil = doctEnabled ? DoctrineManager.lockExpiry(data) : 0L;
        // Combines cost and lock into one string, such as "free + 7-day lock" when the economy is
        // off and switchLockDays is 7.
        String doctSwitchCost = (NationEconomyManager.isEconomyEnabled()
                ? NationEconomyManager.formatMoney(DoctrineManager.switchCost()) : "free")
                + " + " + doctCfg.switchLockDays + "-day lock";
        // Set when a doctrine is chosen but its bonus is currently suspended.
        boolean doctLockedNoneChosen = curDoctrine != NationDoctrine.NONE && Doctrines.isBonusSuspended(data);
        List<SyncNationDataPacket.DoctrineEntry> doctrineChoices = new ArrayList<>();
        if (doctEnabled && team != null) {
            boolean isSov = NationAccess.getNationRole(team, player.getUUID()) == NationRole.SOVEREIGN;
            boolean levelOk = data.getLevel() >= doctCfg.unlockLevel;
            // A switch is blocked only while a doctrine is chosen and its lock expiry is still in
            // the future.
            boolean localLocked = curDoctrine != NationDoctrine.NONE
                    && doctLockUntil > System.currentTimeMillis();
            for (NationDoctrine d : NationDoctrine.values()) {
                // Doctrines that cannot be selected are left out of the choice list.
                if (!d.isSelectable()) continue;
                boolean chosen = d == curDoctrine;
                // A choice can be picked only by the sovereign, once the nation reaches the unlock
                // level, while no lock is running, and only for a doctrine other than the current
                // one.
                doctrineChoices.add(new SyncNationDataPacket.DoctrineEntry(
                        d.getKey(), d.getDisplayName(),
                        Doctrines.bonusDescription(d),
                        Doctrines.penaltyDescription(d),
                        chosen,
                        isSov && levelOk && !localLocked && !chosen));
            }
        }

        // Nation history (most recent first)
        List<SyncNationDataPacket.HistoryLine> treasuryHistory = new ArrayList<>();
        if (hasNation) {
            List<NationData.HistoryEntry> rawHistory = data.getHistory();
            // Walks the stored history from its end, so the last stored entries come first, and
            // stops at maxHistoryLines rows.
            for (int i = rawHistory.size() - 1; i >= 0 && treasuryHistory.size() < maxHistoryLines; i--) {
                NationData.HistoryEntry entry = rawHistory.get(i);
                // Each timestamp is read as epoch milliseconds and shown as a date only.
                String dateStr = dateFormatter.format(
                        Instant.ofEpochMilli(entry.timestamp()).atZone(ZoneId.systemDefault()));
                treasuryHistory.add(new SyncNationDataPacket.HistoryLine(
                        dateStr, entry.type().name(), entry.message()));
            }
        }

        // The packet constructor takes its fields by position, so this argument order has to match
        // SyncNationDataPacket's field order exactly. The doctrine label reads "unlocks at level
        // N" while no doctrine is chosen.
        PacketDistributor.sendToPlayer(player, new SyncNationDataPacket(
                hasNation, nationName, data.getLevel(), String.valueOf(data.getCoreTier()),
                data.getReputation(), population, territories, totalEP,
                awakened, heroCount, demonLordCount,
                data.getFoundedAt(), data.getAchievements().size(),
                achievements, topStandings,
                allies, proposals,
                hasWar, warAttacker, warDefender, warPhase, warAttackerPts, warDefenderPts, warIsAttacker,
                warPhaseEndTicks, nowTicks,
                warBountyDescription, warTopBounties, warTopKillers, warNexuses,
                reputationTierName, isRogueNation, warHistory,
                terms,
                economyEnabled, treasuryCents, treasuryFormatted, recentLedger, canSpendTreasury,
                nextLevelCost, nextLevelCostFormatted, canLevelUp,
                perkEntries,
                missionsEnabled, missionCycleEnd, missions,
                paysUpkeep, upkeepDueCents, upkeepFormatted, nextUpkeepAtMillis,
                territoryIncomePreview, territoryIncomeFormatted,
                coreInstalled, coreHp, coreMax, coreHpRegen,
                coreTier, coreTierCount,
                coreRepairCost, coreRepairFormatted, coreUpgradeLabel,
                inTensuraWar,
                curDoctrine.getKey(),
                curDoctrine == NationDoctrine.NONE
                        ? "unlocks at level " + doctCfg.unlockLevel : curDoctrine.getDisplayName(),
                doctLockUntil,
                doctSwitchCost,
                doctLockedNoneChosen,
                doctrineChoices,
                wonderEntries,
                treasuryHistory
        ));
    }

    /**
     * Another name for sendNationData with the same behavior.
     */
    public static void sync(ServerPlayer player) { sendNationData(player); }

    /**
     * Another name for sendNationData with the same behavior.
     */
    public static void syncPlayer(ServerPlayer player) { sendNationData(player); }
}
