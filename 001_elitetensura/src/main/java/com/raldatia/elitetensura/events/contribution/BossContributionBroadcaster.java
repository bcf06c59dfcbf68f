/*
 * Sends each online contributor a boss leaderboard packet, throttled separately for each fight
 * key. The contributions map holds player UUIDs with Float damage values. broadcast checks the
 * config and the time of the last send, which is kept in a static map shared by all fights. It
 * then sorts the entries from highest to lowest, adds them up, and builds the rows for the top
 * three. Contributors ranked below that get the same rows plus one row for themselves.
 */
package com.raldatia.elitetensura.events.contribution;

import com.raldatia.elitetensura.api.util.PlayerNames;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.network.packet.s2c.BossContributionPacket;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Throttled top-N (+ self) contribution broadcaster for boss fights.
 * Ships a leaderboard packet to each online contributing player at
 * most once per configured interval.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class BossContributionBroadcaster {

    // The number of rows that every recipient sees, no matter where they rank.
    private static final int TOP_COUNT = 3;

    /**
     * Tick at which we last broadcast for a given fight key.
     */
    private static final Map lastBroadcastTicks = new HashMap<>();

    private BossContributionBroadcaster() {}

    /* ==================== Config ==================== */

    private static ETMiscConfig.BossContribution loadContributionConfig() {
        ETMiscConfig cfg = ConfigRegistry.getConfig(ETMiscConfig.class);
        // Falls back to default settings when no config is registered.
        return cfg != null ? cfg.BOSS_CONTRIBUTION : new ETMiscConfig.BossContribution();
    }

    /* ==================== Broadcast ==================== */

    /**
     * Send the top-N + self leaderboard packet to every contributing
     * player. No-op when the config flag is off, when no contributions
     * exist yet, or when a broadcast for the same key was fired less
     * than the configured interval (clamped to 1..120 ticks) ago.
     */
    public static void broadcast(MinecraftServer server, long tick,
                                  String fightKey, String bossName,
                                  Map contributions,
                                  float maxHealth) {
        ETMiscConfig.BossContribution cfg = loadContributionConfig();
        if (!cfg.enabled) return;
        if (contributions.isEmpty()) return;

        // A configured 0 becomes 1 and 500 becomes 120.
        int intervalTicks = Mth.clamp(cfg.intervalTicks, 1, 120);
        Long lastTick = (Long) lastBroadcastTicks.get(fightKey);
        // With the last send at 100 and an interval of 20, tick 110 is skipped and tick 120 sends;
        // a tick earlier than the stored one also sends.
        if (lastTick != null && tick >= lastTick && (tick - lastTick) < intervalTicks) {
            return;
        }
        // The time is stored before any sending, so the interval starts even if no contributor is
        // online.
        lastBroadcastTicks.put(fightKey, tick);

        List sorted = new ArrayList<>(contributions.entrySet());
        // Sorts from highest to lowest value; the list sort is stable, so tied values keep the
        // map's iteration order.
        sorted.sort((Comparator<Map.Entry>) (a, b) -> Float.compare(((Float) b.getValue()), ((Float) a.getValue())));
        float totalTracked = 0f;
        // The total counts every contributor, not only the rows that are shown.
        for (Iterator it = sorted.iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            totalTracked += ((Float) e.getValue());
        }

        // With fewer than three contributors, only that many rows are built.
        int topN = Math.min(TOP_COUNT, sorted.size());
        List topRows = new ArrayList(topN);
        for (int i = 0; i < topN; i++) {
            Map.Entry e = (Map.Entry) sorted.get(i);
            topRows.add(new BossContributionPacket.Row(
                    resolveName(server, ((UUID) e.getKey())),
                    (i + 1),
                    ((Float) e.getValue())));
        }

        PlayerList playerList = server.getPlayerList();
        // Only contributors who are online receive a packet; other players receive none.
        for (int i = 0; i < sorted.size(); i++) {
            Map.Entry rowEntry = (Map.Entry) sorted.get(i);
            ServerPlayer recipient = playerList.getPlayer(((UUID) rowEntry.getKey()));
            if (recipient == null) continue;

            List rowsForRecipient = topRows;
            // Recipients below the top share a copy with their own row added, so fifth place sees
            // ranks 1, 2, 3 and 5.
            if (i >= topN) {
                rowsForRecipient = new ArrayList<>(topRows);
                rowsForRecipient.add(new BossContributionPacket.Row(
                        recipient.getGameProfile().getName(),
                        (i + 1),
                        ((Float) rowEntry.getValue())));
            }
            PacketDistributor.sendToPlayer(recipient,
                    new BossContributionPacket(fightKey, bossName, totalTracked, maxHealth, intervalTicks, rowsForRecipient));
        }
    }

    private static String resolveName(MinecraftServer server, UUID uuid) {
        // Players whose name cannot be resolved appear as "?".
        return PlayerNames.name(server, uuid, "?");
    }
}
