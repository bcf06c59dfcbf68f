// Stand-in for Ultimate Banking System's API: primary accounts per player UUID with real balances (kept by BankManager).
package net.austizz.ultimatebankingsystem.api;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.UUID;

import net.austizz.ultimatebankingsystem.bank.handler.BankManager;

public class UltimateBankingApi {
    /** True when the player has a primary account; an online player without one gets one opened (as on first join). */
    public boolean playerHasAvailablePrimaryAccount(UUID playerId) {
        return BankManager.hasAccount(playerId) || BankManager.openAccountIfOnline(playerId);
    }

    public BigDecimal getPrimaryBalance(UUID playerId) {
        return BankManager.getBalance(playerId);
    }

    public ApiTransactionResult depositToPrimary(UUID playerId, BigDecimal amount, String reason) {
        if (amount == null || amount.signum() <= 0) return ApiTransactionResult.fail("Amount must be positive");
        if (!playerHasAvailablePrimaryAccount(playerId)) return ApiTransactionResult.fail("No primary account");
        return ApiTransactionResult.ok(BankManager.adjust(playerId, amount, reason));
    }

    public ApiTransactionResult withdrawFromPrimary(UUID playerId, BigDecimal amount, String reason) {
        if (amount == null || amount.signum() <= 0) return ApiTransactionResult.fail("Amount must be positive");
        if (!playerHasAvailablePrimaryAccount(playerId)) return ApiTransactionResult.fail("No primary account");
        if (BankManager.getBalance(playerId).compareTo(amount) < 0) return ApiTransactionResult.fail("Insufficient funds");
        return ApiTransactionResult.ok(BankManager.adjust(playerId, amount.negate(), reason));
    }

    public String formatMoney(BigDecimal amount) {
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return "$" + format.format(amount);
    }

    public String formatMoneyRounded(BigDecimal amount) {
        return formatMoney(amount.setScale(2, RoundingMode.HALF_UP));
    }
}
