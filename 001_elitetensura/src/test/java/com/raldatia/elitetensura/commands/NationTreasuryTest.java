/*
 * Checks nation treasury deposits and withdrawals. Money moves between a player's bank and the
 * treasury, and each move is written as a ledger line. Treasury balances and ledger amounts are in
 * hundredths of a dollar, while the bank is read as a decimal. The tests also cover refusals and
 * the trimming of the ledger to its cap. The economy flag is switched on before each test and off
 * after it.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.economy.NationTreasury;

import dev.ftb.mods.ftbteams.api.Team;

import java.math.BigDecimal;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NationTreasuryTest {

    /**
     * The economy must be on for the treasury commands to act, and economyOff turns it back off
     * after each test.
     */
    @BeforeEach
    void economyOn() {
        TestServer.server(); // the config is read at boot
        ETNationConfig.economy().enabled = true;
    }

    @AfterEach
    void economyOff() {
        ETNationConfig.economy().enabled = false;
    }

    @Test
    void depositAndWithdrawMoveBankMoneyThroughTheLedger() {
        Team team = NationFixture.found("TreasOwner", "TreasCitizen", "Goldmoor");
        ServerPlayer owner = TestServer.player("TreasOwner");
        NationFixture.fund(owner, "1000.00");

        assertTrue(TestServer.run(owner, "etnation treasury deposit 600").contains("Treasury updated."));
        assertTrue(TestServer.run(owner, "etnation treasury withdraw 100").contains("Treasury updated."));

        NationTreasury treasury = NationManager.getData(team).getTreasury();
        // Depositing 600 and withdrawing 100 leaves $500, stored as 50000.
        assertEquals(50_000L, treasury.getBalance());
        // Each ledger line is rendered as reason:amount with a signed amount, and the lines are
        // sorted so the check does not depend on ledger order.
        assertEquals(List.of("deposit:60000", "withdraw:-10000"),
                treasury.getLedger().stream().map(e -> e.getReason() + ":" + e.getAmount()).sorted().toList());
        // The bank holds 1000 − 600 + 100 = 500.
        assertEquals(new BigDecimal("500.00"), NationFixture.bank(owner));
        String shown = TestServer.run(owner, "etnation treasury");
        assertTrue(shown.contains("Treasury: $500.00") && shown.contains("+$600.00 deposit (TreasOwner)")
                && shown.contains("-$100.00 withdraw (TreasOwner)"), shown);
    }

    @Test
    void treasuryRefusesWhatItCannotDo() {
        Team team = NationFixture.found("PurseOwner", "PurseCitizen", "Pursewick");
        ServerPlayer owner = TestServer.player("PurseOwner");
        ServerPlayer citizen = TestServer.player("PurseCitizen");
        NationFixture.fund(owner, "50.00");
        // After this deposit the bank holds $10 and the treasury 4000.
        TestServer.run(owner, "etnation treasury deposit 40");

        // Depositing 20 when the bank holds only 10 fails at the bank, so nothing moves.
        assertTrue(TestServer.run(owner, "etnation treasury deposit 20").contains("Bank transaction failed."));
        // Withdrawing 41 from a treasury of $40 is refused.
        assertTrue(TestServer.run(owner, "etnation treasury withdraw 41").contains("The treasury cannot afford that."));
        assertTrue(TestServer.run(citizen, "etnation treasury withdraw 1").contains("You lack permission to spend the treasury."));
        assertTrue(TestServer.run(TestServer.player("PurseStranger"), "etnation treasury deposit 1").contains("You are not in a nation."));
        // With the economy switched off mid-test, even an allowed withdrawal is refused.
        ETNationConfig.economy().enabled = false;
        assertTrue(TestServer.run(owner, "etnation treasury withdraw 1").contains("Economy is not active."));

        // None of the refusals moved money: the treasury still holds 4000 and the bank 10.
        assertEquals(4_000L, NationManager.getData(team).getTreasury().getBalance());
        assertEquals(new BigDecimal("10.00"), NationFixture.bank(owner));
    }

    @Test
    void theLedgerKeepsOnlyLedgerCapLines() {
        Team team = NationFixture.found("TallyOwner", "TallyCitizen", "Tallyton");
        ServerPlayer owner = TestServer.player("TallyOwner");
        NationFixture.fund(owner, "30.00");
        // The cap is lowered to 2 and set back to 50 in finally, so later tests see 50.
        ETNationConfig.economy().ledgerCap = 2;
        try {
            for (int i = 0; i < 3; i++) TestServer.run(owner, "etnation treasury deposit 10");
        } finally {
            ETNationConfig.economy().ledgerCap = 50;
        }
        NationTreasury treasury = NationManager.getData(team).getTreasury();
        // All three $10 deposits count toward the balance of 3000, but the ledger keeps only 2
        // lines.
        assertEquals(3_000L, treasury.getBalance());
        assertEquals(2, treasury.getLedger().size());
    }
}
