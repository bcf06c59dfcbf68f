// Stand-in for Ultimate Banking System's mod class: the savings accounts it holds and their daily interest pass.
package net.austizz.ultimatebankingsystem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.austizz.ultimatebankingsystem.account.AccountHolder;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class UltimateBankingSystem {
    private static final long TICKS_PER_DAY = 24000;
    /** Savings interest per day, as a share of the balance. */
    private static final BigDecimal DAILY_INTEREST = new BigDecimal("0.0001");
    private final Map<UUID, AccountHolder> savings = new ConcurrentHashMap<>();
    private long lastInterestTick;

    /** Once a day (every 24000 ticks), pays each savings account its interest, rounded down to the cent. */
    public void onServerTick(ServerTickEvent.Post event) {
        long tick = event.getServer().getTickCount();
        if (tick - lastInterestTick < TICKS_PER_DAY) return;
        lastInterestTick = tick;
        for (AccountHolder account : savings.values()) {
            BigDecimal interest = account.getBalance().multiply(DAILY_INTEREST).setScale(2, RoundingMode.DOWN);
            if (interest.signum() > 0) account.addBalance(interest, "Savings interest");
        }
    }
}
