/*
 * Server-side entry point for every per-player title change: granting, revoking, equipping,
 * unequipping, resetting and pinning, plus automatic unlocks once requirements are met. Each
 * mutating method loads the player's record from PlayerTitleStorage, changes it and marks that
 * player dirty. It then refreshes the dependent layers in varying combinations: title bonuses,
 * synergies, the nameplate and client title data. Unlocking a title runs evolution, which moves
 * owned base titles that evolve into it into an evolved ledger that later blocks their automatic
 * re-unlock. Two UUID-keyed static collections hold transient state outside the stored record,
 * dropped only through clearPlayer or clearAll.
 */
package com.raldatia.elitetensura.title.manager;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.event.TitleEvolvedEvent;
import com.raldatia.elitetensura.api.event.TitleUnlockedEvent;
import com.raldatia.elitetensura.configs.ETDiscordConfig;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.discord.DiscordManager;
import com.raldatia.elitetensura.network.packet.s2c.TitleEvolvedPacket;
import com.raldatia.elitetensura.storage.ResetCountStorage;
import com.raldatia.elitetensura.title.bonus.TitleBonus;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.evolution.EvolutionGraph;
import com.raldatia.elitetensura.title.nameplate.TitleNameplateSync;
import com.raldatia.elitetensura.title.network.TitleSyncHelper;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.registry.TitleRegistry;
import com.raldatia.elitetensura.title.storage.PlayerTitleData;
import com.raldatia.elitetensura.title.storage.PlayerTitleStorage;
import com.raldatia.elitetensura.title.synergy.manager.SynergyManager;
import com.raldatia.elitetensura.voice.title.VoiceTitleAnnouncer;
import com.raldatia.elitetensura.world.ETGameRules;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

public final class TitleManager {


    private TitleManager() {}



    /**
     * UUIDs of players whose full title evaluation is deferred; each entry is consumed by the next
     * processPending call for that player.
     */
    private static final Set<UUID> pendingPlayers = new HashSet<>();


    public static void addPending(ServerPlayer player) {
        pendingPlayers.add(player.getUUID());
    }


    /**
     * remove returns true only if the UUID was queued, so evaluation runs once per addPending call
     * and further calls do nothing.
     */
    public static void processPending(ServerPlayer player) {
        if (pendingPlayers.remove(player.getUUID())) {
            evaluateAllTitles(player);
        }
    }


    /**
     * Drops both transient per-player maps; stored title data is left untouched.
     */
    public static void clearPlayer(UUID uuid) {
        pendingPlayers.remove(uuid);
        cooldownUntil.remove(uuid);
    }

    public static void clearAll() {
        pendingPlayers.clear();
        cooldownUntil.clear();
    }

    /**
     * Grants a title without checking its requirements, running the full
     * unlock flow (evolution, announcements, client sync).
     *
     * @param player  Target player
     * @param titleId Full title id
     * @return true if granted, false if already owned, the title is not found
     *         or the title system is disabled
     */
    public static boolean unlockTitle(ServerPlayer player, String titleId) {
        return doUnlock(player, titleId, true, false);
    }


    /**
     * Maps a player UUID to the absolute game time at which announcement suppression ends, written
     * by resetTitles and pruned lazily by isOnCooldown.
     */
    private static final Map<UUID, Long> cooldownUntil = new HashMap<>();

    /** Ticks during which unlock announcements stay suppressed after a title reset. */
    private static final long cooldownTicks = 1_800L;

    private static boolean isOnCooldown(ServerPlayer player) {
        Long expiry = cooldownUntil.get(player.getUUID());
        if (expiry == null) return false;
        // The comparison is strict, so suppression still holds on the expiry tick itself. Example:
        // reset at game time 10000 gives expiry 11800; the player is on cooldown at 11800 and off
        // at 11801, when the entry is also removed.
        if (player.serverLevel().getGameTime() > expiry) {
            cooldownUntil.remove(player.getUUID());
            return false;
        }
        return true;
    }

    // ===================== Core unlock method =====================

