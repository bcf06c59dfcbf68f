/*
 * Decides when players earn records and carries out each award. Event listeners call markForCheck
 * to add a player's UUID to a shared static set, and checkIfPending removes that flag and runs
 * awardEligibleRecords. That method tests every registered record the player hasn't earned yet and
 * grants the ones whose conditions all pass. grantRecord stores the timestamp, claims a
 * world-first slot when the record has one, applies bonuses, notifies the player and posts a
 * RecordAwardedEvent. Its callers then mark the storage dirty and resync the client through
 * RecordSyncHelper. awardRecord and revokeRecord are manual paths that use the same storage and
 * sync steps.
 */
package com.raldatia.elitetensura.record.manager;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.event.RecordAwardedEvent;
import com.raldatia.elitetensura.chronicle.ChronicleFeedManager;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;
import com.raldatia.elitetensura.configs.ETRecordConfig;
import com.raldatia.elitetensura.discord.DiscordManager;
import com.raldatia.elitetensura.record.bonus.RecordBonusApplicator;
import com.raldatia.elitetensura.record.condition.RecordCondition;
import com.raldatia.elitetensura.record.data.RecordData;
import com.raldatia.elitetensura.record.registry.RecordRegistry;
import com.raldatia.elitetensura.record.storage.PlayerRecordData;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.record.storage.WorldRecordStorage;
import com.raldatia.elitetensura.voice.VoiceManager;
import com.raldatia.elitetensura.world.ETGameRules;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Central coordinator for the EliteTensura Record system.
 */
public final class RecordManager {

    private RecordManager() {}

    /** Players queued for a re-check (event-driven dirty flag). */
    private static final Set<UUID> pendingPlayers = new HashSet<>();

    // ── Dirty-flag API ────────────────────────────────────────────────

    public static void markForCheck(ServerPlayer player) {
        // The set holds each UUID once, so several kills between two checks still cause only one
        // evaluation.
        pendingPlayers.add(player.getUUID());
    }

    public static void checkIfPending(ServerPlayer player) {
        // remove returns true only if the flag was set. Clearing it before evaluating means each
        // round of marks triggers at most one evaluation.
        if (pendingPlayers.remove(player.getUUID())) awardEligibleRecords(player);
    }

    /**
     * The 30-second sweep in RecordEventHandler calls this first, so the 5-second targeted check
     * doesn't run the same evaluation again right after.
     */
    public static void clearPending(UUID uuid) { pendingPlayers.remove(uuid); }

    /**
     * Drops queued checks for every player at once.
     */
    public static void clearAllPending() { pendingPlayers.clear(); }

    // ── Core evaluation ───────────────────────────────────────────────

    /**
     * Evaluates all registered records for {@code player} and awards any
     * they qualify for but haven't yet earned.  Records are only evaluated
     * when records are enabled by gamerule.
     */
    public static void awardEligibleRecords(ServerPlayer player) {
        if (player.server == null) return;
        // When the gamerule is off, nothing is evaluated. Because checkIfPending has already
        // removed the flag, those marks are used up without a check, and the next full sweep is
        // the next chance.
        if (!ETGameRules.isRecordsEnabled(player.level())) return;

        PlayerRecordStorage storage = PlayerRecordStorage.get(player.server);
        PlayerRecordData    data    = storage.getOrCreate(player.getUUID());

        boolean changed = false;

        // Records already earned are skipped, so a record is never granted to the same player
        // twice.
        for (RecordData record : RecordRegistry.getAll()) {
            if (data.hasEarned(record.id())) continue;

            boolean qualifies = true;
            // All conditions must pass, and the loop stops at the first failure. A record with no
            // conditions keeps qualifies true and is granted at once.
            for (RecordCondition cond : record.conditions()) {
                try {
                    if (!cond.test(player)) { qualifies = false; break; }
                } catch (Exception e) {
                    // A condition that throws counts as a failure for this check only; the record
                    // is tested again on the next one. The error is logged only when the debug
                    // setting is on.
                    if (ETRecordConfig.settings().debug)
                        EliteTensuraAddon.LOGGER.error(
                                "[Record] Condition threw while checking '{}' for {}: {}",
                                record.id(), player.getName().getString(), e.getMessage());
                    qualifies = false;
                    break;
                }
            }

            if (qualifies) {
                // grantRecord doesn't mark the storage dirty or sync. Both happen once after the
                // loop, even when several records are granted in one pass.
                grantRecord(player, record, storage, data);
                changed = true;
            }
        }

        // Nothing is saved or sent when no record was granted.
        if (changed) {
            storage.markDirty(player.getUUID());
            RecordSyncHelper.syncRecordData(player);
        }
    }

    // ── Public award / revoke API ─────────────────────────────────────

