/*
 * Builds a statistics snapshot for one player on the server and sends it back as a
 * SyncStatsDataPacket. The packet holds a summary row list and an ordered list of labelled groups.
 * handleRequest moves the work onto the server thread and then calls sendStats. sendStats reads
 * per-player record, progress, crafting and title storage, vanilla statistics, synergy state and
 * the world ledger, and uses game rules and the ledger config to decide which sections appear.
 * Every value is turned into a display string here, so the client only receives ready-made text,
 * some of it with section-sign formatting codes.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.forge.progression.CraftingProgressData;
import com.raldatia.elitetensura.forge.progression.CraftingProgressStorage;
import com.raldatia.elitetensura.forge.progression.ForgeSpecialization;
import com.raldatia.elitetensura.ledger.WorldLedgerCounter;
import com.raldatia.elitetensura.ledger.WorldLedgerManager;
import com.raldatia.elitetensura.ledger.WorldLedgerStorage;
import com.raldatia.elitetensura.network.packet.c2s.RequestStatsDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncStatsDataPacket;
import com.raldatia.elitetensura.record.registry.RecordRegistry;
import com.raldatia.elitetensura.record.storage.PlayerRecordData;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.title.registry.TitleRegistry;
import com.raldatia.elitetensura.title.storage.PlayerProgressData;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;
import com.raldatia.elitetensura.title.storage.PlayerTitleData;
import com.raldatia.elitetensura.title.storage.PlayerTitleStorage;
import com.raldatia.elitetensura.title.synergy.manager.SynergyManager;
import com.raldatia.elitetensura.world.ETGameRules;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link RequestStatsDataPacket}.
 * Collects all relevant stats and sends back SyncStatsDataPacket.
 */
public final class RequestStatsDataHandler {

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private RequestStatsDataHandler() {}


