package com.raldatia.elitetensura.nation.economy;

import com.raldatia.elitetensura.banking.BankingCompat;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.bonus.NationBonus;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.data.NationRole;
import com.raldatia.elitetensura.nation.doctrine.Doctrines;
import com.raldatia.elitetensura.nation.economy.perk.NationPerk;
import com.raldatia.elitetensura.nation.economy.perk.registry.NationPerkRegistry;
import com.raldatia.elitetensura.nation.storage.NationStorage;
import com.raldatia.elitetensura.nation.war.WarStorage;
import com.raldatia.elitetensura.season.mutator.MutatorManager;
import com.raldatia.elitetensura.season.mutator.SeasonMutator;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.voice.nation.NationVoiceAnnouncer;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Nation treasury operations backed by UBS primary accounts: deposits,
 * withdrawals, taxes, territory income, interest, upkeep and perks.
 */
public final class NationEconomyManager {

    /**
     * Static utility holder; never instantiated.
     */
    private NationEconomyManager() {}

    /** True when UBS is present and the economy toggle is on. */
    public static boolean isEconomyEnabled() {
        return BankingCompat.loaded && ETNationConfig.economy().enabled;
    }

    /** True when UBS is present, regardless of the economy toggle. */
    public static boolean isBankingAvailable() {
        return BankingCompat.loaded;
    }

    /** True when the player is allowed to spend from the treasury: always for the
     *  Sovereign, and for Officers when {@code spendMinRole} allows it. */
    public static boolean canSpendTreasury(Team team, ServerPlayer player) {
        // Any role other than Sovereign or Officer is refused, whatever spendMinRole says.
        NationRole role = NationAccess.getNationRole(team, player.getUUID());
        if (role == NationRole.SOVEREIGN) return true;
        // A spendMinRole of 0 (or below) leaves spending to the Sovereign alone; 1 or more also
        // admits Officers.
        return ETNationConfig.economy().spendMinRole >= 1 && role == NationRole.OFFICER;
    }

    // === Deposits / withdrawals (player <-> treasury) =======================

    public enum EcoResult {
        SUCCESS, INACTIVE, NO_NATION, NO_PERMISSION, INSUFFICIENT_TREASURY, BANK_FAILED, BAD_AMOUNT, AT_WAR;
    }

    /** Player deposits cents from their UBS primary balance into the nation treasury. */
    public static EcoResult depositToTreasury(ServerPlayer player, long amountCents) {
        // Deposits have no role gate: any nation member may pay in.
        if (!isEconomyEnabled()) return EcoResult.INACTIVE;
        if (amountCents <= 0L) return EcoResult.BAD_AMOUNT;
        Team team = NationManager.findPlayerNation(player).orElse(null);
        if (team == null) return EcoResult.NO_NATION;
        // The player's bank is debited first, so the treasury is credited only after UBS has taken
        // the money; a refused withdrawal leaves the treasury untouched.
        if (!UbsEconomyBridge.withdrawFromPrimary(player.getUUID(), amountCents, "Nation treasury deposit")) return EcoResult.BANK_FAILED;

        NationData data = NationManager.getNationData(team);
        data.getTreasury().record("deposit", amountCents, player.getGameProfile().getName());
        NationAccess.setNationTag(team, data.toNbt());
        // A deposit can lift a nation out of debt, so the debt flag is re-evaluated after saving.
        updateDebtStatus(team, data);
        return EcoResult.SUCCESS;
    }

