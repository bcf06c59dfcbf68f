package com.raldatia.elitetensura.nation.contract;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.forge.ForgedItemData;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.war.WarEntry;
import com.raldatia.elitetensura.nation.war.WarStorage;
import com.raldatia.elitetensura.season.mutator.MutatorManager;
import com.raldatia.elitetensura.voice.nation.NationVoiceAnnouncer;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Business logic for NationContracts. Thin layer over {@link ContractStorage}
 * that handles the escrow lifecycle:
 *
 * <ul>
 *   <li><b>post</b> — nation contracts charge the nation treasury and
 *       store any offered items (taken from the poster's offer list); personal
 *       contracts (no sponsoring nation) charge the poster's personal
 *       account instead. Both respect the open-contract caps; nation posts
 *       also respect the war posting lockdown.</li>
 *   <li><b>fulfill</b> — remove the requested items from the fulfiller's
 *       inventory, pay the reward (base cash × season mutator multiplier),
 *       and hand the escrowed item reward to the fulfiller.</li>
 *   <li><b>cancel</b> — return the escrowed cash and items to the poster.</li>
 *   <li><b>expire</b> — sweep; expired contracts refund their escrow.</li>
 * </ul>
 *
 * <p>War-hostility is enforced at fulfilment against the
 * {@code war.WarStorage} team model: if the contract's nation and the
 * fulfiller's nation are on opposite sides of a war the fulfil is refused.</p>
 */
public final class NationContractManager {

    private NationContractManager() {}

    public enum Result {
        SUCCESS,
        DISABLED,
        NO_NATION,
        NO_PERMISSION,
        AT_WAR,
        CAP_REACHED,
        BAD_ITEM,
        BAD_AMOUNT,
        ECONOMY_INACTIVE,
        INSUFFICIENT_TREASURY,
        NO_SUCH_CONTRACT,
        NOT_OWNER,
        HOSTILE,
        MISSING_ITEMS,
        PAYMENT_FAILED,
        BOUNTIES_DISABLED,
        BAD_TARGET,
        TOPUP_CASH_ONLY,
        WRONG_TYPE,
        PERSONAL_DISABLED,
        NOT_FOR_YOU
    }

    public static boolean isContractsEnabled() {
        return ETNationConfig.contracts().enabled;
    }

    /** {@code true} when the given team is currently in a war. */
    public static boolean isAtWar(MinecraftServer server, UUID teamId) {
        return WarStorage.get(server).isInActiveWar(teamId);
    }

    /**
     * {@code true} when the two nations are in the same war on opposite
     * sides. Contracts between such a pairing can't be fulfilled.
     */
    public static boolean isHostileBetween(MinecraftServer server, UUID team1, UUID team2) {
        // Null ids, and a team compared with itself, are never hostile. So personal contracts (no
        // nation id) and fulfillers without a nation are never refused here.
        if (team1 == null || team2 == null || team2.equals(team1)) return false;
        if (!isAtWar(server, team1)) return false;
        WarEntry war = WarStorage.get(server).getPrimaryWarOf(team1);
        if (war == null || !war.involves(team2)) return false;
        // Both teams must be in the same war and on different sides; allies in one war are not
        // hostile.
        return war.getSide(team2) != war.getSide(team1);
    }

    /**
     * Post a contract on behalf of the player's nation. The optional
     * {@code escrowedItems} list moves into the contract as item-reward.
     */
    public static Result postNationContract(ServerPlayer player, ContractRequirement required,
                                             long cashRewardCents, List<ItemStack> escrowedItems) {
        // A null target with an empty name posts an untargeted contract open to everyone.
        return postNationContractForTarget(player, required, cashRewardCents, escrowedItems, null, "");
    }

    /**
     * Post a nation contract, optionally DIRECTED at a single specific
     * player: that player is the only one who can fulfil it, and they are
     * messaged if online. Bounties can't be directed.
     */
    public static Result postNationContractForTarget(ServerPlayer player, ContractRequirement required,
                                             long cashRewardCents, List<ItemStack> escrowedItems,
                                             UUID targetPlayer, String targetName) {
        if (!isContractsEnabled()) return Result.DISABLED;

        Team nation = NationManager.findPlayerNation(player).orElse(null);
        if (nation == null) return Result.NO_NATION;
        // Posting spends the treasury, so treasury authority is required.
        if (!NationEconomyManager.canSpendTreasury(nation, player)) return Result.NO_PERMISSION;

        MinecraftServer server = player.server;
        ETNationConfig.Contracts cfg = ETNationConfig.contracts();
        // The lockdown looks only at the posting nation's war state, not at who might fulfil.
        if (cfg.blockPostingDuringWar && isAtWar(server, nation.getId())) {
            return Result.AT_WAR;
        }

        // Targeted posts: no bounties, and you can't target yourself.
        if (targetPlayer != null) {
            if (required.isBounty()) return Result.BAD_TARGET;
            if (targetPlayer.equals(player.getUUID())) return Result.BAD_TARGET;
        }

        ContractStorage storage = ContractStorage.forServer(server);

        // ── Bounty top-up (nations) ─────────────────────────────────────
        // A nation posting a bounty on a player who already has a matching
        // bounty TOPS UP the existing bounty's escrow instead of creating a
        // duplicate contract.
        NationContract topUpTarget = null;
        if (required.isBounty()) {
            if (!cfg.bountiesEnabled) return Result.BOUNTIES_DISABLED;
            UUID target = required.getTargetPlayer();
            if (target == null) return Result.BAD_TARGET;
            // Can't bounty yourself or a member of your own founded nation.
            if (target.equals(player.getUUID())) return Result.BAD_TARGET;
            // Only a founded nation counts here, because getVisibleNationId returns null
            // otherwise. A target in an unfounded team of the poster's is therefore accepted.
            if (nation.getId().equals(getVisibleNationId(target))) return Result.BAD_TARGET;
            // The minimum applies only to a positive reward; zero cash skips it and must pass the
            // escrow check below with items.
            if (cashRewardCents > 0 && cashRewardCents < cfg.minBountyCents) return Result.BAD_AMOUNT;

            // An existing bounty on this target from this nation turns the post into a top-up
            // instead of a new contract.
            NationContract existing = storage.findFulfillable(target, nation.getId(), null);
            if (existing != null) {
                // Topping up a bounty is cash-only — it has no item side.
                if (!escrowedItems.isEmpty()) return Result.TOPUP_CASH_ONLY;
                topUpTarget = existing;
            }
        } else {
            // Basic item-request validation.
            if (required.getCount() <= 0) return Result.BAD_AMOUNT;
            if (required.getItem().isEmpty()) return Result.BAD_ITEM;
            if (cashRewardCents > 0 && cashRewardCents < cfg.minCashRewardCents) return Result.BAD_AMOUNT;
            // Forged Commission — needs the feature on and a minimum rank.
            if (required.isForged()) {
                if (!cfg.forgedCommissionsEnabled) return Result.DISABLED;
                if (required.getMinRank() == null) return Result.BAD_AMOUNT;
            }
        }

        // The economy is checked only when cash is involved; item-only contracts post without it.
        if (cashRewardCents > 0 && !NationEconomyManager.isEconomyEnabled()) {
            return Result.ECONOMY_INACTIVE;
        }

        // A contract must escrow SOMETHING the fulfiller collects — a cash
        // reward and/or items.
        if (cashRewardCents <= 0 && escrowedItems.isEmpty()) return Result.BAD_AMOUNT;

        int openCap = cfg.maxOpenPerNation;
        if (NationManager.getNationData(nation).hasPerk("deep_pockets")) {
            // Clamped at zero so a negative configured bonus can never shrink the base cap.
            openCap += Math.max(0, ETNationConfig.perks().contractSlotBonus);
        }
        // A top-up doesn't add a new contract, so it's exempt from the cap.
        if (topUpTarget == null && storage.countPostedBy(nation.getId()) >= openCap) {
            return Result.CAP_REACHED;
        }

        // Charge the treasury up front so the posted amount is actually
        // escrowed.
        if (cashRewardCents > 0) {
            // A failed charge returns before any item is taken, so the poster loses nothing.
            boolean charged = NationEconomyManager.chargeTreasury(
                    nation, cashRewardCents, "contract_posted", player.getGameProfile().getName());
            if (!charged) return Result.INSUFFICIENT_TREASURY;
        }

        // Take items after the charge so a failed charge doesn't eat
        // the poster's items.
        List<ItemStack> taken = takeNonEmptyStacks(escrowedItems);

        long now = System.currentTimeMillis();
        // The L suffix keeps the product in long arithmetic; for example, 48 hours gives
        // 172,800,000 ms after now.
        long expires = now + cfg.durationHours * 3_600_000L;

        // The top-up keeps the original id and poster, restarts the expiry from now, and keeps the
        // old item escrow. For example, 5,000 escrowed + 2,000 added = 7,000 cents. The
        // announcement carries only the added 2,000.
        if (topUpTarget != null) {
            // Fold the added cash into the existing bounty's escrow,
            // re-adding under the same id.
            storage.addContract(new NationContract(
                    topUpTarget.getId(),
                    nation.getId(), nation.getName().getString(),
                    topUpTarget.getPosterId(),
                    required,
                    new ContractReward(topUpTarget.getReward().getCash() + Math.max(0, cashRewardCents),
                            topUpTarget.getReward().getItems()),
                    now, expires));
            announceBounty(server, nation.getName().getString(), required, cashRewardCents);
            return Result.SUCCESS;
        }

        long id = storage.allocateId();
        NationContract contract = new NationContract(
                id,
                nation.getId(),
                nation.getName().getString(),
                player.getUUID(),
                required,
                new ContractReward(Math.max(0, cashRewardCents), taken),
                now,
                expires);
        // Directed post: overlay the target so only they can fulfil it.
        if (targetPlayer != null) contract.setVisibleTo(targetPlayer, targetName);
        storage.addContract(contract);

        // Honors the configured bounty-visibility mode (silent / broadcast / broadcast+DM).
        if (required.isBounty()) {
            // Targeted posts are never bounties (rejected above), so a contract gets at most one
            // of these two notices.
            announceBounty(server, nation.getName().getString(), required, cashRewardCents);
        }
        // Tell the target the contract is aimed at them.
        if (targetPlayer != null) {
            // An offline target gets no message; the contract still stands.
            ServerPlayer tp = server.getPlayerList().getPlayer(targetPlayer);
            if (tp != null) {
                tp.sendSystemMessage(Component.literal(
                        "[" + nation.getName().getString() + "] posted a contract for you: "
                                + required.describe() + ". See /etcontract.")
                        .withStyle(ChatFormatting.AQUA));
            }
        }
        return Result.SUCCESS;
    }

    /**
     * Post a contract as a player on their own behalf: escrow cash from
     * their personal account and any offered items. Gated by
     * {@code contracts.personalEnabled}.
     */
    public static Result postPersonalContract(ServerPlayer player, ContractRequirement required,
                                               long cashRewardCents, List<ItemStack> escrowedItems) {
        if (!isContractsEnabled()) return Result.DISABLED;
        ETNationConfig.Contracts cfg = ETNationConfig.contracts();
        if (!cfg.personalEnabled) return Result.PERSONAL_DISABLED;

        MinecraftServer server = player.server;
        ContractStorage storage = ContractStorage.forServer(server);
        UUID self = player.getUUID();

        // ── Bounty top-up (personal, cash-only) ─────────────────────────
        // An additional bounty matching an existing one folds into that
        // bounty's escrow instead of creating a duplicate.
        NationContract topUpTarget = null;
        if (required.isBounty()) {
            if (!cfg.bountiesEnabled) return Result.BOUNTIES_DISABLED;
            UUID target = required.getTargetPlayer();
            if (target == null || target.equals(self)) return Result.BAD_TARGET;
            if (cashRewardCents > 0 && cashRewardCents < cfg.minBountyCents) return Result.BAD_AMOUNT;

            NationContract existing = storage.findFulfillable(target, null, self);
            if (existing != null) {
                if (!escrowedItems.isEmpty()) return Result.TOPUP_CASH_ONLY;
                topUpTarget = existing;
            }
        } else {
            // Item requests need a target item + quantity.
            if (required.getCount() <= 0) return Result.BAD_AMOUNT;
            if (required.getItem().isEmpty()) return Result.BAD_ITEM;
            if (cashRewardCents > 0 && cashRewardCents < cfg.minCashRewardCents) return Result.BAD_AMOUNT;
        }

        // Personal posts check banking availability, while nation posts check the economy flag.
        if (cashRewardCents > 0 && !NationEconomyManager.isBankingAvailable()) {
            return Result.ECONOMY_INACTIVE;
        }

        // Must escrow SOMETHING the fulfiller collects.
        if (cashRewardCents <= 0 && escrowedItems.isEmpty()) return Result.BAD_AMOUNT;

        // A top-up adds no slot, so it's exempt from the per-poster cap.
        if (topUpTarget == null && storage.countPersonalContractsBy(self) >= cfg.maxOpenPerPlayer) {
            return Result.CAP_REACHED;
        }

        String poster = player.getGameProfile().getName();

        // Charge the personal account up front so the posted amount
        // is actually escrowed.
        if (cashRewardCents > 0) {
            // A failed personal debit reuses INSUFFICIENT_TREASURY as its result.
            boolean charged = NationEconomyManager.debitPlayer(self, cashRewardCents,
                    "Contract posted");
            if (!charged) return Result.INSUFFICIENT_TREASURY;
        }

        // Take items after the charge so a failed charge doesn't eat them.
        List<ItemStack> taken = takeNonEmptyStacks(escrowedItems);

        long now = System.currentTimeMillis();
        long expires = now + cfg.durationHours * 3_600_000L;

        // The top-up rewrites the poster name and id to the current player, who is the one the
        // lookup above matched on.
        if (topUpTarget != null) {
            // Same id, no sponsoring nation; cash escrow grows. Re-add
            // replaces the old entry.
            storage.addContract(new NationContract(
                    topUpTarget.getId(),
                    null, poster,
                    self,
                    required,
                    new ContractReward(topUpTarget.getReward().getCash() + Math.max(0, cashRewardCents),
                            topUpTarget.getReward().getItems()),
                    now, expires));
            announceBounty(server, poster, required, cashRewardCents);
            return Result.SUCCESS;
        }

        long id = storage.allocateId();
        NationContract contract = new NationContract(
                id,
                null, // no sponsoring nation
                poster,
                self,
                required,
                new ContractReward(Math.max(0, cashRewardCents), taken),
                now,
                expires);
        storage.addContract(contract);

        if (required.isBounty()) {
            announceBounty(server, poster, required, cashRewardCents);
        }
        return Result.SUCCESS;
    }

    /**
     * Attribute the post to the player's nation if they are in one and can
     * spend its treasury, otherwise fall back to posting personally.
     *
     * @param preferPersonal when {@code true}, post as the <b>player</b>, not
     *                       on their nation, even if they could attribute it
     *                       to one.
     */
    public static Result postContractOrPersonal(ServerPlayer player, ContractRequirement required,
                                                 long cashRewardCents, List<ItemStack> escrowedItems,
                                                 boolean preferPersonal) {
        // With preferPersonal the nation is never looked up at all.
        if (!preferPersonal) {
            Team nation = NationManager.findPlayerNation(player).orElse(null);
            // Only a missing nation or missing treasury authority falls back to personal. A nation
            // post refused for war, cap or funds is returned as is.
            if (nation != null && NationEconomyManager.canSpendTreasury(nation, player)) {
                return postNationContract(player, required, cashRewardCents, escrowedItems);
            }
        }
        return postPersonalContract(player, required, cashRewardCents, escrowedItems);
    }

    /**
     * Pulls every non-empty stack out of the caller's offer list, leaves the
     * input list's stacks emptied, and returns fresh copies for escrow.
     */
    private static List<ItemStack> takeNonEmptyStacks(List<ItemStack> offers) {
        // Each stack is copied before its count is zeroed, so the escrow keeps the full amount
        // while the caller's stack becomes empty.
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack s : offers) {
            if (s.isEmpty()) continue;
            out.add(s.copy());
            s.setCount(0);
        }
        return out;
    }

    /**
     * Returns true if {@code player} is allowed to see or act on a
     * contract. A TARGETED contract is only visible to its designated
     * player and to members of the posting nation; untargeted contracts
     * are visible to all.
     */
    public static boolean canAccessContract(ServerPlayer player, NationContract contract) {
        // Untargeted contracts are open to all. Members of the posting nation may view a targeted
        // one, but fulfillContract still lets only the target fulfil it.
        if (contract.getVisibleTo() == null) return true;
        if (player.getUUID().equals(contract.getVisibleTo())) return true;
        UUID nationId = NationManager.findPlayerNation(player).map(Team::getId).orElse(null);
        return nationId != null && nationId.equals(contract.getNationId());
    }

    /**
     * The id of the player's nation if it is founded, otherwise {@code null}.
     */
    private static UUID getVisibleNationId(UUID playerId) {
        return NationAccess.getTeamByPlayerId(playerId)
                .filter(NationManager::isNationFounded)
                .map(Team::getId)
                .orElse(null);
    }

    /**
     * Fulfil a contract. Checks war-hostility, confirms the player holds
     * enough of the required item, pays the fulfiller (scaled by the active
     * mutator), removes or delivers the items, hands over any escrowed item
     * rewards, and wipes the contract.
     */
    public static Result fulfillContract(ServerPlayer player, long contractId) {
        if (!isContractsEnabled()) return Result.DISABLED;

        MinecraftServer server = player.server;
        ContractStorage storage = ContractStorage.forServer(server);
        NationContract contract = storage.getContract(contractId);
        if (contract == null) return Result.NO_SUCH_CONTRACT;

        // Bounties are not fulfilled by item — they collect on a kill via
        // payBounties.
        if (contract.getRequirement().isBounty()) return Result.WRONG_TYPE;

        // Targeted contract — only the designated player may fulfil it.
        if (contract.getVisibleTo() != null && !player.getUUID().equals(contract.getVisibleTo())) {
            return Result.NOT_FOR_YOU;
        }

        UUID fulfillerNationId = NationManager.findPlayerNation(player)
                .map(Team::getId).orElse(null);

        // With hostile fulfilment allowed, the war check is skipped entirely.
        if (!ETNationConfig.contracts().allowHostileFulfilment
                && isHostileBetween(server, contract.getNationId(), fulfillerNationId)) {
            return Result.HOSTILE;
        }

        Item req = contract.getRequirement().getItem().orElse(null);
        if (req == null) return Result.BAD_ITEM;

        // Forged Commission — the fulfiller hands over matching items of
        // at least the required quality-rank; they go to the poster.
        final boolean forged = contract.getRequirement().isForged();
        final QualityRank tier = forged ? contract.getRequirement().getMinRank() : null;
        // A forged contract without a rank is refused here with BAD_ITEM; posting refuses the same
        // case with BAD_AMOUNT.
        if (forged && tier == null) return Result.BAD_ITEM;
        Predicate<ItemStack> match = forged
                ? matchingItemPredicate(req, tier)
                : null;

        // A plain request counts every stack of the item regardless of rank. A forged one counts
        // only stacks passing the rank predicate.
        int available = forged
                ? countMatchingItems(player, match)
                : countItems(player, req);
        if (available < contract.getRequirement().getCount()) {
            return Result.MISSING_ITEMS;
        }

        // Season-mutator reward multiplier, computed once.
        long payout = Math.round(contract.getReward().getCash()
                * MutatorManager.getMissionContractMultiplier(player.server));

        // Credit the fulfiller's account; personal and nation contracts use
        // different economy calls.
        boolean paid;
        // Personal and nation payouts go through different economy calls with different reasons.
        if (contract.isPersonal()) {
            paid = NationEconomyManager.refundPlayer(
                    player.getUUID(), payout,
                    "Personal contract");
        } else {
            paid = NationEconomyManager.creditPlayer(
                    player.getUUID(), payout,
                    "Nation contract");
        }
        // Payment is checked before any item moves, so a failed payment leaves the inventory and
        // the contract untouched. A zero payout ignores the payment result.
        if (payout > 0 && !paid) return Result.PAYMENT_FAILED;

        if (forged) {
            // Deliver the actual forged item(s) to the poster.
            List<ItemStack> delivery = takeMatchingItems(
                    player, match, contract.getRequirement().getCount());
            deliverCommission(server, storage, contract, delivery);
        } else {
            // Remove the required item from fulfiller's inventory.
            removeItems(player, req, contract.getRequirement().getCount());
        }

        // Hand over the escrowed items as the reward.
        for (ItemStack reward : contract.getReward().getItems()) {
            // Copies are handed over so the stored reward stacks are not altered by insertion.
            giveItemOrDrop(player, reward.copy());
        }

        // The contract is removed only after payment and every item transfer.
        storage.removeContract(contractId);
        return Result.SUCCESS;
    }

    /**
     * Poster-side cancellation: refund escrow and return any escrowed items.
     * Personal contracts can be cancelled by their poster; nation contracts
     * by a treasury-authorised member of the posting nation.
     */
    public static Result cancelContract(ServerPlayer player, long contractId) {
        if (!isContractsEnabled()) return Result.DISABLED;

        MinecraftServer server = player.server;
        ContractStorage storage = ContractStorage.forServer(server);
        NationContract contract = storage.getContract(contractId);
        if (contract == null) return Result.NO_SUCH_CONTRACT;

        // A PERSONAL contract is refundable by its poster with no nation
        // check — there's no sponsoring nation.
        if (contract.isPersonal()) {
            // Only the poster may cancel a personal contract; no nation membership or authority
            // applies.
            if (!player.getUUID().equals(contract.getPosterId())) {
                return Result.NOT_OWNER;
            }
            refundEscrow(server, storage, contract, null);
            storage.removeContract(contractId);
            return Result.SUCCESS;
        }

        Team nation = NationManager.findPlayerNation(player).orElse(null);
        if (nation == null) return Result.NO_NATION;
        // Nation-level authority, same bar as posting.
        if (!NationEconomyManager.canSpendTreasury(nation, player)) return Result.NO_PERMISSION;
        // Ownership is checked after authority, so an unauthorised member of another nation sees
        // NO_PERMISSION, not NOT_OWNER.
        if (!nation.getId().equals(contract.getNationId())) return Result.NOT_OWNER;

        refundEscrow(server, storage, contract, nation);
        storage.removeContract(contractId);
        return Result.SUCCESS;
    }

    /**
     * Expired contracts refund their escrow to the posting nation (if it
     * still exists) or the poster, and are removed.
     */
    public static void expireContracts(MinecraftServer server) {
        if (!isContractsEnabled()) return;
        ContractStorage storage = ContractStorage.forServer(server);
        long now = System.currentTimeMillis();
        // Expired contracts are collected first and removed in a second pass, so storage is not
        // changed while it is being iterated.
        List<NationContract> toRemove = new ArrayList<>();
        for (NationContract c : storage.getContracts()) {
            if (c.isExpired(now)) toRemove.add(c);
        }
        for (NationContract c : toRemove) {
            // A nation that no longer exists yields null, which sends the cash refund to the
            // poster's account instead.
            Team nation = c.getNationId() == null ? null
                    : NationAccess.getTeamById(c.getNationId()).orElse(null);
            refundEscrow(server, storage, c, nation);
            storage.removeContract(c.getId());
        }
    }

    /**
     * Refund + remove every contract the given player posted, returning the
     * escrow to them. No-op when given a null server.
     */
    public static void refundContractsOf(MinecraftServer server, UUID poster) {
        if (server == null) return;
        ContractStorage storage = ContractStorage.forServer(server);
        for (NationContract c : storage.getContractsPostedBy(poster)) {
            // A null nation routes the cash to the poster. For a nation contract this happens only
            // while the economy is enabled.
            refundEscrow(server, storage, c, null);
            storage.removeContract(c.getId());
        }
    }

    /**
     * Refund the escrow of ONE specific contract and drop it, without
     * authority checks. Returns {@code false} when no such contract exists.
     */
    public static boolean refundContract(MinecraftServer server, long contractId) {
        ContractStorage storage = ContractStorage.forServer(server);
        NationContract c = storage.getContract(contractId);
        if (c == null) return false;
        // The same nation lookup as expiry: the treasury is refunded if the nation still exists,
        // otherwise the poster.
        refundEscrow(server, storage, c,
                c.getNationId() == null ? null
                        : NationAccess.getTeamById(c.getNationId()).orElse(null));
        storage.removeContract(contractId);
        return true;
    }

    private static void refundEscrow(MinecraftServer server, ContractStorage storage,
                                      NationContract c, Team nation) {
        long cash = c.getReward().getCash();
        if (cash > 0) {
            // Nation refunds need both the team and the economy. Without a team, a personal
            // contract always refunds the poster. A nation contract refunds the poster only with
            // the economy on; otherwise its cash is not refunded.
            if (nation != null && NationEconomyManager.isEconomyEnabled()) {
                // Nation contract — refund the nation treasury.
                NationEconomyManager.depositToNationTreasury(
                        nation, cash, "contract_refund", "");
            } else if (c.getPosterId() != null
                    && (c.isPersonal() || NationEconomyManager.isEconomyEnabled())) {
                // Personal contract, or a nation contract without a nation
                // to refund — refund the poster's account.
                if (!NationEconomyManager.refundPlayer(c.getPosterId(), cash, "Contract refund")) {
                    // A failed personal refund is only logged; the contract is still removed by
                    // every caller.
                    EliteTensuraAddon.LOGGER.warn(
                            "Contract #{} refund of {} cents to {} failed; escrow lost.",
                            c.getId(), cash, c.getPosterId());
                }
            }
        }
        // Items go straight to an online poster. An offline poster's items are held as pending
        // returns until returnPendingItems runs for them.
        if (!c.getReward().getItems().isEmpty() && c.getPosterId() != null) {
            ServerPlayer online = server.getPlayerList().getPlayer(c.getPosterId());
            if (online != null) {
                for (ItemStack s : c.getReward().getItems()) giveItemOrDrop(online, s.copy());
            } else {
                storage.addPendingReturns(c.getPosterId(), c.getReward().getItems());
            }
        }
    }

    /**
     * Redelivers any escrowed items the server couldn't deliver while this
     * player was offline.
     */
    public static void returnPendingItems(ServerPlayer player) {
        if (!isContractsEnabled()) return;
        ContractStorage storage = ContractStorage.forServer(player.server);
        List<ItemStack> pending = storage.takePendingReturns(player.getUUID());
        // No copy is made here, because the stacks have already been taken out of storage.
        for (ItemStack s : pending) giveItemOrDrop(player, s);
    }

    /**
     * Pays any outstanding bounties on the victim to the killer's account
     * (nation bounties scaled by the season mutator), hands over escrowed
     * items, and wipes the paid contracts.
     */
    public static void payBounties(MinecraftServer server, ServerPlayer killer, ServerPlayer victim) {
        if (!isContractsEnabled()) return;
        if (!ETNationConfig.contracts().bountiesEnabled) return;

        ContractStorage storage = ContractStorage.forServer(server);
        List<NationContract> bounties = storage.getBountiesFor(victim.getUUID());
        if (bounties.isEmpty()) return;

        UUID killerNationId = NationManager.findPlayerNation(killer)
                .map(Team::getId).orElse(null);

        double multiplier = MutatorManager.getMissionContractMultiplier(server);
        boolean anyPaid = false;
        for (NationContract b : bounties) {
            // A personal bounty can't be collected by its poster; a nation
            // bounty can't be collected by the posting nation.
            if (b.isPersonal()) {
                // Self-collection is skipped but left in place, so the bounty remains for another
                // killer.
                if (killer.getUUID().equals(b.getPosterId())) continue;
            } else {
                if (b.getNationId().equals(killerNationId)) continue;
            }
            // Personal bounties pay their exact escrow. Nation bounties are scaled, for example
            // 10,000 cents × 1.2 = 12,000.
            long net = b.isPersonal() ? b.getReward().getCash()
                    : Math.round(b.getReward().getCash() * multiplier);
            if (net > 0 && !(b.isPersonal()
                    ? NationEconomyManager.refundPlayer(
                            killer.getUUID(), net, "Bounty")
                    : NationEconomyManager.creditPlayer(
                            killer.getUUID(), net, "Nation bounty"))) {
                // A failed payment skips this bounty with no items given and leaves it stored, so
                // a later kill can still collect it.
                continue;
            }
            // Deliver escrowed items too.
            for (ItemStack s : b.getReward().getItems()) giveItemOrDrop(killer, s.copy());
            storage.removeContract(b.getId());
            anyPaid = true;
        }
        // At most one claim announcement per kill, however many bounties were paid.
        if (anyPaid) {
            announceBountyClaimed(server, killer.getGameProfile().getName(),
                    victim.getGameProfile().getName());
        }
    }

    // ── Bounty-visibility announcements ─────────────────────────────────

    /** The configured bounty visibility: SILENT / BROADCAST / BROADCAST_AND_DM. */
    private static String getBountyVisibility() {
        String v = ETNationConfig.contracts().bountyVisibility;
        // A missing setting and any unrecognised value both mean BROADCAST. Matching ignores case
        // and surrounding spaces, so " silent " is SILENT.
        if (v == null) return "BROADCAST";
        switch (v.trim().toUpperCase(Locale.ROOT)) {
            case "SILENT":            return "SILENT";
            case "BROADCAST_AND_DM":  return "BROADCAST_AND_DM";
            default:                  return "BROADCAST";
        }
    }

    private static void announceBounty(MinecraftServer server, String posterNation,
                                       ContractRequirement required, long amount) {
        String mode = getBountyVisibility();
        // Both broadcast modes make the voice announcement; only the DM depends on
        // BROADCAST_AND_DM.
        if (!"SILENT".equals(mode)) {
            NationVoiceAnnouncer
                    .announceBountyPosted(server, posterNation,
                            required.getTargetName(), amount);
        }
        if ("BROADCAST_AND_DM".equals(mode) && required.getTargetPlayer() != null) {
            ServerPlayer target = server.getPlayerList().getPlayer(required.getTargetPlayer());
            // An offline target is not messaged and is not told later.
            if (target != null) {
                target.sendSystemMessage(Component.literal(
                        "A bounty has been posted on you by ["
                                + posterNation + "].")
                        .withStyle(ChatFormatting.RED));
            }
        }
    }

    private static void announceBountyClaimed(MinecraftServer server,
                                              String killerName, String victimName) {
        if ("SILENT".equals(getBountyVisibility())) return;
        NationVoiceAnnouncer
                .announceBountyCollected(server, killerName, victimName);
    }

    // ── Forged-commission helpers ───────────────────────────────────────

    /**
     * An item predicate for a forged commission: {@code baseItem} with a
     * quality-rank of at least {@code minTier}. Used both for counting what
     * the fulfiller holds and for taking exactly that amount.
     * {@link ForgedItemData#getQualityRank} resolves the rank of a stack.
     */
    public static Predicate<ItemStack> matchingItemPredicate(
            Item baseItem, QualityRank minTier) {
        // Stacks with no quality rank never match, so unranked items can't fill a forged
        // commission.
        return s -> {
            if (!s.is(baseItem)) return false;
            QualityRank r = ForgedItemData.getQualityRank(s);
            return r != null && r.isAtLeast(minTier);
        };
    }

    /** Total count of items in the player's inventory matching {@code m}. */
    public static int countMatchingItems(ServerPlayer player,
                                          Predicate<ItemStack> m) {
        int total = 0;
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (!s.isEmpty() && m.test(s)) total += s.getCount();
        }
        return total;
    }

    /**
     * Removes up to {@code toTake} matching items from the player's
     * inventory and returns COPIES (so they can be delivered to the
     * poster). Slots are taken in ascending rank-ordinal order; stacks
     * without a rank go last.
     */
    private static List<ItemStack> takeMatchingItems(ServerPlayer player,
                                                     Predicate<ItemStack> m,
                                                     int toTake) {
        Inventory inv = player.getInventory();
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (!s.isEmpty() && m.test(s)) slots.add(i);
        }
        // Slots are ordered by rank ordinal, lowest first; a null rank sorts last via MAX_VALUE.
        slots.sort(Comparator.comparingInt(s -> {
            QualityRank r = ForgedItemData.getQualityRank(inv.getItem(s));
            return r == null ? Integer.MAX_VALUE : r.ordinal();
        }));

        List<ItemStack> out = new ArrayList<>();
        int remaining = toTake;
        for (int slot : slots) {
            if (remaining <= 0) break;
            ItemStack s = inv.getItem(slot);
            int take = Math.min(remaining, s.getCount());
            // The copy is taken before shrinking, so it keeps the taken count. A slot shrunk to
            // zero becomes empty.
            out.add(s.copyWithCount(take));
            s.shrink(take);
            remaining -= take;
        }
        return out;
    }

    /**
     * Hands the delivered commission items to the poster. Same online /
     * offline routing as a refund: deliver now if online, else stash in
     * the pending returns for redelivery on next login.
     */
    private static void deliverCommission(MinecraftServer server, ContractStorage storage,
                                          NationContract contract, List<ItemStack> delivery) {
        // Nothing is delivered, and no message is sent, when no items were taken or the contract
        // has no poster.
        if (delivery.isEmpty() || contract.getPosterId() == null) return;
        ServerPlayer online = server.getPlayerList().getPlayer(contract.getPosterId());
        if (online != null) {
            for (ItemStack s : delivery) giveItemOrDrop(online, s);
            online.sendSystemMessage(Component.literal(
                    "Your commission was fulfilled — the goods have been delivered.")
                    .withStyle(ChatFormatting.GREEN));
        } else {
            storage.addPendingReturns(contract.getPosterId(), delivery);
        }
    }

    // ── Inventory helpers ───────────────────────────────────────────────

    public static int countItems(ServerPlayer player, Item target) {
        int total = 0;
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (s.is(target)) total += s.getCount();
        }
        return total;
    }

    private static void removeItems(ServerPlayer player, Item target, int toRemove) {
        Inventory inv = player.getInventory();
        int remaining = toRemove;
        // The loop stops once enough is removed. A short inventory just loses what it has, so
        // callers check the count first.
        for (int i = 0; i < inv.getContainerSize() && remaining > 0; i++) {
            ItemStack s = inv.getItem(i);
            if (s.is(target)) {
                int take = Math.min(remaining, s.getCount());
                s.shrink(take);
                remaining -= take;
            }
        }
    }

    private static void giveItemOrDrop(ServerPlayer player, ItemStack stack) {
        if (stack.isEmpty()) return;
        // Whatever did not fit in the inventory is dropped at the player's position rather than
        // lost.
        if (!player.addItem(stack)) {
            player.drop(stack, false);
        }
    }
}
