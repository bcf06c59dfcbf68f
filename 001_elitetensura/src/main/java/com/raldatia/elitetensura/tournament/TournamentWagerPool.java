package com.raldatia.elitetensura.tournament;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETTournamentConfig;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Champion wagers for one tournament, pari-mutuel: bets are taken from the bettor's bank during
 * signups, the book closes when the bracket starts, and the losing stakes (less the house cut,
 * which goes to the central bank reserve) are shared among those who backed a member of the
 * champion team, in proportion to their stake. Amounts are kept in cents; bets are placed in whole
 * dollars.
 */
public class TournamentWagerPool {

    private record Wager(UUID bettor, UUID target, String label, long cents) {}

    private final List<Wager> wagers = new ArrayList<>();
    /** Set when the bracket starts; no bets are taken after that. */
    private boolean closed = false;

    public boolean isEmpty() {
        return wagers.isEmpty();
    }

    public long getTotalCents() {
        long total = 0L;
        for (Wager w : wagers) total += w.cents();
        return total;
    }

    /**
     * Takes {@code whole} dollars from {@code player}'s bank as a bet on fighter {@code target}.
     *
     * @return an error message, or {@code null} on success.
     */
    public @Nullable String placeWager(TournamentManager manager, ServerPlayer player, UUID target,
                                       String displayLabel, long whole) {
        ETTournamentConfig.Wagers cfg = ETTournamentConfig.wagers();
        if (!cfg.enabled) {
            return "Tournament wagers are disabled.";
        }
        if (!NationEconomyManager.isBankingAvailable()) {
            return "Wagers need the banking mod (Ultimate Banking System).";
        }
        if (closed || manager.getPhase() != TournamentManager.Phase.SIGNUP) {
            return "Betting is only open while signups are.";
        }
        if (!manager.isSignedUp(target)) {
            return displayLabel + " is not signed up.";
        }
        if (whole < cfg.minBet) {
            return "The minimum bet is $" + cfg.minBet + ".";
        }
        long stakedWhole = 0L;
        for (Wager w : wagers) {
            if (w.bettor().equals(player.getUUID())) stakedWhole += w.cents() / 100L;
        }
        if (stakedWhole + whole > cfg.maxBet) {
            return "You may stake at most $" + cfg.maxBet + " in total ($" + stakedWhole + " already placed).";
        }
        long cents = whole * 100L;
        if (!NationEconomyManager.debitPlayer(player.getUUID(), cents, "Tournament wager on " + displayLabel)) {
            return "Your bank account cannot cover $" + whole + ".";
        }
        wagers.add(new Wager(player.getUUID(), target, displayLabel, cents));
        return null;
    }

    /**
     * Closes the book once the teams exist. Bets on fighters who did not make it into a team are
     * refunded.
     */
    public void closeBetting(MinecraftServer server, TournamentManager manager) {
        closed = true;
        List<Wager> kept = new ArrayList<>();
        for (Wager w : wagers) {
            if (manager.getTeamOf(w.target()) != null) {
                kept.add(w);
            } else {
                refund(server, w, w.label() + " did not make the bracket");
            }
        }
        wagers.clear();
        wagers.addAll(kept);
        if (!wagers.isEmpty()) {
            server.getPlayerList().broadcastSystemMessage(Component.literal("\u00A76[Tournament] \u00A7eBetting is closed \u2014 "
                    + NationEconomyManager.formatMoney(getTotalCents()) + " in the champion pool."), false);
        }
    }

