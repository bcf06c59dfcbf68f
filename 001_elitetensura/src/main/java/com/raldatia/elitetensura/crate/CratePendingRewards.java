package com.raldatia.elitetensura.crate;

import com.raldatia.elitetensura.crate.data.CrateData;
import com.raldatia.elitetensura.crate.data.CrateReward;
import com.raldatia.elitetensura.items.ability.CrateBlock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Crate rewards that were rolled but not yet handed out: the reward is granted when the client
 * acknowledges the end of its reveal animation, or at the latest when the player leaves or the
 * server stops, so a closed screen never loses a reward.
 */
public final class CratePendingRewards {

    private CratePendingRewards() {}

    private record Pending(ServerLevel level, BlockPos pos, CrateData crate, CrateReward reward) {}

    private static final Map<UUID, Map<Integer, Pending>> PENDING = new HashMap<>();
    private static int nextId = 1;

    /** Queues a rolled reward and returns the id the client acknowledges it by. */
    public static synchronized int enqueue(ServerPlayer player, ServerLevel level, BlockPos pos,
                                           CrateData crate, CrateReward reward) {
        int id = nextId++;
        PENDING.computeIfAbsent(player.getUUID(), k -> new LinkedHashMap<>())
                .put(id, new Pending(level, pos.immutable(), crate, reward));
        return id;
    }

    /** Grants the reward with this id, once; unknown or repeated ids do nothing. */
    public static void acknowledge(ServerPlayer player, int id) {
        Pending pending;
        synchronized (CratePendingRewards.class) {
            Map<Integer, Pending> mine = PENDING.get(player.getUUID());
            if (mine == null) return;
            pending = mine.remove(id);
            if (mine.isEmpty()) PENDING.remove(player.getUUID());
        }
        if (pending != null) grant(player, pending);
    }

    /** Grants every reward still pending for the player. */
    public static void flush(ServerPlayer player) {
        Map<Integer, Pending> mine;
        synchronized (CratePendingRewards.class) {
            mine = PENDING.remove(player.getUUID());
        }
        if (mine != null) mine.values().forEach(p -> grant(player, p));
    }

    /** Grants the pending rewards of every online player; the rest are dropped with the queue. */
    public static void flushAll(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) flush(player);
        synchronized (CratePendingRewards.class) {
            PENDING.clear();
        }
    }

    private static void grant(ServerPlayer player, Pending p) {
        CrateBlock.giveReward(player, p.level(), p.pos(), p.crate(), p.reward());
    }
}