    private static boolean doUnlock(ServerPlayer player, String titleId,
                                    boolean syncClient,
                                    boolean silent) {

        // Requirements are never checked here, so every caller of doUnlock grants unconditionally
        // once the game rule is on and the id is registered.
        if (!ETGameRules.isTitleSystem(player.level())) return false;

        TitleData titleData = TitleRegistry.get(titleId);
        if (titleData == null) {
            EliteTensuraAddon.LOGGER.warn("[TitleManager] Tried to unlock unknown title '{}' for {}",
                    titleId, player.getName().getString());
            return false;
        }

        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        PlayerTitleData data = storage.getOrCreate(player.getUUID());

        // Drop a consumed-ledger entry before granting the title again
        if (data.hasEvolvedTitle(titleId)) {
            // Removing the ledger entry happens before the ownership guard, so it also runs when
            // the call then returns false because the title is already owned.
            data.removeEvolvedTitle(titleId);
            storage.markDirty(player.getUUID());
        }

        // Guard: player already owns this title
        if (data.hasUnlockedTitle(titleId)) return false;

        // Grant the base title
        data.unlockTitle(titleId);
        // evolveTitles runs only after the title is recorded as owned, so an upgraded title that
        // gets re-equipped passes equipTitle's ownership check.
        storage.markDirty(player.getUUID());

        // Attempt upgrade chain evolution from this title
        List<String> evolved = evolveTitles(player, storage, data, titleData);

        // Announce (or suppress) based on silent flag / cooldown
        boolean suppressAnnouncements = silent || isOnCooldown(player);

        // An empty list means no owned base titles were consumed, so the plain unlock message is
        // used. Otherwise a single evolution message names every consumed base.
        if (evolved.isEmpty()) {
            if (!suppressAnnouncements) announceUnlock(player, titleData);
        } else {
            if (!suppressAnnouncements) announceEvolution(player, evolved, titleData);
        }
        // Client title data is sent for a plain unlock as well as for an evolution.
        if (syncClient) TitleSyncHelper.sendTitleData(player);

        // Logging and the unlock event happen even when announcements are suppressed or the client
        // is not synced, so listeners see silent bulk grants too.
        EliteTensuraAddon.LOGGER.info("[TitleManager] {} unlocked title '{}'",
                player.getName().getString(), titleId);

        NeoForge.EVENT_BUS.post(new TitleUnlockedEvent(player, titleId));
        return true;
    }

    // ===================== Grant / revoke =====================

    public static boolean grantTitle(ServerPlayer player, String titleId) {
        // Identical to unlockTitle, so requirements are ignored and announcements and client sync
        // both run.
        return unlockTitle(player, titleId);
    }

    public static boolean revokeTitle(ServerPlayer player, String titleId) {
        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        PlayerTitleData data = storage.getOrCreate(player.getUUID());

        // The ledger entry is removed before the ownership test, so a title held only as a
        // consumed base can still be revoked.
        boolean hadEvolved = data.hasEvolvedTitle(titleId);

        if (hadEvolved) data.removeEvolvedTitle(titleId);

        if (!data.hasUnlockedTitle(titleId)) {

            // For a ledger-only title, bonuses and the nameplate are left alone because a consumed
            // title is never active. The return value reports whether a ledger entry existed.
            if (hadEvolved) {
                storage.markDirty(player.getUUID());
                SynergyManager.refreshSynergies(player);
                TitleSyncHelper.sendTitleData(player);
                EliteTensuraAddon.LOGGER.info("[TitleManager] {} had consumed title '{}' revoked from the ledger",
                        player.getName().getString(), titleId);
            }
            return hadEvolved;
        }

        TitleData titleData = TitleRegistry.get(titleId);
        // Bonuses are removed only for a registered, equipped title. An equipped id missing from
        // the registry is removed without any bonus cleanup.
        if (titleData != null && data.hasActiveTitle(titleId)) removeBonuses(player, titleData);

        // The result is true if ownership was removed or a ledger entry was dropped above, so both
        // changes lead to a save and a re-sync.
        boolean revoked = data.removeTitle(titleId) || hadEvolved;

        if (revoked) {
            storage.markDirty(player.getUUID());
            SynergyManager.refreshSynergies(player);
            TitleSyncHelper.sendTitleData(player);
            EliteTensuraAddon.LOGGER.info("[TitleManager] {} had title '{}' revoked",
                    player.getName().getString(), titleId);
            TitleNameplateSync.sync(player);
        }

        return revoked;
    }

    // ===================== equip / unequip =====================

