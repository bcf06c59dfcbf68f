/*
 * Adapts cent amounts to the Ultimate Banking System API. Each amount becomes a two-decimal
 * BigDecimal (1250 cents becomes 12.50) before a primary-account withdrawal or deposit, a central
 * reserve top-up or a formatting call. Withdrawals and deposits first require an available primary
 * account, and succeed only when the API returns a result marked successful.
 */
package com.raldatia.elitetensura.nation.economy;

import java.math.BigDecimal;
import java.util.UUID;

import net.austizz.ultimatebankingsystem.api.ApiTransactionResult;
import net.austizz.ultimatebankingsystem.api.UltimateBankingApi;
import net.austizz.ultimatebankingsystem.api.UltimateBankingApiProvider;
import net.austizz.ultimatebankingsystem.bank.centralbank.CentralBank;
import net.austizz.ultimatebankingsystem.bank.handler.BankManager;
import net.minecraft.server.MinecraftServer;

final class UbsEconomyBridge {
    private UbsEconomyBridge() {
    }

    static boolean withdrawFromPrimary(UUID playerUuid, long amountCents, String reason) {
        // A zero or negative amount moves nothing and reports success.
        if (amountCents <= 0L) {
            return true;
        }
        UltimateBankingApi api = UltimateBankingApiProvider.get();
        if (!api.playerHasAvailablePrimaryAccount(playerUuid)) {
            return false;
        }
        ApiTransactionResult result = api.withdrawFromPrimary(playerUuid, BigDecimal.valueOf(amountCents, 2), reason);
        // A null result counts as a failed transaction.
        return result != null && result.success();
    }

    static boolean depositToPrimary(UUID playerUuid, long amountCents, String reason) {
        if (amountCents <= 0L) {
            return true;
        }
        UltimateBankingApi api = UltimateBankingApiProvider.get();
        if (!api.playerHasAvailablePrimaryAccount(playerUuid)) {
            return false;
        }
        ApiTransactionResult result = api.depositToPrimary(playerUuid, BigDecimal.valueOf(amountCents, 2), reason);
        return result != null && result.success();
    }

    static void addToCentralReserve(MinecraftServer server, long amountCents) {
        if (server == null || amountCents <= 0L) {
            return;
        }
        CentralBank centralBank = BankManager.getCentralBank(server);
        // With no central bank, the tax share is dropped without error.
        if (centralBank == null) {
            return;
        }
        // The reserve is read, increased and written back, then the bank data is flagged as
        // changed.
        centralBank.setReserve(centralBank.getBankReserve().add(BigDecimal.valueOf(amountCents, 2)));
        BankManager.markDirty();
    }

    static String formatMoney(long amountCents) {
        return UltimateBankingApiProvider.get().formatMoneyRounded(BigDecimal.valueOf(amountCents, 2));
    }
}
