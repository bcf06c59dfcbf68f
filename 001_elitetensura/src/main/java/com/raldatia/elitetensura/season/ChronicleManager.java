/*
 * Drives per-player season progress from live stats and settles the season when it closes. A
 * per-player tick reads stat values through ChronicleStat and walks the active track's tiers in
 * order. It rolls UTC-day dailies and checks them against baselines taken at roll time, and grants
 * trial titles while particular mutators are active. Mutated progress lives in the
 * ChronicleStorage player record, and the storage is marked dirty after changes. Season close pays
 * the head of each leaderboard, delivering directly to online players or queueing rewards in
 * storage for redeemPendingRewards to drain later. It then announces and records the results
 * before resetting storage.
 */
package com.raldatia.elitetensura.season;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.event.SeasonEndEvent;
import com.raldatia.elitetensura.chronicle.ChronicleFeedManager;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.crate.CrateRewardHelper;
import com.raldatia.elitetensura.leaderboard.CloudLeaderboardSnapshot;
import com.raldatia.elitetensura.leaderboard.LeaderboardBoardRegistry;
import com.raldatia.elitetensura.season.legacy.LegacyManager;
import com.raldatia.elitetensura.season.mutator.MutatorManager;
import com.raldatia.elitetensura.season.mutator.SeasonMutator;
import com.raldatia.elitetensura.season.nation.NationSeasonLedger;
import com.raldatia.elitetensura.season.registry.ChronicleRegistry;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.voice.season.SeasonVoiceAnnouncer;
import com.raldatia.elitetensura.world.ETGameRules;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Runs the season's Chronicle — the glue between the Chronicle storage, the
 * per-track tier definitions, and the live game stats. Three jobs:
 *   1. {@link #tickChronicle} — advances tiers, rolls/checks dailies and
 *      grants rewards and titles for one player.
 *   2. {@link #redeemPendingRewards} — hands over any season-end rewards
 *      queued for the player while offline.
 *   3. {@link #endSeason} — closes the current season (top-N leaderboard
 *      payouts, announcements, Legacy records) and resets the season storage.
 *
 * The tier marker only advances after the tier's reward calls return.
 */
public final class ChronicleManager {

    /**
     * Only static methods exist here, so the class is never instantiated.
     */
    private ChronicleManager() {}

    // maps leaderboard board ids to display names
    private static final Map<String, String> BOARD_NAMES = Map.of(
            "awakened", "Existence Points",
            "resets", "Resets",
            "titles", "Titles",
            "records", "Records",
            "forge", "Forge"
    );

    /**
     * Set once and never cleared, so the missing-track warning is logged at most once while the
     * class is loaded, instead of on every tick for every player.
     */
    private static boolean trackMissingWarned = false;

    // ── Season end ─────────────────────────────────────────────────

    /** Settles the current season: pays the top of every leaderboard its
     *  season-close reward and title, announces the champions, records the
     *  placings with the Legacy manager, then resets the season storage. */
    public static void endSeason(MinecraftServer server) {
        ChronicleStorage storage = ChronicleStorage.get(server);
        // Captured before resetSeason so the end event still carries the number of the season
        // being closed, whatever the reset does to the stored value.
        int closingSeason = storage.getSeasonNumber();
        ChronicleTrack track = ChronicleRegistry.get(storage.getActiveTrackId());
        ETSeasonConfig.SeasonClose cfg = ETSeasonConfig.seasonClose();
        // Insertion-ordered so announcements and the champion pick follow the order in which
        // boards were processed.
        Map<String, List<String>> winnersPerBoard = new LinkedHashMap<>();
        // placings accumulated across every board
        Map<UUID, Integer> resetPlacings = new HashMap<>();

        for (String boardId : LeaderboardBoardRegistry.getAllIds()) {
            // Entries are treated as ranked best-first: the first paidCount of them are paid as
            // winners.
            List<CloudLeaderboardSnapshot.Entry> entries = CloudLeaderboardSnapshot.build(server, boardId);

            // warn when fewer entries than the configured top-N are available
            if (entries.size() < cfg.leaderboardTopN) {
                EliteTensuraAddon.LOGGER.warn("[Season] board {} paid only {} winners (weekly playtime gate filters the rest)",
                        boardId, entries.size());
            }

            // A board-specific title from the active track wins, otherwise the configured season
            // title; with no track, the config title is used for every board.
            String titleId = track != null
                    ? track.boardTitles().getOrDefault(boardId, cfg.seasonTitleId)
                    : cfg.seasonTitleId;

            // Caps payouts at what the board actually has, e.g. topN 3 with 2 entries pays 2.
            int paidCount = Math.min(cfg.leaderboardTopN, entries.size());
            List<String> winnerNames = new ArrayList<>();
            for (int i = 0; i < paidCount; i++) {
                CloudLeaderboardSnapshot.Entry entry = entries.get(i);
                UUID uuid = entry.uuid();
                // An entry without a UUID still uses up one paid slot, but gets no reward, placing
                // or name in the announcement.
                if (uuid == null) continue;
                // if online, hand off immediately; else queue for redemption
                ServerPlayer online = server.getPlayerList().getPlayer(uuid);
                // Online players get the reward on the spot; nothing is queued for them here.
                if (online != null) {
                    grantSeasonReward(online, cfg.topCrateId, cfg.topCrateCount, titleId);
                } else if ((!cfg.topCrateId.isBlank() && cfg.topCrateCount > 0)
                        || (titleId != null && !titleId.isBlank())) {
                    // Offline winners are queued only when there is a crate with a positive count
                    // or a non-blank title to give; a null title is stored as an empty string.
                    storage.addPendingReward(uuid, cfg.topCrateId, cfg.topCrateCount,
                            titleId == null ? "" : titleId);
                }
                // Counts top-N appearances across boards, e.g. a player paid on both the resets
                // and titles boards ends with 2.
                resetPlacings.merge(uuid, 1, Integer::sum); // a season appearance
                winnerNames.add(entry.name());
            }
            // Boards with no named winners are left out of the map, so they produce no winners
            // line or champion.
            if (!winnerNames.isEmpty()) {
                winnersPerBoard.put(boardId, winnerNames);
            }
        }

        // ── Announcements (text + voice lines)
        server.getPlayerList().broadcastSystemMessage(
                Component.translatable("elitetensura.season.ended", storage.getSeasonNumber())
                        .withStyle(ChatFormatting.LIGHT_PURPLE), false);
        SeasonVoiceAnnouncer.announceSeasonEnd(server, storage.getSeasonNumber());
        for (Map.Entry<String, List<String>> e : winnersPerBoard.entrySet()) {
            // Board ids without a display name are shown raw.
            String displayName = BOARD_NAMES.getOrDefault(e.getKey(), e.getKey());
            String names = String.join(", ", e.getValue());
            server.getPlayerList().broadcastSystemMessage(
                    Component.translatable("elitetensura.season.board_winners", displayName, names)
                            .withStyle(ChatFormatting.GOLD), false);
            SeasonVoiceAnnouncer.announceSeasonHonours(server, displayName, names);
        }
        broadcastNationLadder(server);
        announceSeasonClosed(server, storage.getSeasonNumber(), winnersPerBoard);

        // Runs before resetSeason so the Legacy records see the closing season's storage.
        LegacyManager.recordResets(server, storage, resetPlacings);

        // reset the season
        storage.resetSeason();

        NeoForge.EVENT_BUS.post(new SeasonEndEvent(closingSeason));
    }

    /** Posts the season close to the Chronicle feed: number plus up to three
     *  board champions and the leading nation. */
    private static void announceSeasonClosed(MinecraftServer server, int closedSeason,
            Map<String, List<String>> winnersPerBoard) {
        // Builds a single feed message; extra parts are appended only when there is something to
        // report.
        StringBuilder message = new StringBuilder("Season " + closedSeason + " has closed.");
        // take the leader of each board, up to three
        Set<String> champions = new LinkedHashSet<>();
        // Takes the first name of each board in map order. The set drops repeats, so a player
        // leading several boards counts once, e.g. leaders Alice, Alice, Bob, Carl give "Alice,
        // Bob, Carl".
        for (List<String> names : winnersPerBoard.values()) {
            if (!names.isEmpty()) champions.add(names.get(0));
            // Checked after the add, so the loop stops as soon as three distinct champions are
            // held.
            if (champions.size() >= 3) break;
        }
        if (!champions.isEmpty()) {
            message.append(" Champions: ").append(String.join(", ", champions)).append('.');
        }
        if (ETSeasonConfig.nationLadder().enabled) {
            // Asks for a single standing, the nation currently in first place.
            List<NationSeasonLedger.Standing> top = NationSeasonLedger.topStandings(server, 1);
            if (!top.isEmpty()) {
                message.append(" Leading nation: [").append(top.get(0).nationName()).append("].");
            }
        }
        ChronicleFeedManager.post(server, ChronicleFeedType.SEASON, message.toString());
    }

    /** Posts the closing nation ladder lines to the season broadcast. */
    private static void broadcastNationLadder(MinecraftServer server) {
        ETSeasonConfig.NationLadder cfg = ETSeasonConfig.nationLadder();
        // Nothing, not even the header, is broadcast when the ladder is off or has no standings.
        if (!cfg.enabled) return;
        List<NationSeasonLedger.Standing> top = NationSeasonLedger.topStandings(server, cfg.topN);
        if (top.isEmpty()) return;
        server.getPlayerList().broadcastSystemMessage(
                Component.translatable("elitetensura.season.nation_ladder_header")
                        .withStyle(ChatFormatting.AQUA), false);
        // Post-increment numbers the rows 1, 2, 3… in the ranked order returned.
        int rank = 1;
        for (NationSeasonLedger.Standing standing : top) {
            server.getPlayerList().broadcastSystemMessage(
                    Component.translatable("elitetensura.season.nation_ladder_row",
                            rank++, standing.nationName(), standing.points())
                            .withStyle(ChatFormatting.AQUA), false);
        }
    }

    /** Hands every season-end reward stored for this player and drains the
     *  queue. Rewards that could not be delivered are queued again. */
    public static void redeemPendingRewards(ServerPlayer player) {
        if (player.server == null) return;
        ChronicleStorage storage = ChronicleStorage.get(player.server);
        // Draining removes every queued entry first; undeliverable ones are added back below, so
        // the loop never reads its own re-queued entries.
        for (CompoundTag entry : storage.drainPendingRewards(player.getUUID())) {
            String crateId = entry.getString("crateId");
            int count = entry.getInt("count");
            String titleId = entry.getString("titleId");
            // && binds tighter than ||, so this reads as (crate id set and count positive) or
            // title set; entries with neither are dropped without a grant attempt.
            boolean rewarded = !crateId.isBlank() && count > 0 || !titleId.isBlank();
            // Short-circuit: the grant is only attempted for entries with something to give.
            if (rewarded && !grantSeasonReward(player, crateId, count, titleId)) {
                // not delivered — keep for next login
                storage.addPendingReward(player.getUUID(), crateId, count, titleId);
                EliteTensuraAddon.LOGGER.warn("season reward for {} could not be delivered — re-queued",
                        player.getName().getString());
            }
        }
    }

    /** Delivers a season-close reward. Returns true only when something was
     *  actually granted (so an empty roll is drained, not re-queued forever). */
    private static boolean grantSeasonReward(ServerPlayer player, String crateId, int count, String titleId) {
        boolean granted = false;
        // A crate only counts as granted when the helper can build a non-empty stack for that id
        // and count, so an unknown crate id does not mark the reward delivered.
        if (crateId != null && !crateId.isBlank() && count > 0
                && !CrateRewardHelper.createRewardStack(crateId, count).isEmpty()) {
            CrateRewardHelper.giveReward(player, crateId, count);
            granted = true;
        }
        if (titleId != null && !titleId.isBlank()) {
            // A title counts as delivered if granting succeeds or the player already holds it, so
            // an already-owned title does not keep the entry re-queued on every login.
            if (TitleManager.grantTitle(player, titleId)
                    || TitleManager.hasTitle(player, titleId)) {
                granted = true;
            }
        }
        return granted;
    }

    // ── Tick ───────────────────────────────────────────────────────

    public static void tickChronicle(ServerPlayer player) {
        // Runs per player, independently of the other players, and quietly does nothing when there
        // is no server.
        MinecraftServer server = player.server;
        if (server == null) return;
        // The Chronicle only runs while the season system game rule is on.
        if (!ETGameRules.isSeasonSystem(player.serverLevel())) return;
        ChronicleStorage storage = ChronicleStorage.get(server);

        // Without an active track there are no tiers or dailies to process for anyone.
        if (!storage.hasActiveTrack()) return;

        ChronicleTrack track = ChronicleRegistry.get(storage.getActiveTrackId());
        if (track == null) {
            if (!trackMissingWarned) {
                trackMissingWarned = true;
                EliteTensuraAddon.LOGGER.warn("[Season] active track '{}' missing from registry — chronicle frozen until restored or season restarted",
                        storage.getActiveTrackId());
            }
            return;
        }

        // Creates the player's record on first contact, so all the steps below can assume it
        // exists.
        ChronicleStorage.PlayerChronicle data = storage.getOrCreatePlayer(player.getUUID());

        // Tiers advance before the chronicler titles are checked, so tiers completed this tick
        // count toward those titles in the same tick. checkDailyObjectives resets twist trials
        // before checkWorldbreaker runs, so the second reset call there finds matching ids and
        // returns.
        advanceTiers(server, player, storage, track, data);
        grantTitleTiers(player, data);       // chronicler tiers follow Chronicle progress
        checkDailyObjectives(server, player, storage, data);
        checkWorldbreaker(server, player, storage, data);
    }

    /** Chronicler bronze/silver/gold tiers, granted from Chronicle progress. */
    private static void grantTitleTiers(ServerPlayer player, ChronicleStorage.PlayerChronicle data) {
        // Re-checked every tick, so lowering a threshold in config grants the title on the
        // player's next tick. Each threshold is independent, e.g. bronze 5, silver 10, gold 20 at
        // tier 12 grants bronze and silver.
        ETSeasonConfig.SeasonTitles cfg = ETSeasonConfig.seasonTitles();
        if (!cfg.enabled) return;
        if (data.currentTier >= cfg.bronzeTier) {
            TitleManager.grantTitle(player, "chronicler_bronze");
        }
        if (data.currentTier >= cfg.silverTier) {
            TitleManager.grantTitle(player, "chronicler_silver");
        }
        if (data.currentTier >= cfg.goldTier) {
            TitleManager.grantTitle(player, "chronicler_gold");
        }
    }

    /** Fresh per-season trial tracking: when the storage's twist id changed,
     *  the twist counters are cleared and the kill baseline is taken anew. */
    public static void resetOnNewSeason(MinecraftServer server, ServerPlayer player,
            ChronicleStorage storage, ChronicleStorage.PlayerChronicle data) {
        String seasonId = storage.getTwistId();
        // Compares the player's stored twist id with the storage's current one. Any difference,
        // including the first check of a new record, triggers the reset.
        if (data.twistProgressId.equals(seasonId)) return;
        data.twistProgressId = seasonId;
        data.twistDailies = 0;
        data.twistFullClearDays = 0;
        // -1 cannot equal any epoch day, so the first full clear of the new season always counts.
        data.twistLastFullClearDay = -1L;
        data.twistBossKills = 0;
        // Stores the absolute kill count now; Worldbreaker measures kills made after this point.
        data.twistKillBaseline = ChronicleStat.KILLS.progressFor(server, player);
        storage.setDirty();
    }

    /** Worldbreaker: kill-count delta under Cruel World tracked from baseline. */
    private static void checkWorldbreaker(MinecraftServer server, ServerPlayer player,
            ChronicleStorage storage, ChronicleStorage.PlayerChronicle data) {
        ETSeasonConfig.SeasonTitles cfg = ETSeasonConfig.seasonTitles();
        if (!cfg.enabled) return;

        // reset per-season trials when the season (twist) changed
        resetOnNewSeason(server, player, storage, data);

        // Kills only count toward the title while Cruel World is the active twist. The baseline
        // itself was already taken when the twist id changed.
        if (!MutatorManager.isActiveTwist(server, SeasonMutator.CRUEL_WORLD)) {
            return;
        }
        if (data.twistKillBaseline < 0) return; // baseline not set yet
        double kills = ChronicleStat.KILLS.progressFor(server, player);
        // Measures kills since the baseline, e.g. baseline 120 and a target of 500 grants the
        // title at 620 kills.
        if (kills - data.twistKillBaseline >= cfg.cruelWorldKills) {
            TitleManager.grantTitle(player, "worldbreaker");
        }
    }

    // ── Tier walk ──────────────────────────────────────────────────

    private static void advanceTiers(MinecraftServer server, ServerPlayer player,
            ChronicleStorage storage, ChronicleTrack track, ChronicleStorage.PlayerChronicle data) {
        // Clamps a stored tier beyond the track's length, e.g. when the track now has fewer tiers
        // than the player had completed, so the loop index stays in range.
        if (data.currentTier > track.tiers().size()) {
            data.currentTier = track.tiers().size();
            storage.setDirty();
        }
        ChronicleTier justCompleted = null;
        // Several tiers can complete in one tick. The walk stops at the first tier whose
        // objectives are not all met.
        while (data.currentTier < track.tiers().size()) {
            ChronicleTier next = track.tiers().get(data.currentTier);
            boolean allMet = true;
            for (ChronicleObjective o : next.objectives()) {
                // Tier objectives compare absolute stat values against the target, unlike dailies,
                // which measure progress since a baseline.
                if (o.stat().progressFor(server, player) < o.target()) {
                    allMet = false;
                    break;
                }
            }
            if (!allMet) break;
            // If rewarding throws, currentTier is not incremented, so the same tier is tried again
            // on a later tick rather than being skipped.
            rewardTier(player, next);
            justCompleted = next;
            data.currentTier++;
            storage.setDirty();
        }
        // Only the last tier completed this tick is broadcast, e.g. finishing tiers 3 and 4
        // together announces tier 4 alone.
        if (justCompleted != null && ETSeasonConfig.chronicle().announceTiers) {
            server.getPlayerList().broadcastSystemMessage(
                    Component.translatable("elitetensura.season.tier_announce", player.getDisplayName(), justCompleted.name())
                            .withStyle(ChatFormatting.LIGHT_PURPLE), false);
        }
    }

    private static void rewardTier(ServerPlayer player, ChronicleTier tier) {
        // The crate is skipped when it has no id or a non-positive count; the other rewards are
        // still given.
        if (!tier.crateId().isBlank() && tier.crateCount() > 0) {
            CrateRewardHelper.giveReward(player, tier.crateId(), tier.crateCount());
        }
        if (tier.magiculeReward() > 0) {
            IExistence storage = TensuraStorages.getExistenceFrom(player);
            // Capped at the player's maximum, e.g. max 1000, current 950, reward 100 leaves 1000.
            storage.setMagicule(Math.min(
                    EnergyHelper.getMaxMagicule(player),
                    storage.getMagicule() + tier.magiculeReward()));
            storage.markDirty();
        }
        if (!tier.titleId().isBlank()) {
            TitleManager.grantTitle(player, tier.titleId());
        }
        player.sendSystemMessage(
                Component.translatable("elitetensura.season.tier_complete", tier.name())
                        .withStyle(ChatFormatting.GOLD));
        // Nation points per tier are awarded only when the player has a server reference.
        if (player.server != null) {
            NationSeasonLedger.addPoints(
                    player.server, player,
                    ETSeasonConfig.nationLadder().pointsPerTier);
        }
    }

    // ── Dailies ────────────────────────────────────────────────────

    private static long todayEpochDay() {
        // daily reset day counted in UTC
        return LocalDate.now(ZoneOffset.UTC).toEpochDay();
    }

    private static void checkDailyObjectives(MinecraftServer server, ServerPlayer player,
            ChronicleStorage storage, ChronicleStorage.PlayerChronicle data) {
        resetOnNewSeason(server, player, storage, data); // clear stale twist trials on season change

        long today = todayEpochDay();
        // A new day replaces the dailies and returns before checking them. The baselines were just
        // taken, so there is nothing to complete until a later tick.
        if (data.dayIndex != today) {
            rollDailyObjectives(server, player, data, today);
            storage.setDirty();
            return;
        }

        ETSeasonConfig.Chronicle cfg = ETSeasonConfig.chronicle();
        ETSeasonConfig.SeasonTitles titleCfg = ETSeasonConfig.seasonTitles();
        for (ChronicleStorage.DailyObjective daily : data.dailies) {
            // Completed dailies are skipped, so each pays out only once per day.
            if (daily.completed) continue;
            ChronicleStat stat = ChronicleStat.parse(daily.stat);
            if (stat == null) {
                // Marking an unknown stat complete stops it from being parsed every tick. It also
                // lets the Relentless full-clear check still pass.
                daily.completed = true; // self-heal an unknown stat name
                storage.setDirty();
                continue;
            }
            double progress = stat.progressFor(server, player);
            // Progress is measured since the roll, e.g. baseline 40 kills with target 20 completes
            // at 60.
            if (progress - daily.baseline >= daily.target) {
                daily.completed = true;
                storage.setDirty();
                // Daily reward scales with the active mutators.
                double mul = MutatorManager.getDailyRewardMultiplier(server);
                if (!cfg.dailyCrateId.isBlank() && cfg.dailyCrateCount > 0) {
                    CrateRewardHelper.giveReward(player,
                            cfg.dailyCrateId, (int) Math.round(cfg.dailyCrateCount * mul));
                }
                if (cfg.dailyMagiculeRefill > 0) {
                    IExistence storageExist = TensuraStorages.getExistenceFrom(player);
                    storageExist.setMagicule(Math.min(
                            EnergyHelper.getMaxMagicule(player),
                            storageExist.getMagicule() + cfg.dailyMagiculeRefill * mul));
                    storageExist.markDirty();
                }
                player.displayClientMessage(
                        Component.translatable("elitetensura.season.daily_complete")
                                .withStyle(ChatFormatting.GREEN), true);
                // Nation ladder scoring — each completion advances the player's nation
                NationSeasonLedger.addPoints(server, player,
                        ETSeasonConfig.nationLadder().pointsPerDaily);
                // Trial: Drought Blessed — dailies completed under Magicule Drought
                if (titleCfg.enabled && MutatorManager.isActiveTwist(server, SeasonMutator.MAGICULE_DROUGHT)) {
                    // Only completions made while Magicule Drought is the active twist count
                    // toward Drought Blessed.
                    data.twistDailies++;
                    storage.setDirty();
                    if (data.twistDailies >= titleCfg.droughtDailies) {
                        TitleManager.grantTitle(player, "drought_blessed");
                    }
                }
            }
        }
        // Trial: Relentless — every daily completed, on enough distinct days, under Demanding Chronicle
        if (titleCfg.enabled && MutatorManager.isActiveTwist(server, SeasonMutator.DEMANDING_CHRONICLE)
                && !data.dailies.isEmpty()
                && data.dailies.stream().allMatch(d -> d.completed)
                && data.twistLastFullClearDay != today) {
            // Recording today stops a second count on the same day. The isEmpty guard above
            // matters because allMatch is true on an empty list.
            data.twistLastFullClearDay = today;
            data.twistFullClearDays++;
            storage.setDirty();
            if (data.twistFullClearDays >= titleCfg.fullClearDays) {
                TitleManager.grantTitle(player, "relentless");
            }
        }
    }

    /** Pool of objectives that dailies are rolled from. */
    private static final List<ChronicleObjective> DAILY_POOL = List.of(
            new ChronicleObjective(ChronicleStat.KILLS, 20.0),
            new ChronicleObjective(ChronicleStat.FORGE_CRAFTS, 3.0),
            new ChronicleObjective(ChronicleStat.BIOMES_DISCOVERED, 2.0),
            new ChronicleObjective(ChronicleStat.STRUCTURES_DISCOVERED, 1.0),
            new ChronicleObjective(ChronicleStat.RECORDS_EARNED, 1.0),
            new ChronicleObjective(ChronicleStat.TITLES_UNLOCKED, 1.0)
    );

    /**
     * Replaces the player's dailies with a fresh random roll for the given day. The caller marks
     * the storage dirty.
     */
    private static void rollDailyObjectives(MinecraftServer server, ServerPlayer player,
            ChronicleStorage.PlayerChronicle data, long today) {
        data.dayIndex = today;
        data.dailies.clear();
        ETSeasonConfig.Chronicle cfg = ETSeasonConfig.chronicle();
        // Mutator slots can add to or subtract from the configured count, and a negative total is
        // clamped to 0, e.g. 3 daily slots plus −5 extra gives 0.
        int wanted = Math.max(0, cfg.dailiesPerDay + MutatorManager.getExtraDailySlots(server));
        // only daily-eligible stats
        List<ChronicleObjective> pool = new ArrayList<>(
                DAILY_POOL.stream().filter(o -> o.stat().dailyEligible).toList());
        // Draws from the player's own random source.
        RandomSource rng = player.getRandom();
        // Picks without replacement, so no stat repeats within a day. The day gets at most as many
        // dailies as the pool has stats.
        for (int i = 0; i < wanted && !pool.isEmpty(); i++) {
            ChronicleObjective chosen = pool.remove(rng.nextInt(pool.size()));
            ChronicleStorage.DailyObjective daily = new ChronicleStorage.DailyObjective();
            daily.stat = chosen.stat().name();
            // active mutators scale daily targets
            daily.target = Math.ceil(chosen.target()
                    * MutatorManager.getDailyTargetMultiplier(server));
            // The absolute value at roll time; completion in checkDailyObjectives is measured
            // against it.
            daily.baseline = chosen.stat().progressFor(server, player);
            data.dailies.add(daily);
        }
    }
}