    public static boolean equipTitle(ServerPlayer player, String titleId) {
        // Equipping saves the record, applies bonuses and syncs the nameplate, but does not send
        // client title data itself.
        if (!ETGameRules.isTitleSystem(player.level())) return false;

        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        PlayerTitleData data = storage.getOrCreate(player.getUUID());

        // Must own, must not already be equipped
        if (!data.hasUnlockedTitle(titleId)) return false;
        // Equipping an already active title returns false rather than applying its bonuses a
        // second time.
        if (data.hasActiveTitle(titleId))    return false;

        TitleData titleData = TitleRegistry.get(titleId);
        if (titleData == null) return false;

        // Check slot limit — hardcore titles are exempt from the slot cap
        if (titleData.rarity() != TitleRarity.HARDCORE) {
            // Only non-hardcore titles are measured against the prestige-based limit from
            // getTitleSlotLimit.
            int limit = getTitleSlotLimit(player);
            // Active ids missing from the registry count toward the limit. Example: limit 3 with
            // active {common, hardcore, unknown} counts 2, so a third non-hardcore title still
            // fits.
            long equippedCount = data.getActiveTitles().stream()
                    .filter(id -> {
                        TitleData td = TitleRegistry.get(id);
                        return td == null || td.rarity() != TitleRarity.HARDCORE; // don't count hardcore slots
                    }).count();

            // The message uses legacy section-sign colour codes, and the equip fails without
            // changing any state.
            if (equippedCount >= limit) {
                player.sendSystemMessage(net.minecraft.network.chat.Component.literal(
                        "§cTitle slot limit reached (" + equippedCount + "/" + limit + "). " +
                                "§7Prestige more to unlock additional slots."));
                return false;
            }
        }

        data.activateTitle(titleId);
        storage.markDirty(player.getUUID());
        // Bonuses are applied after the activation is recorded and saved, the reverse of
        // unequipTitle, which removes bonuses before deactivating.
        applyBonuses(player, titleData);
        TitleNameplateSync.sync(player);

        return true;
    }


    /**
     * Deactivates {@code titleId} for {@code player}.
     * Hardcore titles cannot be unequipped.
     *
     * @return true if deactivated, false if not equipped or is a hardcore title
     */
    public static boolean unequipTitle(ServerPlayer player, String titleId) {
        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        PlayerTitleData data = storage.getOrCreate(player.getUUID());

        // This method has no game rule check, so unequipping works while the title system is off.
        if (!data.hasActiveTitle(titleId)) return false;

        TitleData titleData = TitleRegistry.get(titleId);

        // Hardcore titles cannot be unequipped
        if (titleData != null && titleData.rarity() == TitleRarity.HARDCORE) return false;

        // An active id missing from the registry is deactivated without removing any bonus.
        if (titleData != null) removeBonuses(player, titleData);

        data.deactivateTitle(titleId);
        storage.markDirty(player.getUUID());

        TitleNameplateSync.sync(player);

        return true;
    }

    // ===================== Unlock all eligible =====================

    public static int unlockAllEligible(ServerPlayer player) {
        // Every registered title goes through doUnlock, so requirements are not checked and
        // event-only titles are granted too. The count includes only titles not already owned.
        int granted = 0;
        for (TitleData td : TitleRegistry.getAll()) {
            // syncClient=false and silent=true suppress the per-title client sync and messages; a
            // single sync follows the loop.
            if (doUnlock(player, td.id(), false, true)) granted++;
        }
        if (granted > 0) {
            // evolveTitles inside doUnlock only consumes bases of the title just granted, so a
            // base granted later in registry order than its upgrade stays owned until this sweep
            // consumes it.
            evolveAllTitles(player); // final sweep
            TitleSyncHelper.sendTitleData(player);
        }
        return granted;
    }

    // ===================== Reset titles =====================