    /**
     * Nation member withdraws cents from the treasury into their UBS primary
     * account. Role-gated (Sovereign always; Officer when the economy config
     * opts them in), blocked during war when configured, and only ever moves
     * what the treasury actually holds.
     */
    public static EcoResult withdrawFromTreasury(ServerPlayer player, long amountCents) {
        if (!isEconomyEnabled()) return EcoResult.INACTIVE;
        if (amountCents <= 0L) return EcoResult.BAD_AMOUNT;
        Team team = NationManager.findPlayerNation(player).orElse(null);
        if (team == null) return EcoResult.NO_NATION;
        if (!canSpendTreasury(team, player)) return EcoResult.NO_PERMISSION;
        if (ETNationConfig.economy().blockWithdrawDuringWar && WarStorage.get(player.server).isInActiveWar(team.getId())) return EcoResult.AT_WAR;

        NationData data = NationManager.getNationData(team);
        // Checked before UBS is asked to pay out, so a refusal here never moves player money.
        if (!data.getTreasury().canAfford(amountCents)) return EcoResult.INSUFFICIENT_TREASURY;
        // The treasury is only debited once UBS has accepted the deposit.
        if (!UbsEconomyBridge.depositToPrimary(player.getUUID(), amountCents, "Nation treasury withdrawal")) return EcoResult.BANK_FAILED;
        data.getTreasury().record("withdraw", -amountCents, player.getGameProfile().getName());
        NationAccess.setNationTag(team, data.toNbt());
        updateDebtStatus(team, data);
        return EcoResult.SUCCESS;
    }

    // === Player commerce (UBS-mediated) =====================================

    /**
     * Charge the nation treasury. Returns false if the treasury can't cover it.
     */
    public static boolean chargeTreasury(Team team, long amountCents, String reason, String initiatedByName) {
        // A zero charge is allowed and succeeds without a ledger entry; negative amounts are
        // refused so this can never credit the treasury.
        if (!isEconomyEnabled() || team == null || amountCents < 0L) return false;
        NationData data = NationManager.getNationData(team);
        if (!data.getTreasury().canAfford(amountCents)) return false;
        // Nothing is written for a zero charge, keeping the ledger free of empty entries.
        if (amountCents > 0L) {
            data.getTreasury().record(reason, -amountCents, initiatedByName);
            NationAccess.setNationTag(team, data.toNbt());
        }
        return true;
    }

    /** Credit a player's UBS primary account (commerce payouts). Returns false
     *  when the economy is off or UBS refuses the deposit. */
    public static boolean creditPlayer(UUID player, long amountCents, String reason) {
        if (!isEconomyEnabled() || amountCents <= 0L) return false;
        return UbsEconomyBridge.depositToPrimary(player, amountCents, reason);
    }

    /**
     * Debit a player's UBS primary account for an administrative/penalty charge.
     * Returns false when no usable account can fund the full amount.
     */
    public static boolean debitPlayer(UUID player, long amountCents, String reason) {
        // Needs only UBS presence, not the economy toggle, so penalties and refunds still work
        // with the nation economy off.
        if (!isBankingAvailable() || amountCents <= 0L) return false;
        return UbsEconomyBridge.withdrawFromPrimary(player, amountCents, reason);
    }

    /** Refund a player's UBS primary account for a failed action. */
    public static boolean refundPlayer(UUID player, long amountCents, String reason) {
        if (!isBankingAvailable() || amountCents <= 0L) return false;
        return UbsEconomyBridge.depositToPrimary(player, amountCents, reason);
    }

    /** Adds the given amount to the Central Bank reserve. */
    public static void addToCentralBankReserve(MinecraftServer server, long amountCents) {
        if (!isBankingAvailable() || amountCents <= 0L) return;
        UbsEconomyBridge.addToCentralReserve(server, amountCents);
    }

    /**
     * Deposit to the nation treasury without touching a player's wallet.
     */
    public static void depositToNationTreasury(Team team, long amountCents, String reason, String initiatedByName) {
        if (!isEconomyEnabled() || team == null || amountCents <= 0L) return;
        NationData data = NationManager.getNationData(team);
        data.getTreasury().record(reason, amountCents, initiatedByName);
        NationAccess.setNationTag(team, data.toNbt());
        updateDebtStatus(team, data);
    }

    // === Territory income ==================================================

