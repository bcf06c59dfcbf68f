// Stand-in for Ultimate Banking System's ApiTransactionResult: outcome of a deposit, withdrawal or transfer.
package net.austizz.ultimatebankingsystem.api;

import java.math.BigDecimal;

public record ApiTransactionResult(boolean success, String message, BigDecimal balance) {
    public static ApiTransactionResult ok(BigDecimal balance) {
        return new ApiTransactionResult(true, "OK", balance);
    }

    public static ApiTransactionResult fail(String message) {
        return new ApiTransactionResult(false, message, null);
    }
}