    /**
     * Wipes all titles EXCEPT
     * <ul>
     *   <li>{@code hardcore}-rarity titles — kept owned, but unequipped</li>
     *   <li>{@code cursed}-rarity titles</li>
     *   <li>event-only titles</li>
     * </ul>
     * <p>
     * The evolved ledger keeps only entries of those kinds. Afterwards unlock
     * announcements are suppressed for a short cooldown.
     */
    public static void resetTitles(ServerPlayer player) {
        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        PlayerTitleData data = storage.getOrCreate(player.getUUID());

        // Remove passive bonuses for all non-hardcore equipped titles before wiping
        for (String titleId : new ArrayList<>(data.getActiveTitles())) {
            // Hardcore titles keep their bonuses at this point; theirs are removed in the loop
            // after the wipe.
            TitleData td = TitleRegistry.get(titleId);
            if (td != null && td.rarity() != TitleRarity.HARDCORE) removeBonuses(player, td);
        }

        // Capture the protected sets before we touch anything
        Set<String> newUnlocked = data.getUnlockedTitles().stream()
                .filter(id -> { TitleData td = TitleRegistry.get(id);
                    return td != null && td.rarity() == TitleRarity.HARDCORE; })
                .collect(Collectors.toSet());

        // All protected sets are collected before retainTitles runs, because that call keeps only
        // hardcore ids and the cursed and event-only ids would otherwise be lost.
        Set<String> protectedCursedTitles = data.getUnlockedTitles().stream()
                .filter(id -> { TitleData td = TitleRegistry.get(id);
                    return td != null && td.rarity() == TitleRarity.CURSED; })
                .collect(Collectors.toSet());

        // Owned event-only titles of any rarity are captured here so they can be re-added after
        // the wipe.
        Set<String> evolvedEventOnly = data.getUnlockedTitles().stream()
                .filter(id -> {
                    TitleData td = TitleRegistry.get(id);
                    return td != null && td.eventOnly();
                })
                .collect(java.util.stream.Collectors.toSet());

        // Ledger entries survive only if they are event-only, hardcore or cursed. Every other
        // consumed base becomes eligible for automatic unlock again.
        Set<String> evolvedPreserved = data.getEvolvedTitles().stream()
                .filter(id -> {
                    TitleData td = TitleRegistry.get(id);
                    return td != null && (td.eventOnly()
                            || td.rarity() == TitleRarity.HARDCORE
                            || td.rarity() == TitleRarity.CURSED);
                })
                .collect(java.util.stream.Collectors.toSet());

        // Synergies are shut down before titles are removed and rebuilt by refreshSynergies once
        // the new title set is in place.
        SynergyManager.deactivateAllSynergies(player);

        data.retainTitles(newUnlocked);
        data.retainEvolvedTitles(evolvedPreserved);

        // Each retained hardcore title loses its bonuses and is deactivated, so it stays owned but
        // unequipped.
        for (String id : newUnlocked) {
            TitleData td = TitleRegistry.get(id);
            if (td != null) removeBonuses(player, td);
            data.deactivateTitle(id);
        }

        // Cursed and event-only titles are re-added straight to the record, without doUnlock, so
        // no announcement, evolution, event or client sync happens for them.
        for (String id : protectedCursedTitles) data.unlockTitle(id);
        for (String id : evolvedEventOnly)       data.unlockTitle(id);

        storage.markDirty(player.getUUID());
        SynergyManager.refreshSynergies(player);
        TitleNameplateSync.sync(player);
        // The cooldown mutes unlock and evolution announcements for the next 1800 game ticks,
        // covering titles that evaluation re-grants shortly after the reset.
        cooldownUntil.put(player.getUUID(), player.serverLevel().getGameTime() + cooldownTicks);
    }

    /**
     * Unequips every title of every rarity, hardcore titles included, removing their bonuses.
     */
    public static void clearAllTitles(ServerPlayer player) {
        // Ownership and the evolved ledger are untouched; only the equipped set is emptied, so
        // every title can be equipped again later.
        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        PlayerTitleData data = storage.getOrCreate(player.getUUID());

        // Iterating a copy keeps the loop independent of the live active set.
        for (String titleId : new ArrayList<>(data.getActiveTitles())) {
            TitleData td = TitleRegistry.get(titleId);
            if (td != null) removeBonuses(player, td);
        }

        data.deactivateAllTitles();
        storage.markDirty(player.getUUID());
        TitleNameplateSync.sync(player);
    }