    /**
     * Accrue territory income into one nation's treasury. Income grows with
     * claimed land and (lightly) level.
     */
    public static void accrueTerritoryIncome(MinecraftServer server, Team team) {
        if (!isEconomyEnabled() || team == null) return;
        NationData data = NationManager.getNationData(team);
        if (!data.isActive()) return; // a disbanded nation earns nothing
        long income = computeTerritoryIncome(team, data);
        if (income <= 0L) return;
        data.getTreasury().record("territory_income", income, "");
        NationAccess.setNationTag(team, data.toNbt());
        updateDebtStatus(team, data);
    }

    private static long computeTerritoryIncome(Team team, NationData data) {
        ETNationConfig.Economy eco = ETNationConfig.economy();
        int chunks = NationAccess.getClaimedChunkCount(team);
        // Zero or negative claims or rate mean no income, not a negative one.
        if (chunks <= 0 || eco.incomePerChunkCents <= 0) return 0L;
        // Level is floored at 1, so a level-0 nation earns like level 1. Example: multiplier 0.1
        // at level 3 gives factor 1.3.
        double levelFactor = 1.0 + eco.incomeLevelMultiplier * Math.max(1, data.getLevel());
        // Example: 10 chunks at 50 cents with factor 1.3 and doctrine multiplier 1.0 gives 650
        // cents per accrual.
        return Math.round(chunks * (double) eco.incomePerChunkCents * levelFactor * Doctrines.incomeMultiplier(data));
    }

    /**
     * The territory income a nation would accrue over 72000 ticks at its
     * current level and claims, given one accrual per configured recompute
     * interval. Shares {@link #computeTerritoryIncome} with accrual. Zero while
     * the economy is off or the nation isn't active.
     */
    public static long estimateTerritoryIncomePerTick(Team team, NationData data) {
        if (!isEconomyEnabled() || team == null || data == null || !data.isActive()) return 0L;
        long dayTotal = computeTerritoryIncome(team, data);
        if (dayTotal <= 0L) return 0L;
        // Interval is floored at 20 ticks. Example: 650 cents per accrual every 1200 ticks gives
        // 650 × 72000 / 1200 = 39000.
        return Math.round(dayTotal * 72000.0 / Math.max(20, ETNationConfig.settings().recomputeIntervalTicks));
    }

    // === Treasury interest =================================================

    /**
     * Credits every founded nation with one day's treasury interest, when the
     * nation system game rule and treasury interest are both on.
     */
    public static void applyInterestToAll(MinecraftServer server) {
        if (server == null || !isEconomyEnabled()) return;
        // The game rule is checked only here; a direct applyInterest call does not consult it.
        if (!ETGameRules.isNationSystem(server.overworld())) return;
        if (!ETNationConfig.economy().treasuryInterestEnabled) return;
        for (Team team : NationAccess.getAllTeams()) {
            if (!NationManager.isNationFounded(team)) continue;
            applyInterest(server, team);
        }
    }

    /**
     * Credits a single nation's treasury with one day's interest. No-op when
     * interest is disabled, the nation is defunct, idle, empty, has a zero
     * rate, or rounds to zero on its current balance.
     */
    public static void applyInterest(MinecraftServer server, Team team) {
        if (!isEconomyEnabled() || team == null) return;
        ETNationConfig.Economy eco = ETNationConfig.economy();
        if (!eco.treasuryInterestEnabled) return;
        double apyPercent = Math.max(0.0, eco.treasuryInterestApyPercent);
        if (apyPercent <= 0.0) return;

        NationData data = NationManager.getNationData(team);
        if (!data.isActive()) return;
        // A nation whose paid epoch lags the upkeep clock by more than one period earns no
        // interest.
        if (!isRecentlyActive(data, countUpkeepPeriods(server))) return; // no idle gain
        long balance = data.getTreasury().getBalance();
        if (balance <= 0L) return; // an empty treasury has nothing to earn on

        // Example: 5% APY gives a daily rate of about 0.000137, so 100000 cents earns 14 cents;
        // balances below about 3650 cents round to zero.
        double dailyRate = apyPercent / 100.0 / 365.0;
        // The perk multiplier is floored at 1.0, so a misconfigured value can never reduce
        // interest.
        if (data.hasPerk("golden_ledger")) dailyRate *= Math.max(1.0, ETNationConfig.perks().interestMultiplier);
        long interest = Math.round(balance * (dailyRate * Doctrines.interestMultiplier(data)));
        if (interest <= 0L) return;

        data.getTreasury().record("interest", interest, "");
        NationAccess.setNationTag(team, data.toNbt());
        updateDebtStatus(team, data);
    }

