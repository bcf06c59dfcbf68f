package com.raldatia.elitetensura.ledger;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.event.LedgerTierEvent;
import com.raldatia.elitetensura.api.ledger.LedgerCounter;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.season.legacy.LegacyStore;
import com.raldatia.elitetensura.voice.world.WorldLedgerAnnouncer;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Polls the world ledger counters on the server tick and settles every tier whose threshold
 * has been passed, splitting the tier's Legacy pool per player and its Ladder pool per nation,
 * pro-rata to each contribution.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class WorldLedgerManager {

    /**
     * Static-only holder; no instances.
     */
    private WorldLedgerManager() {}

    /** Lowest allowed poll interval; smaller configured values are clamped to it. */
    private static final int minPollIntervalTicks = 200;
    /**
     * Static, so the clamp warning is logged at most once per JVM run, not once per server start.
     */
    private static boolean clampWarned = false;

    public static ETMiscConfig.WorldLedger getConfig() {
        // Config is read on every tick, so edits take effect on the next poll without a restart.
        return ConfigRegistry.getConfig(ETMiscConfig.class).WORLD_LEDGER;
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        try {
            ETMiscConfig.WorldLedger config = getConfig();
            if (!config.enabled) return;

            int interval = config.pollIntervalTicks;
            // Example: a configured 20 is raised to 200 ticks. That keeps the divisor below at
            // least 200, never zero.
            if (interval < minPollIntervalTicks) {
                if (!clampWarned) {
                    EliteTensuraAddon.LOGGER.warn("[Ledger] pollIntervalTicks {} below {}; clamped",
                            interval, minPollIntervalTicks);
                    clampWarned = true;
                }
                interval = minPollIntervalTicks;
            }

            MinecraftServer server = event.getServer();
            // Polls only on ticks divisible by the interval, counted from the server tick count
            // rather than from the last poll.
            if (server.getTickCount() % interval != 0) return;

            runLedgerPass(server);
        } catch (Throwable t) {
            // Catching Throwable keeps a failing pass out of the server tick. Tiers stored before
            // the failure stay settled.
            EliteTensuraAddon.LOGGER.error("[Ledger] poll failed; will retry next interval", t);
        }
    }

    /**
     * One ledger pass: updates every counter's total and settles each tier it has passed.
     * While the storage is not yet baselined, already-passed tiers are skipped without rewards.
     *
     * @return the completions granted during this pass (empty when nothing newly passed)
     */
    public static List<WorldLedgerStorage.Completion> runLedgerPass(MinecraftServer server) {
        WorldLedgerStorage storage = WorldLedgerStorage.get(server);

        // First pass: move each counter past the tiers it has already reached, without payout.
        boolean baselineSettlement = !storage.isBaselined();

        List<WorldLedgerStorage.Completion> settled = new ArrayList<>();

        for (WorldLedgerCounter counter : WorldLedgerCounter.values()) {
            // Sum every player's contribution into the pool total.
            Map<UUID, Long> contributions = counter.collectContributions(server);
            long total = 0L;
            for (long v : contributions.values()) total += v;
            // The total is stored on every pass, including the baseline pass.
            storage.setTotal(counter, total);

            long[] tiers = WorldLedgerTiers.parseTiers(counter);
            int storedCompleted = storage.getLastCompleted(counter);
            // lastCompleted is the count of completed tiers, so tiers[lastCompleted] is the next
            // threshold. The clamp keeps a shortened tier list from being indexed past its end.
            int lastCompleted = Math.min(storedCompleted, tiers.length);

            if (baselineSettlement) {
                // Example: tiers [100, 500, 1000], stored 0, total 650 gives floor 2. The 100 and
                // 500 tiers are marked done with no payout, and the warning reports 2.
                int floor = lastCompleted;
                while (floor < tiers.length && total >= tiers[floor]) floor++;
                if (floor > lastCompleted) {
                    EliteTensuraAddon.LOGGER.warn("[Ledger] baselined {}: skipped {} tier(s) already passed (total {}) \u2014 no rewards paid for tiers passed before install",
                            counter.name(), floor - lastCompleted, total);
                }
                // Math.max keeps a stored count above the current tier count instead of lowering
                // it to the clamped value.
                storage.setLastCompleted(counter, Math.max(storedCompleted, floor));
                continue;
            }

            // Settle every newly passed tier in order.
            while (lastCompleted < tiers.length && total >= tiers[lastCompleted]) {
                WorldLedgerStorage.Completion completion = awardTier(
                        server, storage, counter, lastCompleted, tiers[lastCompleted], total, contributions);
                lastCompleted++;
                // Stored per tier, before the announcement and event. A failure there does not
                // make the tier settle again.
                storage.setLastCompleted(counter, lastCompleted);
                settled.add(completion);
                WorldLedgerAnnouncer.announceLedger(server, counter,
                        completion.tier(), completion.requirement());
                // Notify addons.
                NeoForge.EVENT_BUS.post(new LedgerTierEvent(
                        LedgerCounter.valueOf(counter.name()), completion.tier(),
                        completion.requirement(), completion.total()));
            }
        }
        // Marked only after every counter ran. A failed baseline pass simply repeats, and it pays
        // nothing.
        if (baselineSettlement) storage.markBaselined();
        return settled;
    }

    /**
     * Settles a single tier: pays out the Legacy pool pro-rata across {@code contribution}
     * (each share at least {@code minLegacy}), credits the Ladder pool to each contributor's
     * nation when the season rule is on and a chronicle track is active, then records the
     * completion.
     */
    private static WorldLedgerStorage.Completion awardTier(MinecraftServer server,
                                   WorldLedgerStorage storage,
                                   WorldLedgerCounter counter,
                                   int tierIndex,
                                   long requirement,
                                   long total,
                                   Map<UUID, Long> contribution) {
        // Legacy pool, split per player.
        long poolLegacy = WorldLedgerTiers.legacyAmount(counter, tierIndex);
        // total > 0 guards the division below. A pool of zero or less pays nothing.
        if (poolLegacy > 0 && total > 0) {
            // A negative configured minimum is treated as 0.
            long minLegacy = Math.max(0L, getConfig().minLegacy);
            LegacyStore legacy = LegacyStore.getInstance();
            // Grants are bracketed by beginBatch/endBatch, and finally runs endBatch even when
            // addPoints throws.
            legacy.beginBatch();
            try {
                for (Map.Entry<UUID, Long> e : contribution.entrySet()) {
                    // Example: pool 1000 with contributions A 3 and B 1 (total 4) gives 750 and
                    // 250. Rounding and the minLegacy floor mean shares need not sum to the pool.
                    // With pool 100, minLegacy 10 and contributions 99 and 1, payouts are 99 and
                    // 10.
                    long share = Math.round((double) poolLegacy * e.getValue() / total);
                    share = Math.max(minLegacy, share);
                    // Only reached when both minLegacy and the rounded share are 0.
                    if (share <= 0) continue;
                    legacy.addPoints(e.getKey(), share);
                }
            } finally {
                legacy.endBatch();
            }
        }

        // Ladder pool, split per nation; players without a nation are left out.
        long poolLadders = WorldLedgerTiers.ladderAmount(counter, tierIndex);
        if (poolLadders > 0 && total > 0
                && com.raldatia.elitetensura.world.ETGameRules.isSeasonSystem(server.overworld())) {
            com.raldatia.elitetensura.season.storage.ChronicleStorage chron =
                    com.raldatia.elitetensura.season.storage.ChronicleStorage.get(server);
            if (chron.hasActiveTrack()) {
                // Players without a nation are dropped, but the divisor stays the overall total,
                // so their part is not handed to others. Example: pool 100, total 10, nation
                // members contributing 6 gives that nation 60.
                Map<UUID, Long> nationContrib = new java.util.HashMap<>();
                for (Map.Entry<UUID, Long> e : contribution.entrySet()) {
                    UUID nation = com.raldatia.elitetensura.season.nation.NationSeasonLedger
                            .nationOf(e.getKey());
                    if (nation != null) {
                        nationContrib.merge(nation, e.getValue(), Long::sum);
                    }
                }
                for (Map.Entry<UUID, Long> e : nationContrib.entrySet()) {
                    // No minimum here; a share that rounds to 0 is still passed to addLadders.
                    long share = Math.round((double) poolLadders * e.getValue() / total);
                    com.raldatia.elitetensura.season.nation.NationSeasonLedger
                            .addLadders(server, e.getKey(), share);
                }
            }
        }

        // Record the completion after the grants.
        WorldLedgerStorage.Completion completion = storage.recordCompletion(
                counter, tierIndex, requirement, total, System.currentTimeMillis());
        EliteTensuraAddon.LOGGER.info("[Ledger] {} tier {} reached ({} >= {}) — {} contributor(s), legacy pool {}, ladder pool {}",
                counter.name(), tierIndex + 1, total, requirement, contribution.size(), poolLegacy, poolLadders);
        return completion;
    }

    /**
     * Progress line for one player: the pool total, the next threshold (or "complete"),
     * and the player's own share of the total.
     */
    public static String formatProgress(ServerPlayer viewer, WorldLedgerCounter counter,
                                         WorldLedgerStorage storage) {
        long total = storage.getTotal(counter);
        long[] tiers = WorldLedgerTiers.parseTiers(counter);

        // %,d groups digits using the default locale.
        String totalStr = String.format("%,d", total);
        if (tiers.length == 0) return totalStr + " \u00a77\u00b7 no tiers";

        // The contribution is read live, while the total is the one stored at the last poll. The
        // share can therefore lag, and it is capped at 100%.
        long viewerContribution = counter.getContribution(viewer.server, viewer.getUUID());

        String share = total <= 0 ? "0%"
                : String.format("%.1f%%", Math.min(100.0, 100.0 * viewerContribution / total));
        String stakeSuffix = " \u00a78(you " + share + ")";

        // Clamped the same way as in runLedgerPass, so tiers[lastCompleted] stays in range.
        int lastCompleted = Math.min(storage.getLastCompleted(counter), tiers.length);
        String goalClause = lastCompleted >= tiers.length ? "\u00a77\u00b7 complete"
                : "\u00a77/ \u00a7f" + String.format("%,d", tiers[lastCompleted]);

        return totalStr + " " + goalClause + stakeSuffix;
    }
}