    /**
     * The packet's contents are not read; the request only triggers a reply. Senders that are not
     * a ServerPlayer are dropped without a reply.
     */
    public static void handleRequest(RequestStatsDataPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            if (!(player instanceof ServerPlayer serverPlayer)) return;
            sendStats(serverPlayer);
        });
    }

    /**
     * Public so server code can push a refresh without a client request. Groups are added in a
     * fixed order, and the client gets them in that order: Combat, War & Calamity, Exploration,
     * Crafting when the forge rule is on, Progress, then World Ledger when enabled.
     */
    public static void sendStats(ServerPlayer serverPlayer) {
        ServerLevel level = serverPlayer.serverLevel();

        // ── Record stats ──────────────────────────────────────────────────────
        PlayerRecordData recordData = PlayerRecordStorage.get(serverPlayer.server)
                .getOrDefault(serverPlayer.getUUID());
        // Record and progress data are read with getOrDefault, while the crafting and title data
        // further down use getOrCreate.
        PlayerProgressData progressData = PlayerProgressStorage.get(serverPlayer.server)
                .getOrDefault(serverPlayer.getUUID());

        int kills = recordData.getKillCount();
        int deaths = progressData.getDeathCount();
        // Vanilla damage statistics are recorded at ten times the damage amount, which is why
        // these two rows are later formatted with a divisor of 10.
        int damageDealt = serverPlayer.getStats().getValue(
                Stats.CUSTOM.get(Stats.DAMAGE_DEALT));
        int damageTaken = serverPlayer.getStats().getValue(
                Stats.CUSTOM.get(Stats.DAMAGE_TAKEN));
        // PLAY_TIME counts game ticks; the int statistic is widened to long for fmtPlaytime.
        long playtimeTicks = serverPlayer.getStats().getValue(
                Stats.CUSTOM.get(Stats.PLAY_TIME));

        // Kills, deaths and top hit appear both in the summary list and in the Combat group, so
        // both rows come from these same locals.
        double topHit = progressData.getMaxSingleHitDamage();

        // Summary stats (first row)
        List<SyncStatsDataPacket.StatRow> summary = List.of(
                new SyncStatsDataPacket.StatRow("Kills",          fmtInt(kills)),
                new SyncStatsDataPacket.StatRow("Deaths",         fmtInt(deaths)),
                new SyncStatsDataPacket.StatRow("Top Hit",        fmtDouble(topHit)),
                new SyncStatsDataPacket.StatRow("Playtime",       fmtPlaytime(playtimeTicks))
        );

        // Groups
        List<SyncStatsDataPacket.StatGroup> groups = new ArrayList<>();

        // Combat
        groups.add(new SyncStatsDataPacket.StatGroup("Combat", List.of(
                new SyncStatsDataPacket.StatRow("Kills",            fmtInt(kills)),
                new SyncStatsDataPacket.StatRow("Deaths",           fmtInt(deaths)),
                new SyncStatsDataPacket.StatRow("Top single hit",   fmtDouble(topHit)),
                new SyncStatsDataPacket.StatRow("Damage dealt",     fmtInt(damageDealt, 10)),
                new SyncStatsDataPacket.StatRow("Damage taken",     fmtInt(damageTaken, 10))
        )));

        // War & Calamity
        groups.add(new SyncStatsDataPacket.StatGroup("War & Calamity", List.of(
                new SyncStatsDataPacket.StatRow("War kills",        fmtInt(recordData.getWarKills())),
                new SyncStatsDataPacket.StatRow("Wars won",         fmtInt(recordData.getWarsWon())),
                new SyncStatsDataPacket.StatRow("Calamities slain", fmtInt(progressData.getCalamitiesSlain())),
                new SyncStatsDataPacket.StatRow("Calamities damaged", fmtInt(recordData.getCalamitiesDamaged())),
                new SyncStatsDataPacket.StatRow("Walpurgis attended",  fmtInt(recordData.getWalpurgisAttended())),
                new SyncStatsDataPacket.StatRow("Starfalls witnessed", fmtInt(recordData.getStarfallWitnessed())),
                new SyncStatsDataPacket.StatRow("Nexus minutes held",  fmtInt(recordData.getNexusMinutes()))
        )));

        // Exploration
        groups.add(new SyncStatsDataPacket.StatGroup("Exploration", List.of(
                new SyncStatsDataPacket.StatRow("Biomes discovered",    fmtInt(progressData.getBiomeCount())),
                new SyncStatsDataPacket.StatRow("Structures discovered", fmtInt(progressData.getStructureCount())),
                new SyncStatsDataPacket.StatRow("Distance travelled",   fmtDistance(
                        0L + serverPlayer.getStats().getValue(Stats.CUSTOM.get(Stats.WALK_ONE_CM))
                        + serverPlayer.getStats().getValue(Stats.CUSTOM.get(Stats.SPRINT_ONE_CM))
                        + serverPlayer.getStats().getValue(Stats.CUSTOM.get(Stats.SWIM_ONE_CM))
                        + serverPlayer.getStats().getValue(Stats.CUSTOM.get(Stats.FLY_ONE_CM))
                        + serverPlayer.getStats().getValue(Stats.CUSTOM.get(Stats.CLIMB_ONE_CM))))
        )));

        // Crafting (only if Forge enabled)
        if (ETGameRules.isForgeEnabled(level)) {
            // Crafting progress is only loaded when the forge rule is on; otherwise the whole
            // Crafting group is left out.
            CraftingProgressData craftData = CraftingProgressStorage.forServer(serverPlayer.server)
                    .getOrCreate(serverPlayer.getUUID());
            groups.add(new SyncStatsDataPacket.StatGroup("Crafting", List.of(
                    new SyncStatsDataPacket.StatRow("Items forged",         fmtInt(craftData.getTotalCrafted())),
                    new SyncStatsDataPacket.StatRow("Forge mastery",        fmtForgeMastery(craftData)),
                    new SyncStatsDataPacket.StatRow("Recipes discovered",   fmtInt(craftData.getDiscoveredRecipes().size())),
                    new SyncStatsDataPacket.StatRow("Best quality forged",  fmtBestQuality(craftData))
            )));
        }

        // Progress (titles, records, synergies)
        List<SyncStatsDataPacket.StatRow> progressRows = new ArrayList<>();

        // Titles and records are shown as "owned / total", with gray and white formatting codes
        // around the slash. These counts are plain concatenation, so they get no digit grouping,
        // unlike fmtInt.
        if (ETGameRules.isTitleSystem(level)) {
            PlayerTitleData titleData = PlayerTitleStorage.get(serverPlayer.server)
                    .getOrCreate(serverPlayer.getUUID());
            int totalTitles = TitleRegistry.getAll().size();
            int ownedTitles = titleData.countTitles();
            progressRows.add(new SyncStatsDataPacket.StatRow("Titles unlocked",
                    ownedTitles + " §7/ §f" + totalTitles));
        }

        if (ETGameRules.isRecordsEnabled(level)) {
            int totalRecords = RecordRegistry.getAll().size();
            int earnedRecords = recordData.getEarned().size();
            progressRows.add(new SyncStatsDataPacket.StatRow("Records earned",
                    earnedRecords + " §7/ §f" + totalRecords));
        }

        {
            // The synergy row is added unconditionally, unlike the title and record rows, so the
            // Progress group always has at least this row and the skills row.
            int maxSyn = SynergyManager.getMaxActiveSynergies(serverPlayer);
            int active = SynergyManager.getActiveSynergies(serverPlayer).size();
            progressRows.add(new SyncStatsDataPacket.StatRow("Synergies active",
                    active + " §7/ §f" + maxSyn));
        }

        progressRows.add(new SyncStatsDataPacket.StatRow("Skills provided",
                fmtInt(recordData.getSkillProvided())));

        // Progress is always added as a group, even when the title and record rules are both off.
        groups.add(new SyncStatsDataPacket.StatGroup("Progress", progressRows));

        // ── World Ledger ─────────────────────────────────────────────────────
        if (WorldLedgerManager.getConfig().enabled) {
            WorldLedgerStorage ledgerStorage = WorldLedgerStorage.get(serverPlayer.server);
            List<SyncStatsDataPacket.StatRow> ledgerRows = new ArrayList<>();
            // Counters are listed in enum declaration order. Forge and title counters are skipped
            // when their game rule is off, so the ledger matches the sections shown above.
            for (WorldLedgerCounter counter : WorldLedgerCounter.values()) {
                // Skip counters disabled by world rules
                if (counter == WorldLedgerCounter.FORGE_CRAFTS && !ETGameRules.isForgeEnabled(level)) continue;
                if (counter == WorldLedgerCounter.TITLES_UNLOCKED && !ETGameRules.isTitleSystem(level)) continue;
                ledgerRows.add(new SyncStatsDataPacket.StatRow(
                        counter.getDisplayName(),
                        WorldLedgerManager.formatProgress(serverPlayer, counter, ledgerStorage)));
            }
            // The group is dropped only when every counter was filtered out, so the client never
            // gets an empty ledger group.
            if (!ledgerRows.isEmpty()) {
                groups.add(new SyncStatsDataPacket.StatGroup("World Ledger", ledgerRows));
            }
        }

        // ── Send ──────────────────────────────────────────────────────────────
        PacketDistributor.sendToPlayer(serverPlayer,
                new SyncStatsDataPacket(summary, List.copyOf(groups)));
    }


    /**
     * %,d uses the default locale's grouping separator; for example, 12345 becomes "12,345" in an
     * English locale.
     */
    private static String fmtInt(int v) {
        return String.format("%,d", v);
    }

    private static String fmtDouble(double v) {
        return String.format("%,.1f", v);
    }

    /**
     * The value is divided as a double and rounded half-up to a whole number. For example, a raw
     * 1235 becomes 123.5 and prints as "124".
     */
    private static String fmtInt(int v, int divisor) {
        return String.format("%,.0f", v / (double) divisor);
    }

    /**
     * Ticks become minutes by integer division (20 ticks per second), so partial minutes are
     * dropped. For example, 90,000 ticks is 4,500 s, which is 75 min, shown as "1h 15m". Anything
     * under 1,200 ticks shows "0h 0m".
     */
    private static String fmtPlaytime(long ticks) {
        long total = ticks / 20 / 60; // total minutes
        long h = total / 60;
        long m = total % 60;
        return h + "h " + m + "m";
    }

    /**
     * The centimetre sum from walk, sprint, swim, fly and climb is converted to kilometres with
     * one decimal. For example, 250,000 cm becomes "2.5 km".
     */
    private static String fmtDistance(long cm) {
        double km = cm / 100_000.0;
        return String.format("%,.1f km", km);
    }

    /**
     * With no specialization the text is just "Lv n". Otherwise the enum name is shown with only
     * its first letter upper-case and underscores kept; for example, a constant FOO_BAR would read
     * "Lv 3 · Foo_bar".
     */
    private static String fmtForgeMastery(CraftingProgressData data) {
        ForgeSpecialization spec = data.getSpecialization();
        String lv = "Lv " + data.getMasteryLevel();
        if (spec == ForgeSpecialization.NONE) return lv;
        // Capitalize the enum name nicely
        String specName = spec.name().charAt(0) + spec.name().substring(1).toLowerCase();
        return lv + " §7· §f" + specName;
    }

    /**
     * The scan runs from the last declared rank to the first, so it treats later constants as
     * higher quality. It returns the first rank with a non-zero count in that rank's colour with
     * "×count", or a dark-gray dash when nothing has been forged at any rank.
     */
    private static String fmtBestQuality(CraftingProgressData data) {
        // Return the highest quality rank achieved
        QualityRank[] ranks = QualityRank.values();
        for (int i = ranks.length - 1; i >= 0; i--) {
            int count = data.getQualityCount(ranks[i]);
            if (count > 0) {
                String name = ranks[i].name().charAt(0) + ranks[i].name().substring(1).toLowerCase();
                return ranks[i].getColor() + name + " §7×" + count;
            }
        }
        return "§8—";
    }
}