    /**
     * Updates the showcase mode for {@code player}.
     *
     * @param mode    {@link PlayerTitleData.ShowcaseMode#PINNED} to pin a title,
     *                or {@link PlayerTitleData.ShowcaseMode#HIDDEN} / {@link PlayerTitleData.ShowcaseMode#AUTO}
     * @param titleId required when mode is {@link PlayerTitleData.ShowcaseMode#PINNED};
     *                ignored otherwise (pass {@code null})
     * @return {@code true} on success, {@code false} if the title is not equipped or cannot be found
     */
    public static boolean setShowcaseMode(ServerPlayer player,
                                          PlayerTitleData.ShowcaseMode mode,
                                          @Nullable String titleId) {
        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        PlayerTitleData data = storage.getOrCreate(player.getUUID());

        // A null mode throws NullPointerException from the enum switch before any state changes.
        switch (mode) {
            case PINNED -> {
                // A pinned title must currently be equipped and registered. Either failure returns
                // false without saving or syncing.
                if (titleId == null || !data.hasActiveTitle(titleId)) return false;
                if (TitleRegistry.get(titleId) == null) return false;
                data.pinShowcase(titleId);
            }
            // HIDDEN and AUTO need no title and always succeed, so any titleId passed with them is
            // ignored.
            case HIDDEN -> data.hideShowcase();
            case AUTO   -> data.setAutoShowcase();
        }

        // The save and nameplate sync run for every successful mode change, including one that
        // repeats the current mode.
        storage.markDirty(player.getUUID());

        // Re-sync the nameplate/display layer so it reflects the change
        TitleNameplateSync.sync(player);

        return true;
    }

    // ===================== Queries =====================

    public static boolean hasTitle(ServerPlayer player, String titleId) {
        // Read-only queries use getOrDefault, while the mutating methods above use getOrCreate.
        return PlayerTitleStorage.get(player.server).getOrDefault(player.getUUID())
                .hasUnlockedTitle(titleId);
    }


    /**
     * Returns whether {@code titleId} is dormant for {@code player}.
     */
    public static boolean isTitleDormant(ServerPlayer player, String titleId) {
        PlayerTitleData data = PlayerTitleStorage.get(player.server)
                .getOrDefault(player.getUUID());
        // Delegates to the record's hasTitle, a separate method from the hasUnlockedTitle used by
        // hasTitle in this class.
        return data.hasTitle(titleId);
    }

    public static int getTitleCount(ServerPlayer player) {
        return PlayerTitleStorage.get(player.server).getOrDefault(player.getUUID())
                .countTitles();
    }

    public static boolean isTitleEquipped(ServerPlayer player, String titleId) {
        return PlayerTitleStorage.get(player.server).getOrDefault(player.getUUID())
                .hasActiveTitle(titleId);
    }

    public static Set<String> getOwnedTitles(ServerPlayer player) {
        return PlayerTitleStorage.get(player.server).getOrDefault(player.getUUID())
                .getUnlockedTitles();
    }

    public static Set<String> getEquippedTitles(ServerPlayer player) {
        return PlayerTitleStorage.get(player.server).getOrDefault(player.getUUID())
                .getActiveTitles();
    }


    /**
     * Returns the maximum number of non-hardcore titles that can be equipped
     * simultaneously for {@code player}.
     *
     * Formula: base_slots + floor(resetCount / resets_per_slot)
     * Capped at maxTitleSlots.
     */
    public static int getTitleSlotLimit(ServerPlayer player) {
        int prestige = ResetCountStorage.getResetCount(player);
        int maxTitleSlots = ConfigRegistry.getConfig(ETMiscConfig.class).TITLESSystem.maxTitleSlots;
        int resets_per_slot = ConfigRegistry.getConfig(ETMiscConfig.class).TITLESSystem.resets_per_slot;
        // Math.max(1, ...) keeps a zero or negative resets_per_slot from dividing by zero.
        // Example: base_slots 2, resets_per_slot 3, 7 resets gives 2 + 7/3 = 4, then min(4,
        // maxTitleSlots 5) = 4.
        return Math.min(ConfigRegistry.getConfig(ETMiscConfig.class).TITLESSystem.base_slots + prestige / Math.max(1, resets_per_slot), maxTitleSlots);
    }

    // ===================== Reactive evaluation =====================

    /** Unlocks {@code titleId} only if all of its requirements are met. */
    public static boolean tryUnlockIfRequirementsMet(ServerPlayer player, String titleId) {
        // The record comes from getOrDefault; the actual grant in unlockTitle loads the record
        // again through getOrCreate.
        PlayerTitleStorage data = PlayerTitleStorage.get(player.server);
        return unlockIfRequirementsMet(player, data.getOrDefault(player.getUUID()), titleId);
    }