    // === Upkeep (per-level + per-chunk, idle-aware, level-capped) ===========

    /** Anchors the upkeep clock if it is unset or in the future, and returns the current epoch. */
    public static int syncUpkeepPeriods(MinecraftServer server) {
        NationStorage storage = NationStorage.get(server);
        long nowMs = System.currentTimeMillis();
        long anchor = storage.getUpkeepAnchorEpoch();
        // Re-anchoring resets the epoch count to 0 for every nation.
        if (anchor <= 0L || anchor > nowMs) { // fresh world, or the wall clock moved backwards
            anchor = nowMs;
            storage.setUpkeepAnchorEpoch(anchor);
        }
        // Whole periods only; the cast to int truncates. Example: 50 hours elapsed with a 24-hour
        // period gives epoch 2.
        return (int) ((nowMs - anchor) / getUpkeepPeriodMillis());
    }

    /** The epoch the global upkeep clock is on — whole elapsed upkeep periods. */
    public static int countUpkeepPeriods(MinecraftServer server) {
        long anchor = NationStorage.get(server).getUpkeepAnchorEpoch();
        // Unlike syncUpkeepPeriods this never writes the anchor, so it is safe for read-only
        // callers such as displays.
        if (anchor <= 0L) return 0;
        return (int) ((System.currentTimeMillis() - anchor) / getUpkeepPeriodMillis());
    }

    /**
     * Wall-clock millis at which the next upkeep billing boundary lands, or 0 when
     * the clock is unanchored.
     */
    public static long getNextUpkeepTime(MinecraftServer server) {
        long anchor = NationStorage.get(server).getUpkeepAnchorEpoch();
        if (anchor <= 0L) return 0L;
        // Example: anchor A, period 24h, currently in epoch 2 → A + 3 × 24h.
        return anchor + ((long) countUpkeepPeriods(server) + 1L) * getUpkeepPeriodMillis();
    }

    /**
     * Length of one upkeep period in millis, from {@code upkeepPeriodHours}
     * (at least one hour).
     */
    private static long getUpkeepPeriodMillis() {
        // Hours of 0 or less are treated as 1. Example: 24 hours gives 86,400,000 ms.
        return Math.max(1L, ETNationConfig.economy().upkeepPeriodHours) * 3_600_000L;
    }

    /**
     * The upkeep a nation would pay for one period right now: 100% of the raw
     * weight for a recently active nation, the configured inactive percentage
     * otherwise. Zero while the economy or upkeep is off, or for an inactive
     * nation.
     */
    public static long computeUpkeepDue(MinecraftServer server, Team team, NationData data) {
        if (!isEconomyEnabled() || team == null || data == null || !data.isActive()) return 0L;
        ETNationConfig.Economy eco = ETNationConfig.economy();
        if (!eco.upkeepEnabled) return 0L;
        boolean recentlyActive = isRecentlyActive(data, countUpkeepPeriods(server));
        int scalePercent = recentlyActive ? 100
                : Math.max(0, Math.min(100, eco.inactiveUpkeepPercent));
        // Integer division truncates. Example: base 333 at 50% gives 166.
        return computeBaseUpkeep(server, team, data, eco) * scalePercent / 100L;
    }

