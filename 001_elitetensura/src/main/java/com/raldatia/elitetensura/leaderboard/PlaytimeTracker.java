package com.raldatia.elitetensura.leaderboard;

import com.raldatia.elitetensura.storage.PlayerPlaytimeStorage;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Counts each online player's weekly playtime for the leaderboard gate, one second at a time.
 * With no hours required, nothing is tracked.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class PlaytimeTracker {

    private static final int INTERVAL_TICKS = 20;

    private PlaytimeTracker() {}

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.server == null) return;
        if (player.tickCount % INTERVAL_TICKS != 0 || PlayerPlaytimeStorage.requiredTicks() <= 0L) return;
        PlayerPlaytimeStorage.get(player.server)
                .addPlaytime(player.getUUID(), player.getName().getString(), INTERVAL_TICKS);
    }
}