    private static boolean unlockIfRequirementsMet(ServerPlayer player,
                                                   PlayerTitleData data,
                                                   String titleId) {
        // Server-side gamerule check
        if (!ETGameRules.isTitleSystem(player.level())) return false;

        TitleData titleData = TitleRegistry.get(titleId);
        if (titleData == null) return false;

        // Owned titles and titles in the evolved ledger are both skipped, so a consumed base is
        // never re-earned automatically. Only doUnlock or a reset can bring it back.
        if (data.hasUnlockedTitle(titleId)) return false;
        if (data.hasEvolvedTitle(titleId))  return false;


        // allMatch returns true for an empty requirement list, so a title with no requirements
        // unlocks on the first evaluation.
        boolean allMet = titleData.requirements().stream().allMatch(req -> {
            try {
                return req.isMet(player);
            } catch (Exception e) {
                EliteTensuraAddon.LOGGER.error(
                        "[TitleManager] Requirement {} threw for {}: {}",
                        req.getType(), player.getName().getString(), e.getMessage());
                // A requirement that throws counts as unmet, so one faulty requirement blocks only
                // its own title and evaluation of the other titles continues.
                return false;
            }
        });

        if (!allMet) return false;
        // Goes through unlockTitle, so a successful automatic unlock is announced, unless on
        // cooldown, and synced to the client individually.
        return unlockTitle(player, titleId);
    }

    public static void evaluateAllTitles(ServerPlayer player) {
        if (!ETGameRules.isTitleSystem(player.level())) return;

        // The first evolution sweep consumes bases of titles already owned before any new unlocks
        // are evaluated.
        evolveAllTitles(player);
        PlayerTitleStorage data = PlayerTitleStorage.get(player.server);
        PlayerTitleData    tData = data.getOrCreate(player.getUUID());

        boolean changed;
        // Passes repeat until one grants nothing, so a title whose requirements become true only
        // after a grant later in registry order is still unlocked. Each productive pass adds an id
        // to the owned set or the ledger, and the registry is finite, so the loop ends.
        do {
            changed = false;
            for (TitleData titleData : TitleRegistry.getAll()) {
                // eventOnly permanently excluded from automatic requirement-based evaluation
                if (titleData.eventOnly() || tData.hasUnlockedTitle(titleData.id()) || tData.hasEvolvedTitle(titleData.id())) continue;

                if (unlockIfRequirementsMet(player, tData, titleData.id())) changed = true;
            }
        } while (changed);


        // A final sweep consumes bases that newly granted titles evolve from, then synergies are
        // rebuilt once.
        evolveAllTitles(player);
        SynergyManager.refreshSynergies(player);
    }

    // ===================== Bonus lifecycle =====================

    public static void reapplyEquippedBonuses(ServerPlayer player) {
        if (!ETGameRules.isTitleSystem(player.level())) return;
        // Every bonus's apply is called for each equipped, registered title, with no remove
        // beforehand.
        for (String titleId : getEquippedTitles(player)) {
            TitleData titleData = TitleRegistry.get(titleId);
            if (titleData != null) applyBonuses(player, titleData);
        }
    }

    // ===================== Evolution graph =====================


    private static List<String> evolveTitles(ServerPlayer player,
                                             PlayerTitleStorage data,
                                             PlayerTitleData playerData,
                                             TitleData upgraded) {
        // The graph supplies the base titles that evolve into the upgraded title; with none,
        // nothing is consumed and nothing is saved.
        var targets = EvolutionGraph.getBaseTitles(upgraded.id());
        if (targets.isEmpty()) return List.of();

        List<String> evolved = new ArrayList<>();

        for (String baseId : targets) {
            // Only bases the player owns are consumed. Hardcore and cursed bases are never
            // consumed, so they stay owned next to their upgrade.
            if (!playerData.hasUnlockedTitle(baseId)) continue;

            TitleData base = TitleRegistry.get(baseId);
            if (base == null || base.rarity() == TitleRarity.HARDCORE || base.rarity() == TitleRarity.CURSED) continue;

            // An equipped base has its bonuses removed and is deactivated before removal, which
            // also frees its slot for the re-equip below.
            boolean basePresentlyActivated = playerData.hasActiveTitle(baseId);
            if (basePresentlyActivated) {
                removeBonuses(player, base);
                playerData.deactivateTitle(baseId);
            }
            // The base leaves the owned set and enters the ledger, where it still counts as held
            // for prerequisite checks and blocks automatic re-unlock.
            playerData.removeTitle(baseId);
            // Re-equipping goes through equipTitle's normal checks. Example: limit 2, active
            // {base, x}; base is deactivated first, the count drops to 1, and the upgrade equips.
            // It fails if the upgrade is not owned or already active.
            playerData.addEvolvedTitle(baseId); // consumed, ledger preserved for prerequisite checks
            evolved.add(baseId);

            // Re-equip the upgraded title so the player actually gets the new bonus
            if (basePresentlyActivated) equipTitle(player, upgraded.id());

            // Fire after the ledger is settled so listeners
            // see both the consumed and the upgraded title in their final state
            try {
                // A listener exception is logged by message only, so the remaining bases are still
                // processed.
                NeoForge.EVENT_BUS.post(new TitleEvolvedEvent(player, baseId, upgraded.id()));
            } catch (Exception e) {
                EliteTensuraAddon.LOGGER.error(
                        "[TitleManager] TitleEvolvedEvent listener threw for '{}' → '{}': {}",
                        baseId, upgraded.id(), e.getMessage());
            }

            EliteTensuraAddon.LOGGER.info("[TitleManager] {}: '{}' evolved into '{}'",
                    player.getName().getString(), baseId, upgraded.id());
        }

        // The save, synergy refresh and nameplate sync run once per call, and only when at least
        // one base was consumed.
        if (!evolved.isEmpty()) {
            data.markDirty(player.getUUID());
            SynergyManager.refreshSynergies(player);
            TitleNameplateSync.sync(player);
        }
        return evolved;
    }