    /** The raw upkeep weight for a nation this period: per-chunk plus capped
     *  per-level, scaled by the season mutator and doctrine multipliers. */
    private static long computeBaseUpkeep(MinecraftServer server, Team team, NationData data, ETNationConfig.Economy eco) {
        int chunks = NationAccess.getClaimedChunkCount(team);
        // Widened to long before multiplying so large claim counts cannot overflow int.
        long chunkCost = (long) eco.upkeepPerChunkCents * chunks;
        long levelCost = (long) eco.upkeepPerLevelCents * Math.max(0, data.getLevel());
        // Dampen the level term relative to the chunk term.
        if (eco.upkeepLevelCapRatio > 0.0) {
            // A ratio of 0 or below disables the cap. With no claimed chunks and the cap on, the
            // level term becomes 0. Example: chunk cost 200, level cost 500, ratio 0.5 → level
            // cost 100, total 300 before multipliers.
            levelCost = Math.min(levelCost, (long) (chunkCost * eco.upkeepLevelCapRatio));
        }
        return Math.round((chunkCost + levelCost) * MutatorManager.getUpkeepMultiplier(server) * Doctrines.upkeepMultiplier(data));
    }

    /** Whether the nation's paid epoch is no more than one period behind {@code periods}. */
    private static boolean isRecentlyActive(NationData data, int periods) {
        // Example: at epoch 10, a paid epoch of 9 or 10 counts as recently active, 8 does not.
        return data.getPaidEpoch() >= periods - 1;
    }

    /**
     * Settles a nation's upkeep up to {@code currentPeriod}. A recently active
     * nation owes the full weight, an idle one the reduced
     * {@code inactiveUpkeepPercent}. Elapsed periods are capped at
     * {@code upkeepCatchUpDays}; the charge may push the treasury negative, down
     * to the configured debt floor.
     */
    public static void processUpkeep(MinecraftServer server, Team team, int currentPeriod) {
        if (!isEconomyEnabled() || team == null) return;
        NationData data = NationManager.getNationData(team);
        if (!data.isActive()) return; // a disbanded nation owes nothing and pays nothing

        // Judged on the paid epoch as it stood before this pass.
        boolean recentlyActive = isRecentlyActive(data, currentPeriod);
        boolean changed = false;
        // The paid epoch only advances while a member is online; that is what marks a nation as
        // active.
        boolean anyOnline = !team.getOnlineMembers().isEmpty();
        if (anyOnline && data.getPaidEpoch() != currentPeriod) {
            data.setPaidEpoch(currentPeriod);
            changed = true;
        }

        ETNationConfig.Economy eco = ETNationConfig.economy();
        if (!eco.upkeepEnabled) { // upkeep off: keep the clock honest, charge nothing
            if (changed) NationAccess.setNationTag(team, data.toNbt());
            return;
        }

        if (data.getBillingEpoch() < 0) {
            // No billing boundary yet: set it without charging.
            data.setBillingEpoch(currentPeriod);
            // Saved immediately because this branch returns before the shared save at the end.
            NationAccess.setNationTag(team, data.toNbt());
            updateDebtStatus(team, data);
            return;
        }
        if (currentPeriod < data.getBillingEpoch()) {
            // The clock moved backwards: clamp the marks.
            data.setBillingEpoch(currentPeriod);
            if (data.getPaidEpoch() > currentPeriod) data.setPaidEpoch(currentPeriod);
            changed = true;
        }
        if (currentPeriod > data.getBillingEpoch()) {
            // Catch-up days below 1 are treated as 1. Example: billing epoch 5, current 12,
            // catch-up 3 → 3 periods billed.
            int elapsed = Math.min(currentPeriod - data.getBillingEpoch(), Math.max(1, eco.upkeepCatchUpDays));
            long dailyBase = computeBaseUpkeep(server, team, data, eco);
            int pct = recentlyActive ? 100 : Math.max(0, Math.min(100, eco.inactiveUpkeepPercent));
            // Example: base 300 × 3 periods × 50% = 450.
            long due = dailyBase * elapsed * pct / 100L;
            // The billing mark advances even when nothing is charged below, so periods skipped at
            // the debt floor are never billed later.
            data.setBillingEpoch(currentPeriod);
            changed = true;
            // Debt floor: no upkeep is charged once the balance has reached it.
            long floor = eco.upkeepMaxDebtPeriods <= 0
                    ? Long.MIN_VALUE
                    : -dailyBase * (long) eco.upkeepMaxDebtPeriods;
            long before = data.getTreasury().getBalance();
            // Only the pre-charge balance is compared with the floor; the full amount due is then
            // recorded.
            if (due > 0L && data.getTreasury().getBalance() > floor) {
                data.getTreasury().record("upkeep", -due, "");
                // A solvent nation that stays out of debt after paying counts an upkeep clear.
                if (before >= 0L && !data.getTreasury().isInDebt()
                        && ETSeasonConfig.seasonTitles().enabled
                        && MutatorManager.isActiveTwist(server, SeasonMutator.HEAVY_CROWN)
                        && ChronicleStorage.get(server).incrementUpkeepClears(team.getId()) >= ETSeasonConfig.seasonTitles().upkeepClears) {
                    for (ServerPlayer member : team.getOnlineMembers()) {
                        TitleManager.grantTitle(member, "iron_steward");
                    }
                }
            }
        }

        // updateDebtStatus below saves again only if the debt flag flips.
        if (changed) NationAccess.setNationTag(team, data.toNbt());
        updateDebtStatus(team, data);
    }

