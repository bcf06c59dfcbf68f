/*
 * Grants and revokes the bonuses attached to records for a server player. applyRecord checks the
 * global bonus switch and world-first eligibility before calling each bonus's apply, while
 * removeRecord calls each bonus's remove with no such checks. applyAll repeats applyRecord for
 * every earned record id it can resolve through RecordRegistry, then marks the player's record
 * data dirty.
 */
package com.raldatia.elitetensura.record.bonus;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETRecordConfig;
import com.raldatia.elitetensura.record.data.RecordData;
import com.raldatia.elitetensura.record.registry.RecordRegistry;
import com.raldatia.elitetensura.record.storage.PlayerRecordData;
import com.raldatia.elitetensura.record.storage.WorldRecordStorage;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class RecordBonusApplicator {

    private RecordBonusApplicator() {}

    public static void applyRecord(ServerPlayer player, RecordData data) {
        if (!ETRecordConfig.settings().bonusesEnabled) return;
        if (!isEligibleForBonus(player, data)) return;
        for (RecordBonus bonus : data.bonuses()) {
            // Each bonus gets its own try, so a bonus that throws is logged with only its message
            // and the remaining bonuses still apply.
            try {
                bonus.apply(player, data.id());
            } catch (Exception e) {
                EliteTensuraAddon.LOGGER.error("[Record] Failed to apply bonus '{}' for record '{}': {}",
                        bonus.getType(), data.id(), e.getMessage());
            }
        }
    }
    
    private static boolean isEligibleForBonus(ServerPlayer player, RecordData data) {
        // With world-first-only off, every earner qualifies; with it on, the record must be
        // world-first and its stored claim must hold this player's UUID, so a later earner, a
        // missing claim or no server means no bonus.
        if (!ETRecordConfig.settings().worldFirstBonusOnly) {
            return true;
        }
        if (!data.worldFirst()) {
            return false;
        }
        MinecraftServer server = player.getServer();
        if (server == null) return false;
        WorldRecordStorage.Claim claim = WorldRecordStorage.get(server).getClaim(data.id());
        return claim != null && claim.playerId().equals(player.getUUID());
    }

    public static void removeRecord(ServerPlayer player, RecordData data) {
        for (RecordBonus bonus : data.bonuses()) {
            try {
                bonus.remove(player, data.id());
            } catch (Exception e) {
                EliteTensuraAddon.LOGGER.error("[Record] Failed to remove bonus '{}' for record '{}': {}",
                        bonus.getType(), data.id(), e.getMessage());
            }
        }
    }

    public static void applyAll(ServerPlayer player, PlayerRecordData data) {
        if (!ETRecordConfig.settings().bonusesEnabled) return;
        for (String recordId : data.getEarned().keySet()) {
            RecordData recordData = RecordRegistry.get(recordId);
            if (recordData != null) {
                applyRecord(player, recordData);
            } else {
                EliteTensuraAddon.LOGGER.warn("[Record] applyAll: unknown record id '{}' for player {} — skipping.",
                        recordId, player.getName().getString());
            }
        }
        // Reached only when bonuses are enabled, and even if no bonus was actually applied.
        data.setDirty(true);
    }
}