    /** Settles the book for {@code champion}; with nobody backing them every stake is refunded. */
    public void payOut(MinecraftServer server, TournamentManager manager, TournamentTeam champion) {
        long total = getTotalCents();
        long winningStake = 0L;
        for (Wager w : wagers) {
            if (champion.hasMember(w.target())) winningStake += w.cents();
        }
        if (winningStake == 0L) {
            refundAll(server, "nobody backed " + champion.getName());
            return;
        }
        double cutPercent = Math.max(0.0D, Math.min(100.0D, ETTournamentConfig.wagers().houseCutPercent));
        long losing = total - winningStake;
        long house = (long) Math.floor(losing * cutPercent / 100.0D);
        long prize = losing - house;
        long paid = 0L;
        for (Wager w : wagers) {
            ServerPlayer bettor = server.getPlayerList().getPlayer(w.bettor());
            if (!champion.hasMember(w.target())) {
                if (bettor != null) {
                    bettor.sendSystemMessage(Component.literal("\u00A76[Tournament] \u00A77Your "
                            + NationEconomyManager.formatMoney(w.cents()) + " wager on " + w.label() + " lost."));
                }
                continue;
            }
            long share = BigInteger.valueOf(prize).multiply(BigInteger.valueOf(w.cents()))
                    .divide(BigInteger.valueOf(winningStake)).longValue();
            paid += share;
            long amount = w.cents() + share;
            if (!NationEconomyManager.refundPlayer(w.bettor(), amount, "Tournament wager winnings")) {
                EliteTensuraAddon.LOGGER.warn("[Tournament] Could not pay {} cents of wager winnings to {}.",
                        amount, w.bettor());
                continue;
            }
            if (bettor != null) {
                bettor.sendSystemMessage(Component.literal("\u00A76[Tournament] \u00A7aYour wager on " + w.label()
                        + " pays " + NationEconomyManager.formatMoney(amount) + "!"));
            }
        }
        // Rounding leftovers of the shares go to the house as well.
        NationEconomyManager.addToCentralBankReserve(server, house + (prize - paid));
        EliteTensuraAddon.LOGGER.info("[Tournament] Wager pool of {} cents settled for {} ({} to the house).",
                total, champion.getName(), house + (prize - paid));
        wagers.clear();
        closed = false;
    }

    /** Gives every stake back and empties the pool. */
    public void refundAll(MinecraftServer server, String reason) {
        if (!wagers.isEmpty()) {
            EliteTensuraAddon.LOGGER.info("[Tournament] Refunding {} wagers: {}.", wagers.size(), reason);
        }
        for (Wager w : wagers) refund(server, w, reason);
        wagers.clear();
        closed = false;
    }

    private void refund(MinecraftServer server, Wager w, String reason) {
        if (!NationEconomyManager.refundPlayer(w.bettor(), w.cents(), "Tournament wager refund")) {
            EliteTensuraAddon.LOGGER.warn("[Tournament] Could not refund {} cents to {}.", w.cents(), w.bettor());
            return;
        }
        ServerPlayer bettor = server.getPlayerList().getPlayer(w.bettor());
        if (bettor != null) {
            bettor.sendSystemMessage(Component.literal("\u00A76[Tournament] \u00A7eYour "
                    + NationEconomyManager.formatMoney(w.cents()) + " wager on " + w.label()
                    + " was refunded: " + reason + "."));
        }
    }

    // --- persistence (inside the manager's saved data) ---

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("closed", closed);
        ListTag list = new ListTag();
        for (Wager w : wagers) {
            CompoundTag t = new CompoundTag();
            t.putUUID("bettor", w.bettor());
            t.putUUID("target", w.target());
            t.putString("label", w.label());
            t.putLong("cents", w.cents());
            list.add(t);
        }
        tag.put("wagers", list);
        return tag;
    }

    public void load(CompoundTag tag) {
        wagers.clear();
        closed = tag.getBoolean("closed");
        for (Tag raw : tag.getList("wagers", Tag.TAG_COMPOUND)) {
            if (raw instanceof CompoundTag t && t.hasUUID("bettor") && t.hasUUID("target")) {
                wagers.add(new Wager(t.getUUID("bettor"), t.getUUID("target"), t.getString("label"), t.getLong("cents")));
            }
        }
    }
}