    public static void evolveAllTitles(ServerPlayer player) {
        if (!ETGameRules.isTitleSystem(player.level())) return;

        PlayerTitleStorage data = PlayerTitleStorage.get(player.server);
        PlayerTitleData tData = data.getOrCreate(player.getUUID());

        boolean changed;
        do {
            changed = false;
            // A snapshot is taken on each pass because evolveTitles moves ids between the owned
            // set and the ledger while the loop runs. Ledger ids are included, so the bases of an
            // already consumed title are still consumed here.
            List<String> owned = new ArrayList<>(tData.getUnlockedTitles());
            owned.addAll(tData.getEvolvedTitles());
            for (String titleId : owned) {
                TitleData titleData = TitleRegistry.get(titleId);
                if (titleData == null) continue;
                // Each productive pass moves at least one base into the ledger and nothing moves
                // back, so the repetition ends once no owned base remains to consume.
                if (!evolveTitles(player, data, tData, titleData).isEmpty()) changed = true;
            }
        } while (changed);
    }

    // ===================== Internal: bonuses =====================

    private static void applyBonuses(ServerPlayer player, TitleData titleData) {
        for (TitleBonus bonus : titleData.bonuses()) {
            // Each bonus is applied in its own try, so a failing bonus is logged by message and
            // the rest still apply.
            try {
                bonus.apply(player, titleData.id());
            } catch (Exception e) {
                EliteTensuraAddon.LOGGER.error("[TitleManager] Error applying bonus {} for title '{}': {}",
                        bonus.getType(), titleData.id(), e.getMessage());
            }
        }
    }

    /**
     * Mirror of applyBonuses: a bonus whose remove throws is logged, and the others are still
     * removed.
     */
    private static void removeBonuses(ServerPlayer player, TitleData titleData) {
        for (TitleBonus bonus : titleData.bonuses()) {
            try {
                bonus.remove(player, titleData.id());
            } catch (Exception e) {
                EliteTensuraAddon.LOGGER.error("[TitleManager] Error removing bonus {} for title '{}': {}",
                        bonus.getType(), titleData.id(), e.getMessage());
            }
        }
    }

    // ===================== Internal: announcements =====================

    private static void announceUnlock(ServerPlayer player, TitleData titleData) {
        // Hidden titles get no personal message, voice line, world broadcast or milestone post.
        if (titleData.hidden()) return;

        // Personal: fully self-contained title name + rarity colour
        Component personal = Component.empty()
                .append(Component.literal("✦ ").withStyle(ChatFormatting.GOLD))
                .append(Component.literal("Title Unlocked: ").withStyle(ChatFormatting.YELLOW))
                .append(titleData.rarity().toComponent())
                .append(Component.literal(" [").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(titleData.displayName()).withStyle(titleData.rarity().getColor()))
                .append(Component.literal("]").withStyle(ChatFormatting.GRAY));
        player.sendSystemMessage(personal);
        VoiceTitleAnnouncer.announceTitleAcquired(player, titleData);

        // Only titles flagged for world announcement are broadcast to every online player; the
        // earner always gets the personal message.
        if (titleData.announceWorld()) {
            MutableComponent world = Component.empty()
                    .append(Component.literal("✦ ").withStyle(ChatFormatting.GOLD))
                    .append(Component.literal(player.getName().getString())
                            .withStyle(ChatFormatting.WHITE))
                    .append(Component.literal(" has earned the title: ")
                            .withStyle(ChatFormatting.YELLOW))
                    .append(Component.literal(titleData.displayName())
                            .withStyle(titleData.rarity().getColor()));
            player.server.getPlayerList().broadcastSystemMessage(world, false);
        }

        // Runs after the chat messages and is gated separately by the configured rarity floor.
        postMilestone(player, titleData);
    }