    /**
     * Flags or clears the nation's in-debt state to match its treasury balance,
     * notifying online members when it flips.
     */
    public static void updateDebtStatus(Team team, NationData data) {
        if (!isEconomyEnabled() || team == null || data == null || !data.isActive()) return;
        boolean inDebt = data.getTreasury().isInDebt();
        // Members hear about the change only on a flip, so repeated calls after every treasury
        // change stay quiet.
        if (inDebt == data.isInDebt()) return; // no change for members to hear about

        data.setInDebt(inDebt);
        // Saved before notifying, so bonus code that re-reads nation data sees the new flag.
        NationAccess.setNationTag(team, data.toNbt());

        String teamName = team.getName().getString();
        for (ServerPlayer member : team.getOnlineMembers()) {
            if (inDebt) {
                NationManager.removeNationBonuses(member, team, data);
                NationVoiceAnnouncer.announceUpkeepUnpaid(member, teamName);
            } else {
                NationManager.applyNationBonuses(member); // debts settled: restore the bonuses
                NationVoiceAnnouncer.announceDebtsSettled(member, teamName);
            }
        }
    }

    /**
     * Moves the upkeep anchor back one period so the next upkeep pass sees an
     * elapsed boundary. An unanchored clock is anchored one period before now.
     */
    public static void forceUpkeepCycle(MinecraftServer server) {
        NationStorage storage = NationStorage.get(server);
        long anchor = storage.getUpkeepAnchorEpoch();
        long period = getUpkeepPeriodMillis();
        // Every nation sees one more elapsed period on its next upkeep pass; billing still follows
        // the catch-up cap.
        storage.setUpkeepAnchorEpoch((anchor <= 0L ? System.currentTimeMillis() : anchor) - period);
    }

    // === Tax on player-to-player transfers ==================================

