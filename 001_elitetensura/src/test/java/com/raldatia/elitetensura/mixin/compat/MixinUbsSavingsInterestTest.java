/*
 * Checks that the savings interest tick handler also credits interest to nation treasuries. A
 * nation is founded, its owner is funded and the money is deposited into the treasury by command.
 * One pass of the handler then runs, and the test reads the treasury balance and the ledger's
 * interest entries.
 */
package com.raldatia.elitetensura.mixin.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.mixin.Handlers;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.economy.NationTreasury;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class MixinUbsSavingsInterestTest {

    @Test
    void ubsInterestPassAlsoPaysNationTreasuries() {
        TestServer.server();
        // The nation economy is switched on for the test and set back to false in finally.
        ETNationConfig.economy().enabled = true;
        try {
            Team team = NationFixture.found("MixInterestOwner", "MixInterestCitizen", "Mixhaven");
            ServerPlayer owner = TestServer.player("MixInterestOwner");
            NationFixture.fund(owner, "10000.00");
            // Depositing 10000 dollars puts 1,000,000 cents in the treasury, the balance that the
            // interest is worked out on.
            TestServer.run(owner, "etnation treasury deposit 10000");

            Handlers.call(MixinUbsSavingsInterest.class, new MixinUbsSavingsInterest(), "et$payNationTreasuryInterest",
                    new ServerTickEvent.Post(TestServer.server()), new CallbackInfo("onServerTick", false));
            // 1.8% APY on 1,000,000 cents for one day: 49 cents.
            NationTreasury treasury = NationManager.getData(team).getTreasury();
            // 1,000,000 × 0.018 / 365 ≈ 49.3, kept as 49 whole cents, so the balance ends at
            // 1,000,049.
            assertEquals(1_000_049L, treasury.getBalance());
            // Exactly one interest entry of 49 must exist, so the single pass paid only once.
            assertEquals(List.of("interest:49"), treasury.getLedger().stream()
                    .filter(e -> e.getReason().equals("interest")).map(e -> e.getReason() + ":" + e.getAmount()).toList());
        } finally {
            ETNationConfig.economy().enabled = false;
        }
    }
}
