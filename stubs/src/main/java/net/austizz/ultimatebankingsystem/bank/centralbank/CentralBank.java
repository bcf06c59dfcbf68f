// Stand-in for Ultimate Banking System's CentralBank: the server's money reserve.
package net.austizz.ultimatebankingsystem.bank.centralbank;

import java.math.BigDecimal;

public class CentralBank {
    private BigDecimal reserve = BigDecimal.ZERO;

    public BigDecimal getBankReserve() {
        return reserve;
    }

    public void setReserve(BigDecimal reserve) {
        this.reserve = reserve;
    }
}
