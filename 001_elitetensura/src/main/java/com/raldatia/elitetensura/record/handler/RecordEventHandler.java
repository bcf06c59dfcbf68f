package com.raldatia.elitetensura.record.handler;

import com.raldatia.elitetensura.record.manager.RecordManager;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Central game-event listener for the Record system.
 */
public final class RecordEventHandler {

    private RecordEventHandler() {}

    @SubscribeEvent
    public static void onEntityKilled(LivingDeathEvent event) {
        // The player who dealt the killing blow
        if (event.getSource().getEntity() instanceof ServerPlayer killer) {
            // The storage lookup needs the server, so a kill is counted only when the killer has
            // one.
            if (killer.server != null) {
                PlayerRecordStorage storage = PlayerRecordStorage.get(killer.server);
                storage.getOrCreate(killer.getUUID()).incrementKillCount();
                // Mark dirty right after the increment so the new kill count is saved.
                storage.markDirty(killer.getUUID());
                // Queue a check so kill-count conditions are evaluated at the next 5 s tick rather
                // than waiting for the 30 s sweep.
                RecordManager.markForCheck(killer);
            }
        }
        // Any player entity that died (without awarding anything yet —
        // we just mark so the next tick check runs promptly)
        if (event.getEntity() instanceof ServerPlayer dead) {
            if (dead.server != null) RecordManager.markForCheck(dead);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Full periodic sweep every 30 s, targeted check every 5 s
        if (player.tickCount % 600 == 0) {
            // Every multiple of 600 is also a multiple of 100, so this branch must come first.
            // Clearing the pending flag stops the next 5 s check from repeating the sweep that
            // runs here.
            RecordManager.clearPending(player.getUUID());
            RecordManager.awardEligibleRecords(player);
        } else if (player.tickCount % 100 == 0) {
            RecordManager.checkIfPending(player);
        }
    }
}
