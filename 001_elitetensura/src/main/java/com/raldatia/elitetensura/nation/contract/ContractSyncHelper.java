/*
 * Builds one player's view of the contract board and sends it as a SyncContractDataPacket. It
 * first works out the player's nation and permissions. It then walks every stored contract, skips
 * targeted contracts that don't concern this player, and flattens the rest into entries with a
 * summary, a reward string, ownership and bounty flags and a fulfillable flag. openBoard performs
 * the same sync.
 */
package com.raldatia.elitetensura.nation.contract;

import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.network.packet.s2c.SyncContractDataPacket;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Builds and sends a fresh {@link SyncContractDataPacket} to one player. Server-side only.
 */
public final class ContractSyncHelper {

    private ContractSyncHelper() {
    }

    public static void syncToPlayer(ServerPlayer player) {
        MinecraftServer server = player.server;
        // Returns without sending anything when the player has no server.
        if (server == null) return;

        Team nation = NationManager.findPlayerNation(player).orElse(null);
        UUID myNation = nation != null ? nation.getId() : null;
        boolean hasNation = nation != null;
        // The right to spend the treasury stands in for the right to use the board on the nation's
        // behalf. A player without a nation can still use the board when personal contracts are
        // enabled.
        boolean playerCanUse = nation != null && NationEconomyManager.canSpendTreasury(nation, player);
        boolean enabled = playerCanUse || ETNationConfig.contracts().personalEnabled;
        String nationName = nation != null ? nation.getName().getString() : "";
        boolean hostileAllowed = ETNationConfig.contracts().allowHostileFulfilment;
        boolean bankingActive = NationEconomyManager.isBankingAvailable();

        List<SyncContractDataPacket.ContractEntry> entries = new ArrayList<>();
        ContractStorage storage = ContractStorage.forServer(server);
        for (NationContract c : storage.getContracts()) {
            // Player-posted contracts are owned by their poster player; other contracts by the
            // poster nation, so every member of the posting nation counts as an owner.
            boolean isOwn = c.isPlayerPosted()
                    ? player.getUUID().equals(c.getPosterPlayer())
                    : myNation != null && myNation.equals(c.getPosterNation());
            boolean forBounty = c.getRequirement().isBounty();
            boolean forYou = forBounty && player.getUUID().equals(c.getRequirement().getTargetPlayer());

            // A targeted contract is visible only to the poster and the targeted player.
            boolean targeted = c.getVisibleTo() != null;
            boolean targetedAtMe = targeted && player.getUUID().equals(c.getVisibleTo());
            if (targeted && !isOwn && !targetedAtMe) continue;

            String summary = forBounty
                    ? "Bounty on " + c.getRequirement().getTargetName()
                    : "Deliver " + c.getRequirement().describe();
            // The § codes are Minecraft color codes around the marker. The poster of a targeted
            // contract sees the target's name appended instead.
            if (targetedAtMe) summary = "§b[For you]§f " + summary;
            else if (targeted) summary = summary + " §7→ " + c.getVisibleToName();

            StringBuilder reward = new StringBuilder();
            // The cash segment is only shown while banking is available.
            if (c.getReward().getCash() > 0 && bankingActive) {
                reward.append(NationEconomyManager.formatMoney(c.getReward().getCash()));
            }
            for (ItemStack stack : c.getReward().getItems()) {
                // Separators go only between parts, so with cash and one item the string reads
                // like "<money>, 3x <item>", and with banking off the list starts at the first
                // item.
                if (reward.length() > 0) reward.append(", ");
                reward.append(stack.getCount()).append("x ").append(stack.getHoverName().getString());
            }

            // Bounties have no item; a requirement whose item is absent also leaves item null,
            // which keeps have at 0 and makes the contract unfulfillable.
            Item item = forBounty ? null : c.getRequirement().getItem().orElse(null);

            // Count held across the whole inventory, filtered to a quality tier when the
            // requirement has one, so the client never recomputes whether it can fulfil.
            int have = 0;
            if (item != null) {
                if (c.getRequirement().isForged()) {
                    QualityRank tier = c.getRequirement().getMinRank();
                    // A forged requirement without a minimum rank counts as holding none.
                    have = tier == null ? 0 : NationContractManager.countMatchingItems(player, NationContractManager.matchingItemPredicate(item, tier));
                } else {
                    have = NationContractManager.countItems(player, item);
                }
            }
            // Only non-bounty contracts the player doesn't own qualify, and only when hostile
            // fulfilment is allowed or the nations aren't hostile. The held count must then reach
            // the required count: needing 8, holding 8 passes and holding 7 fails.
            boolean fulfillable = !forBounty && !isOwn && item != null && (hostileAllowed || !NationContractManager.isHostileBetween(server, c.getPosterNation(), myNation))
                    && have >= c.getRequirement().getCount();

            entries.add(new SyncContractDataPacket.ContractEntry(c.getId(), c.getPosterNationName(), summary, reward.toString(), c.getExpiryEpoch(), isOwn, fulfillable, forBounty, forYou, c.isPlayerPosted()));
        }

        // enabled is true for players who can spend their nation's treasury, or for anyone when
        // personal contracts are on.
        PacketDistributor.sendToPlayer(player, new SyncContractDataPacket(enabled, playerCanUse, hasNation, nationName, entries));
    }

    public static void openBoard(ServerPlayer player) { syncToPlayer(player); }
}