    public static boolean awardRecord(ServerPlayer player, String recordId) {
        // Skips the condition and gamerule checks: any known id is granted directly.
        RecordData record = RecordRegistry.get(recordId);
        if (record == null) { EliteTensuraAddon.LOGGER.warn("[RecordManager] award: unknown record id '{}'", recordId); return false; }
        PlayerRecordStorage storage = PlayerRecordStorage.get(player.server);
        PlayerRecordData    data    = storage.getOrCreate(player.getUUID());
        // Returns false with no side effects when the record is already held.
        if (data.hasEarned(recordId)) return false;
        grantRecord(player, record, storage, data);
        storage.markDirty(player.getUUID());
        RecordSyncHelper.syncRecordData(player);
        return true;
    }

    public static boolean revokeRecord(ServerPlayer player, String recordId) {
        PlayerRecordStorage storage = PlayerRecordStorage.get(player.server);
        PlayerRecordData    data    = storage.getOrCreate(player.getUUID());
        // removeEarned returning false means there was nothing to revoke, so no save or sync
        // happens.
        if (!data.removeEarned(recordId)) return false;
        RecordData record = RecordRegistry.get(recordId);
        // Bonuses are removed only while the record is still in the registry. For an id that is no
        // longer registered, just the stored entry is dropped.
        if (record != null) RecordBonusApplicator.removeRecord(player, record);
        storage.markDirty(player.getUUID());
        RecordSyncHelper.syncRecordData(player);
        EliteTensuraAddon.LOGGER.info("[RecordManager] {} had record '{}' revoked.", player.getName().getString(), recordId);
        return true;
    }

    /** Re-applies the bonuses of all records the player has earned. */
    public static void applyBonuses(ServerPlayer player) {
        // Gated like awardEligibleRecords: with the gamerule off, no earned bonuses are put back
        // on the player.
        if (player.server == null) return;
        if (!ETGameRules.isRecordsEnabled(player.level())) return;
        PlayerRecordStorage storage = PlayerRecordStorage.get(player.server);
        RecordBonusApplicator.applyAll(player, storage.getOrCreate(player.getUUID()));
    }

    // ── Internal ──────────────────────────────────────────────────────

    private static void grantRecord(ServerPlayer player, RecordData record,
                                     PlayerRecordStorage storage,
                                     PlayerRecordData data) {
        // The earned time is stored as epoch milliseconds before any announcement, so the record
        // counts as held even if a later step throws.
        data.addEarned(record.id(), System.currentTimeMillis());

        boolean wasWorldFirst = false;
        if (record.worldFirst()) {
            WorldRecordStorage worldStorage = WorldRecordStorage.get(player.server);
            // claim returns true only for the first player to take this id. Later earners still
            // get the record and its bonuses, but wasWorldFirst stays false.
            wasWorldFirst = worldStorage.claim(record.id(), player.getUUID(), player.getName().getString());
            if (wasWorldFirst) {
                // The chronicle entry is posted for every world first. The voice and Discord
                // broadcasts also need worldFirstAnnouncementsEnabled.
                ChronicleFeedManager.post(player.server, ChronicleFeedType.RECORD_WORLD_FIRST,
                        player.getName().getString() + " is the first to achieve: " + record.displayName() + ".");
                if (ETRecordConfig.settings().worldFirstAnnouncementsEnabled) {
                    VoiceManager.broadcastAnnouncement(player.server, "A Record Is Written",
                            player.getName().getString() + " is the first to achieve: " + record.displayName());
                    DiscordManager.milestone("World First", player.getName().getString() + " is the first to achieve: " + record.displayName());
                }
            }
        }

        RecordBonusApplicator.applyRecord(player, record);
        announceRecord(player, record);
        EliteTensuraAddon.LOGGER.info("[RecordManager] {} earned record '{}'.", player.getName().getString(), record.id());
        // Listeners receive the record id and whether this grant took the world-first slot.
        NeoForge.EVENT_BUS.post(new RecordAwardedEvent(player, record.id(), wasWorldFirst));
    }

    /**
     * Shows the player "✦ Record Earned: <rarity> [Name]", with the name coloured by rarity.
     */
    private static void announceRecord(ServerPlayer player, RecordData record) {
        player.sendSystemMessage(
                Component.empty()
                        .append(Component.literal("✦ ").withStyle(ChatFormatting.GOLD))
                        .append(Component.literal("Record Earned: ").withStyle(ChatFormatting.YELLOW))
                        .append(record.rarity().toComponent())
                        .append(Component.literal(" [").withStyle(ChatFormatting.GRAY))
                        .append(Component.literal(record.displayName()).withStyle(record.rarity().getColor()))
                        .append(Component.literal("]").withStyle(ChatFormatting.GRAY))
        );

        if (ETRecordConfig.settings().voiceAnnouncementsEnabled) {
            // The voice message uses the lore when it isn't empty and falls back to the display
            // name. The Discord milestone is sent under the same voice setting.
            String loreSnippet = record.loreText() != null && !record.loreText().isEmpty()
                    ? record.loreText() : record.displayName();
            VoiceManager.sendAchievement(player, "Record", loreSnippet);
            DiscordManager.milestone(
                    "Record — " + player.getName().getString(),
                    record.displayName());
        }
    }
}