    private static void announceEvolution(ServerPlayer player,
                                          List<String> consumedIds,
                                          TitleData upgraded) {
        // Suppression depends only on whether the upgraded title is hidden, not whether the
        // consumed bases are.
        if (upgraded.hidden()) return;

        // Unregistered ids fall back to the raw id. Example: ["a", "b"] with only "a" registered
        // as "Alpha" gives "Alpha, b".
        List<String> consumedNameList = consumedIds.stream()
                .map(id -> { TitleData td = TitleRegistry.get(id);
                    return td != null ? td.displayName() : id; })
                .toList();
        String consumedNames = String.join(", ", consumedNameList);

        // Personal: consumed names + arrow + fully self-coloured new title
        Component personal = Component.empty()
                .append(Component.literal("◆ ").withStyle(ChatFormatting.GOLD))
                .append(Component.literal("Title Evolved: ").withStyle(ChatFormatting.YELLOW))
                .append(Component.literal(consumedNames).withStyle(ChatFormatting.GRAY))
                .append(Component.literal(" → ").withStyle(ChatFormatting.WHITE))
                .append(upgraded.rarity().toComponent())
                .append(Component.literal(" [").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(upgraded.displayName()).withStyle(upgraded.rarity().getColor()))
                .append(Component.literal("]").withStyle(ChatFormatting.GRAY));
        player.sendSystemMessage(personal);
        VoiceTitleAnnouncer.announceTitleEvolved(player, consumedNames, upgraded);

        // Notify the client of the evolution
        PacketDistributor.sendToPlayer(player, new TitleEvolvedPacket(consumedNameList, upgraded.displayName(), upgraded.rarity().name()));

        // The client packet above carries the consumed names, the upgrade's display name and its
        // rarity constant name, and is sent whether or not the world broadcast follows.
        if (upgraded.announceWorld()) {
            MutableComponent world = Component.empty()
                    .append(Component.literal("◆ ").withStyle(ChatFormatting.GOLD))
                    .append(Component.literal(player.getName().getString())
                            .withStyle(ChatFormatting.WHITE))
                    .append(Component.literal("'s title has evolved into: ")
                            .withStyle(ChatFormatting.YELLOW))
                    .append(Component.literal(upgraded.displayName())
                            .withStyle(upgraded.rarity().getColor()));
            player.server.getPlayerList().broadcastSystemMessage(world, false);
        }

        // The milestone is judged by the upgraded title's rarity; the consumed bases play no part.
        postMilestone(player, upgraded);
    }


    private static void postMilestone(ServerPlayer player, TitleData titleData) {
        // A null or blank floor turns milestone posting off without logging anything.
        String floorStr = ETDiscordConfig.settings().milestoneTitleRarityFloor;
        if (floorStr == null || floorStr.isBlank()) return;

        TitleRarity floor;
        try {
            // The value is trimmed and upper-cased in the root locale before matching a
            // TitleRarity constant. Example: " rare " matches RARE. An unknown name logs a warning
            // on every call and posts nothing.
            floor = TitleRarity.valueOf(floorStr.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            EliteTensuraAddon.LOGGER.warn(
                    "[TitleManager] milestoneTitleRarityFloor '{}' is not a TitleRarity " +
                            "— no title posts will be sent", floorStr);
            return;
        }

        // Only post titles at or above the configured rarity floor
        if (titleData.rarity().getLevel() < floor.getLevel()) return;

        // Titles whose rarity level is below the floor's level have already returned; the post
        // uses the rarity's getName, unlike the packet, which uses the constant name.
        DiscordManager.milestone(
                "Title — " + player.getName().getString(),
                "**" + titleData.displayName() + "** (" + titleData.rarity().getName() + ")"
        );
    }
}