    /**
     * Takes tax on a player's transfer: the nation tax (into the sender's
     * nation treasury) plus the Central Bank tax (into the bank reserve). Only
     * senders in a nation without the {@code tax_holiday} perk are taxed.
     */
    public static void collectTax(ServerPlayer sender, long transferCents) {
        if (!isEconomyEnabled() || transferCents <= 0L) return;
        ETNationConfig.Economy eco = ETNationConfig.economy();
        Team team = NationManager.findPlayerNation(sender).orElse(null);
        if (team == null) return;
        if (NationManager.getNationData(team).hasPerk("tax_holiday")) return;
        long nationTax = eco.taxPercent <= 0.0
                ? 0L : (long) Math.floor(transferCents * eco.taxPercent / 100.0);
        long bankTax = eco.centralBankTaxPercent <= 0.0
                ? 0L : (long) Math.floor(transferCents * eco.centralBankTaxPercent / 100.0);
        long total = nationTax + bankTax;
        if (total < 1L) return;

        // Both taxes are taken in one withdrawal; if it fails neither the treasury nor the reserve
        // receives anything.
        if (!UbsEconomyBridge.withdrawFromPrimary(sender.getUUID(), total, "Nation tax")) return;

        if (nationTax > 0L) {
            NationData data = NationManager.getNationData(team);
            data.getTreasury().record("tax", nationTax, sender.getGameProfile().getName());
            NationAccess.setNationTag(team, data.toNbt());
            updateDebtStatus(team, data);
        }
        if (bankTax > 0L) UbsEconomyBridge.addToCentralReserve(sender.server, bankTax);
    }

    // === Disbanding: refund the treasury to the founder =====================

    /**
     * Pays a positive treasury balance to the founder's UBS primary account,
     * when {@code disbandRefundToFounder} is on and a founder is known.
     */
    public static void refundOnDisband(Team team, NationData data) {
        if (!isEconomyEnabled() || data == null) return;
        long balance = data.getTreasury().getBalance();
        // Only a positive balance is refunded; a nation in debt passes nothing on to its founder.
        if (balance <= 0L || !ETNationConfig.economy().disbandRefundToFounder || data.getFounderId() == null) return;
        UbsEconomyBridge.depositToPrimary(data.getFounderId(), balance, "Nation disband refund");
    }

    // === Perks (bought from the treasury) ===================================

    public enum PerkResult {
        SUCCESS, INACTIVE, NO_NATION, NO_PERMISSION, UNKNOWN_PERK, ALREADY_ACTIVE, INSUFFICIENT_TREASURY;
    }

    /**
     * Purchases a perk out of the treasury (same spend gate as withdrawal). A
     * perk with zero duration is permanent; otherwise it expires after its
     * duration. Its bonuses are applied to governing members online at the time.
     */
    public static PerkResult purchasePerk(ServerPlayer player, String perkId) {
        if (!isEconomyEnabled()) return PerkResult.INACTIVE;
        Team team = NationManager.findPlayerNation(player).orElse(null);
        if (team == null) return PerkResult.NO_NATION;
        if (!canSpendTreasury(team, player)) return PerkResult.NO_PERMISSION;

        NationPerk perk = NationPerkRegistry.get(perkId);
        if (perk == null) return PerkResult.UNKNOWN_PERK;
        // Re-buying an active perk is refused rather than extending it.
        if (NationManager.getNationData(team).hasPerk(perkId)) return PerkResult.ALREADY_ACTIVE;
        if (!chargeTreasury(team, perk.getCost(), "perk", player.getGameProfile().getName())) return PerkResult.INSUFFICIENT_TREASURY;

        // Re-read after the charge instead of reusing an earlier copy, so the perk save does not
        // work from data read before the debit.
        NationData data = NationManager.getNationData(team);
        // An expiry of 0 marks the perk permanent, matching the skip in expirePerks. Example: 3600
        // seconds expires one hour from now.
        data.setPerkExpiry(perkId, perk.getDurationSeconds() == 0L ? 0L : System.currentTimeMillis() + perk.getDurationSeconds() * 1000L);
        NationAccess.setNationTag(team, data.toNbt());

        // Sets the nation level to 4 right away.
        if ("deep_claims".equals(perkId)) {
            NationManager.setNationLevel(player.server, team, 4);
        }

        if (ETNationConfig.settings().bonusesEnabled && !perk.getBonuses().isEmpty()) {
            // Token format must stay identical to the one in expirePerks, or expired bonuses
            // cannot be removed.
            String token = team.getId() + "/perk/" + perkId;
            for (ServerPlayer member : team.getOnlineMembers()) {
                if (NationManager.isGoverningRole(NationAccess.getNationRole(team, member.getUUID()))) {
                    for (NationBonus bonus : perk.getBonuses()) bonus.apply(member, token);
                }
            }
        }
        return PerkResult.SUCCESS;
    }

