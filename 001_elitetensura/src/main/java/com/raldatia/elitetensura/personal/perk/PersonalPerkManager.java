/*
 * Sells and applies personal perks to players who belong to no nation. Perks work only while the
 * config flag and the nation-system game rule both hold. purchase runs its gates, debits the
 * player's bank, writes an expiry time in milliseconds into PlayerPersonalStorage and then calls
 * applyActiveBonuses. That method walks the stored entries, prunes expired ones and applies or
 * removes each perk's bonuses under the key from dataKey.
 */
package com.raldatia.elitetensura.personal.perk;

import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.bonus.NationBonus;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.personal.PlayerPersonalData;
import com.raldatia.elitetensura.personal.PlayerPersonalStorage;
import com.raldatia.elitetensura.world.ETGameRules;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class PersonalPerkManager {

    private PersonalPerkManager() {}

    public static boolean isEnabled(MinecraftServer server) {
        return ETNationConfig.personal().perksEnabled
                && ETGameRules.isNationSystem(server.overworld());
    }

    /** Bonus source key for a player's personal perk set. */
    public static String dataKey(UUID playerUuid) {
        // Produces "personal/" plus the UUID; apply and remove must use the same key so removal
        // finds the modifiers.
        return "personal/" + playerUuid;
    }

    /** True if the player is actively entitled to the perk. */
    public static boolean hasPerk(ServerPlayer player, String perkId) {
        if (!isEnabled(player.server)) return false;
        // Membership in a nation overrides any stored active perk.
        if (NationManager.findPlayerNation(player).isPresent()) return false;
        // getOrDefault avoids creating a storage entry just to answer a query.
        return PlayerPersonalStorage.get(player.server).getOrDefault(player.getUUID())
                .isPerkActive(perkId);
    }

    /** The outcome of a perk purchase attempt. */
    public enum Result { SUCCESS, DISABLED, IN_NATION, UNKNOWN_PERK, NO_BANK, INSUFFICIENT_FUNDS }

    /** Buy or refresh a perk. Stacks duration if already active. */
    public static Result purchase(ServerPlayer player, String perkId) {
        MinecraftServer server = player.server;
        if (!isEnabled(server)) return Result.DISABLED;
        // The order of these checks fixes which Result a player sees when several conditions fail
        // at once.
        if (NationManager.findPlayerNation(player).isPresent()) return Result.IN_NATION;
        PersonalPerk perk = PersonalPerk.byId(perkId);
        if (perk == null) return Result.UNKNOWN_PERK;
        if (!NationEconomyManager.isBankingAvailable()) return Result.NO_BANK;

        // The debit comes before any storage write, so a failed payment leaves the stored perks
        // untouched.
        if (!NationEconomyManager.debitPlayer(player.getUUID(), perk.getCost(),
                "Personal perk: " + perk.getName())) {
            return Result.INSUFFICIENT_FUNDS;
        }

        PlayerPersonalStorage storage = PlayerPersonalStorage.get(server);
        PlayerPersonalData data = storage.getOrCreate(player.getUUID());
        long now = System.currentTimeMillis();
        // Stacks onto an unexpired perk. For example, with 2 days left, buying a 7-day perk sets
        // expiry 9 days from now; an expired perk restarts from now.
        long base = data.isPerkActive(perkId)
                ? Math.max(now, data.getEntries().getOrDefault(perkId, now))
                : now;
        // Permanent (0 duration) → store 0 = no expiry. Otherwise stack.
        data.setPerkExpiry(perkId,
                perk.getDurationSeconds() == 0L ? 0L : base + perk.getDurationSeconds() * 1000L);
        storage.markDirty();

        // Applying straight away makes the new perk take effect without waiting for a later
        // refresh.
        applyActiveBonuses(player);
        return Result.SUCCESS;
    }

    /** Re-apply all active bonuses; strip expired/nation-gated ones. */
    public static void applyActiveBonuses(ServerPlayer player) {
        MinecraftServer server = player.server;
        PlayerPersonalStorage storage = PlayerPersonalStorage.get(server);
        PlayerPersonalData data = storage.getOrCreate(player.getUUID());
        String key = dataKey(player.getUUID());
        // When false, every perk's bonuses are removed, so joining a nation or disabling perks
        // strips them on the next call.
        boolean shouldApply = isEnabled(server)
                && NationManager.findPlayerNation(player).isEmpty();
        boolean changed = false;

        // Iterates over a copy so removePerk can change the stored entries mid-loop.
        for (Map.Entry<String, Long> entry : new ArrayList<>(data.getEntries().entrySet())) {
            PersonalPerk perk = PersonalPerk.byId(entry.getKey());
            // A stored 0 means the perk never expires; otherwise its expiry is compared with the
            // current time in milliseconds.
            boolean stillActive = entry.getValue() == 0L
                    || entry.getValue() > System.currentTimeMillis();
            if (!stillActive) {
                data.removePerk(entry.getKey());
                changed = true;
            }
            // Unknown ids are still pruned once expired, but they carry no bonuses to apply.
            if (perk == null) continue;
            for (NationBonus bonus : perk.getBonuses()) {
                if (shouldApply && stillActive) bonus.apply(player, key);
                else bonus.remove(player, key);
            }
        }
        // Only removals change storage, so the data is marked dirty just when an entry was
        // dropped.
        if (changed) storage.markDirty();
    }
}
