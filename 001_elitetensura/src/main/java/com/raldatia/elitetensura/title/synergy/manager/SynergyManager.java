package com.raldatia.elitetensura.title.synergy.manager;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.event.SynergyActivatedEvent;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.title.bonus.TitleBonus;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.registry.TitleRegistry;
import com.raldatia.elitetensura.title.storage.PlayerTitleData;
import com.raldatia.elitetensura.title.storage.PlayerTitleStorage;
import com.raldatia.elitetensura.title.synergy.SynergyMatcher;
import com.raldatia.elitetensura.title.synergy.data.SynergyData;
import com.raldatia.elitetensura.title.synergy.registry.SynergyRegistry;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Orchestrates synergy activation and deactivation for a player.
 *
 * <p>Call {@link #refreshSynergies(ServerPlayer)} whenever a player's title
 * collection or active tags change to ensure synergies are always up to date.
 *
 * <h3>Slot limit</h3>
 * The max number of simultaneously active synergies is given by
 * {@link #getMaxActiveSynergies(ServerPlayer)}.
 */
public final class SynergyManager {

    private SynergyManager() {}

    // ─── Helpers ──────────────────────────────────────────────────────────

    /**
     * Returns the set of title IDs counted for synergy purposes based on
     * {@code ETGameRules.isSynergyRequireActiveTitle}:
     * <ul>
     *   <li>{@code true}  — only titles the player has explicitly set as active</li>
     *   <li>{@code false} — all unlocked and evolved titles</li>
     * </ul>
     */
    public static Set<String> collectActiveTags(ServerPlayer player, PlayerTitleData data) {
        // When the gamerule is on, the player's active-title set is returned as is. When it is
        // off, a new read-only union of unlocked and evolved titles is built, and an id in both
        // sets counts once.
        if (ETGameRules.isSynergyRequireActiveTitle(player.serverLevel())) {
            return data.getActiveTitles();
        }
        Set<String> all = new HashSet<>(data.getUnlockedTitles());
        all.addAll(data.getEvolvedTitles());
        return Collections.unmodifiableSet(all);
    }

    /**
     * Returns the effective maximum number of simultaneously active synergies for
     * {@code player}.  This is the global config value plus any nation bonus from the
     * "hall_of_records" wonder.
     *
     * <p>Accounting:
     * <ol>
     *   <li>Start with {@code maxActiveSynergies} from {@link ETMiscConfig}.</li>
     *   <li>If the player is a nation member and the nation has the "hall_of_records"
     *       wonder, add the configured nation-level bonus.</li>
     * </ol>
     *
     * @param player the server player to evaluate
     * @return the effective slot limit
     */
    public static int getMaxActiveSynergies(ServerPlayer player) {
        // The config is read on every call, so a changed limit applies from the next refresh.
        int base = ConfigRegistry.getConfig(ETMiscConfig.class).TITLESSystem.maxActiveSynergies;

        Optional<Team> nationOpt = NationManager.findPlayerNation(player);
        if (nationOpt.isPresent()
                && NationManager.getNationData(nationOpt.get()).hasWonder("hall_of_records")) {
            // A negative configured bonus is clamped to 0, so the wonder never lowers the limit.
            // The base value is not clamped.
            int bonus = Math.max(0, ETNationConfig.wonders().synergySlotBonus);
            return base + bonus;
        }

        return base;
    }

    // ─── Core refresh ─────────────────────────────────────────────────────

    /**
     * Evaluates which synergies {@code player} qualifies for given their current titles and
     * updates the active/available sets accordingly:
     * <ul>
     *   <li>Synergies with bonuses already applied are not re-applied.</li>
     *   <li>No-longer-matching synergies have their bonuses removed.</li>
     *   <li>Opted-out synergies are never activated and are deactivated if active.</li>
     *   <li>Qualifying synergies that are not enabled are only added to the available set.</li>
     *   <li>At most {@link #getMaxActiveSynergies(ServerPlayer)} active synergies at once.</li>
     * </ul>
     *
     * @param player the server player to refresh
     */
    public static void refreshSynergies(ServerPlayer player) {
        // While the title system gamerule is off, this returns with nothing changed, so existing
        // active synergies keep their bonuses.
        if (player.server == null) return;
        if (!ETGameRules.isTitleSystem(player.level())) return;

        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        PlayerTitleData data = storage.getOrCreate(player.getUUID());

        // Collect the counted title IDs, then resolve their TitleData.
        Set<String> activeTagIds = collectActiveTags(player, data);
        Set<TitleData> playerTitles = new HashSet<>();
        // Ids missing from TitleRegistry are dropped and do not count toward any synergy.
        for (String titleId : activeTagIds) {
            TitleData title = TitleRegistry.get(titleId);
            if (title != null) {
                playerTitles.add(title);
            }
        }

        // Collect qualifying synergies
        Set<String> qualifying = new LinkedHashSet<>();
        // The LinkedHashSet keeps registry order, and step 1 fills slots in that order. When slots
        // run short, synergies earlier in the registry win.
        for (SynergyData synergy : SynergyRegistry.getAll()) {
            if (SynergyMatcher.matches(playerTitles, synergy)) {
                qualifying.add(synergy.id());
            }
        }

        int maxSlots = getMaxActiveSynergies(player);
        // This is a snapshot taken before step 1, so step 2 checks only synergies active at the
        // start and can remove from the live set while looping over this copy.
        Set<String> currentlyActive = new LinkedHashSet<>(data.getActiveSynergies());
        // Active synergies that step 2 will remove do not hold a slot for step 1.
        int pendingRemovals = 0;
        for (String activeId : currentlyActive) {
            if (!qualifying.contains(activeId) || data.isOptedOut(activeId)) pendingRemovals++;
        }
        boolean changed = false;
        boolean slotMessageSent = false;
        /** Synergies that were newly activated — fired on the NeoForge bus after the loop. */
        java.util.List<String> newlyActivated = new java.util.ArrayList<>();

        // 1. Activate qualifying synergies that aren't already active
        for (String qualifyingId : qualifying) {
            SynergyData synergy = SynergyRegistry.get(qualifyingId);
            if (synergy == null) continue;

            // Opted-out synergies are never activated automatically
            if (data.isOptedOut(qualifyingId)) continue;

            // Synergies already active are skipped, so their bonuses are not applied a second
            // time.
            if (!currentlyActive.contains(qualifyingId)) {
                // Synergies that are not enabled are only listed as available, not activated.
                if (!data.isSynergyEnabled(qualifyingId)) {
                    if (!data.getAvailableSynergies().contains(qualifyingId)) {
                        data.addAvailableSynergy(qualifyingId);
                        changed = true;
                    }
                    continue;
                }

                // Check slot limit
                if (data.getActiveSynergies().size() - pendingRemovals >= maxSlots) {
                    // The slot-limit message is sent at most once per refresh, however many
                    // synergies are refused.
                    if (!slotMessageSent) {
                        player.sendSystemMessage(
                                Component.literal(
                                        "§eSynergy slot limit reached ("
                                        + (data.getActiveSynergies().size() - pendingRemovals) + "/" + maxSlots + "). "
                                        + "§7Disable an active synergy to free a slot."));
                        slotMessageSent = true;
                    }
                    continue;
                }
                applyBonuses(player, synergy);
                data.addSynergy(qualifyingId);
                newlyActivated.add(qualifyingId);
                changed = true;
            }
        }

        // 2. Deactivate synergies that no longer qualify
        for (String activeId : currentlyActive) {
            // An opted-out synergy that is still active is removed here, even if it still
            // qualifies.
            if (!qualifying.contains(activeId) || data.isOptedOut(activeId)) {
                SynergyData synergy = SynergyRegistry.get(activeId);
                if (synergy != null) {
                    // If the definition is gone from the registry, the id is still dropped, but
                    // its bonuses cannot be looked up to remove.
                    removeBonuses(player, synergy);
                }
                data.removeSynergy(activeId);
                changed = true;
            }
        }

        // Deactivate active synergies beyond the current slot limit
        ArrayList<String> overLimit = new ArrayList<>(data.getActiveSynergies());
        for (int i = overLimit.size() - 1; i >= 0 && i >= maxSlots; i--) {
            SynergyData synergy = SynergyRegistry.get(overLimit.get(i));
            if (synergy != null) {
                removeBonuses(player, synergy);
            }
            data.removeSynergy(overLimit.get(i));
            changed = true;
        }

        // 3. Drop available synergies that no longer qualify
        for (String avail : new ArrayList<>(data.getAvailableSynergies())) {
            if (!qualifying.contains(avail)) {
                data.removeAvailableSynergy(avail);
                changed = true;
            }
        }

        // Storage is marked dirty only when a set actually changed.
        if (changed) {
            storage.markDirty(player.getUUID());
        }

        // Fire events after all state changes have been recorded.
        for (String activatedId : newlyActivated) {
            NeoForge.EVENT_BUS.post(new SynergyActivatedEvent(player, activatedId));
        }
    }

    // ─── Per-synergy operations ───────────────────────────────────────────

    /**
     * Enables a synergy for a player if it is currently available, then refreshes.
     *
     * @return {@code true} if activation succeeded
     */
    public static boolean activateSynergy(ServerPlayer player, String synergyId) {
        if (player.server == null) return false;
        SynergyData synergy = SynergyRegistry.get(synergyId);
        if (synergy == null) return false;

        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        PlayerTitleData data = storage.getOrCreate(player.getUUID());

        // If the synergy is already enabled, this returns false without a message.
        if (data.isSynergyEnabled(synergyId)) return false; // already enabled

        // Only synergies the player currently qualifies for can be enabled.
        if (!data.getAvailableSynergies().contains(synergyId)) {
            player.sendSystemMessage(
                    Component.literal("§cSynergy '" + synergyId + "' is not available — requirements not met yet."));
            return false;
        }

        // Activation itself happens in the refresh below, so a true result means enabled, not
        // necessarily active. The slot limit can still hold it back.
        data.enableSynergy(synergyId);
        storage.markDirty(player.getUUID());

        refreshSynergies(player);
        return true;
    }

    /**
     * Explicitly deactivates a synergy for a player (removes its bonuses).
     *
     * @return {@code true} if deactivation succeeded
     */
    public static boolean deactivateSynergy(ServerPlayer player, String synergyId) {
        if (player.server == null) return false;

        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        PlayerTitleData data = storage.getOrCreate(player.getUUID());

        // Only enabled synergies can be deactivated; any other id returns false.
        if (!data.isSynergyEnabled(synergyId)) return false;

        data.disableSynergy(synergyId);

        // Bonuses are removed here because the refresh below will not activate a disabled synergy
        // again. That refresh can instead list it as available.
        if (data.getActiveSynergies().contains(synergyId)) {
            SynergyData synergy = SynergyRegistry.get(synergyId);
            if (synergy != null) {
                removeBonuses(player, synergy);
            }
            data.removeSynergy(synergyId);
        }

        storage.markDirty(player.getUUID());
        refreshSynergies(player);
        return true;
    }

    /**
     * Re-applies the modifiers of all currently active synergies (e.g. after player respawn).
     * The synergies themselves are not re-qualified; only their modifiers are refreshed.
     */
    public static void reapplySynergies(ServerPlayer player) {
        if (player.server == null) return;
        if (!ETGameRules.isTitleSystem(player.level())) return;

        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        PlayerTitleData data = storage.getOrCreate(player.getUUID());

        // Nothing is re-qualified and storage is not marked dirty, since the stored sets do not
        // change.
        for (String activeId : data.getActiveSynergies()) {
            SynergyData synergy = SynergyRegistry.get(activeId);
            if (synergy == null) continue;
            applyBonuses(player, synergy);
        }
    }

    /**
     * Returns the set of currently active synergy IDs.
     */
    public static Set<String> getActiveSynergies(ServerPlayer player) {
        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        return storage.getOrCreate(player.getUUID()).getActiveSynergies();
    }

    /**
     * Returns the set of available synergy IDs (qualifying but not enabled).
     */
    public static Set<String> getAvailableSynergies(ServerPlayer player) {
        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        return storage.getOrCreate(player.getUUID()).getAvailableSynergies();
    }

    /**
     * Disables the synergy for a player: adds it to the opt-out set and
     * immediately removes it from the active set if present.
     * The synergy will NOT be re-activated on next auto-refresh.
     *
     * @param player     the server player
     * @param synergyId  the synergy to disable
     */
    public static void disableSynergy(ServerPlayer player, String synergyId) {
        if (player.server == null) return;
        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        PlayerTitleData data = storage.getOrCreate(player.getUUID());
        // Opting out is a separate state from enable/disable, and no refresh is run here.
        data.optOutSynergy(synergyId);
        if (data.getActiveSynergies().contains(synergyId)) {
            SynergyData synergy = SynergyRegistry.get(synergyId);
            if (synergy != null) removeBonuses(player, synergy);
            data.removeSynergy(synergyId);
        }
        storage.markDirty(player.getUUID());
    }

    /**
     * Re-enables (un-opts-out) a synergy for a player.
     * The synergy becomes eligible for auto-activation on the next
     * {@link #refreshSynergies} call if the qualifying conditions are met.
     *
     * @param player     the server player
     * @param synergyId  the synergy to re-enable
     */
    public static void enableSynergy(ServerPlayer player, String synergyId) {
        if (player.server == null) return;
        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        PlayerTitleData data = storage.getOrCreate(player.getUUID());
        // Only the opt-out is cleared. Whether refresh then activates the synergy still depends on
        // it being enabled and on free slots.
        data.cancelOptOut(synergyId);
        storage.markDirty(player.getUUID());
        // Immediately refresh to possibly re-activate
        refreshSynergies(player);
    }

    /**
     * Deactivates all currently active synergies for a player (removes their bonuses).
     *
     * @param player the server player
     */
    public static void deactivateAllSynergies(ServerPlayer player) {
        PlayerTitleStorage storage = PlayerTitleStorage.get(player.server);
        PlayerTitleData data = storage.getOrCreate(player.getUUID());
        // The set is copied because removeSynergy changes the set being iterated. Storage is not
        // marked dirty here.
        for (String activeId : new ArrayList<>(data.getActiveSynergies())) {
            SynergyData synergy = SynergyRegistry.get(activeId);
            if (synergy != null) removeBonuses(player, synergy);
            data.removeSynergy(activeId);
        }
    }

    // ─── Internal helpers ─────────────────────────────────────────────────

    private static void applyBonuses(ServerPlayer player, SynergyData synergy) {
        // Each bonus has its own try, so one failing bonus does not stop the rest. The
        // "synergy.<id>" source string must match the one used in removeBonuses.
        for (TitleBonus bonus : synergy.bonuses()) {
            try {
                bonus.apply(player, "synergy." + synergy.id());
            } catch (Exception e) {
                EliteTensuraAddon.LOGGER.error(
                        "[SynergyManager] Error applying bonus {} for synergy '{}': {}",
                        bonus.getType(), synergy.id(), e.getMessage());
            }
        }
    }

    private static void removeBonuses(ServerPlayer player, SynergyData synergy) {
        for (TitleBonus bonus : synergy.bonuses()) {
            try {
                bonus.remove(player, "synergy." + synergy.id());
            } catch (Exception e) {
                EliteTensuraAddon.LOGGER.error(
                        "[SynergyManager] Error removing bonus {} for synergy '{}': {}",
                        bonus.getType(), synergy.id(), e.getMessage());
            }
        }
    }
}