    /** Removes perks whose time has lapsed, stripping their bonuses from
     *  governing members online. */
    public static void expirePerks(MinecraftServer server, Team team) {
        if (!isEconomyEnabled() || team == null) return;
        NationData data = NationManager.getNationData(team);
        if (!data.isActive()) return;
        long now = System.currentTimeMillis();
        boolean changed = false;
        // Iterates a copy because removePerk changes the nation's perk map during the loop.
        Map<String, Long> expiries = new LinkedHashMap<>(data.getPerkExpiries());
        for (Map.Entry<String, Long> entry : expiries.entrySet()) {
            long expiry = entry.getValue();
            // A perk expiring exactly now is still in force until the next pass.
            if (expiry == 0L || expiry >= now) continue; // permanent, or still in force
            String perkId = entry.getKey();
            NationPerk perk = NationPerkRegistry.get(perkId);
            // A perk no longer in the registry is still removed, but its bonuses are not stripped.
            if (perk != null && ETNationConfig.settings().bonusesEnabled && !perk.getBonuses().isEmpty()) {
                String token = team.getId() + "/perk/" + perkId; // must match the granted token to strip the right buffs
                for (ServerPlayer member : team.getOnlineMembers()) {
                    if (NationManager.isGoverningRole(NationAccess.getNationRole(team, member.getUUID()))) {
                        for (NationBonus bonus : perk.getBonuses()) bonus.remove(member, token);
                    }
                }
            }
            data.removePerk(perkId);
            changed = true;
        }
        if (changed) NationAccess.setNationTag(team, data.toNbt());
    }

    // === Money formatting ===================================================

    /** Formats cents for display; whole units when UBS is absent. */
    public static String formatMoney(long cents) {
        return BankingCompat.loaded
                ? UbsEconomyBridge.formatMoney(cents)
                : Long.toString(cents / 100L);
    }

    /** Rounds a fractional amount to whole cents. */
    public static long toCents(double value) {
        // Example: 2.25 → 225.
        return Math.round(value * 100.0);
    }

    // Short names used by the commands and integrations.
    public static boolean isEnabled() { return isEconomyEnabled(); }
    public static boolean isActive() { return isEconomyEnabled(); }
    /** Personal purchases only need UBS, not the nation economy toggle. */
    public static boolean isPersonalActive() { return isBankingAvailable(); }
    public static String format(long cents) { return formatMoney(cents); }
    public static long toAmount(double value) { return toCents(value); }
    public static EcoResult deposit(ServerPlayer player, long cents) { return depositToTreasury(player, cents); }
    public static EcoResult withdraw(ServerPlayer player, long cents) { return withdrawFromTreasury(player, cents); }
    public static void deposit(Team team, long cents, String reason, String by) { depositToNationTreasury(team, cents, reason, by); }
    public static PerkResult buyPerk(ServerPlayer player, String perkId) { return purchasePerk(player, perkId); }
    public static long nextUpkeepAt(MinecraftServer server) { return getNextUpkeepTime(server); }
    public static long upkeepDue(MinecraftServer server, Team team, NationData data) { return computeUpkeepDue(server, team, data); }
    public static void advanceUpkeepDay(MinecraftServer server) { forceUpkeepCycle(server); }
    public static void syncTreasury(Team team, NationData data) { updateDebtStatus(team, data); }
}
