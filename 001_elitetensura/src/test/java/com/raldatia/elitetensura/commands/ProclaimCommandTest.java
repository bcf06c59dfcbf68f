/*
 * Checks the paid proclamation command: the fee is taken from the sender's bank, colour codes are
 * stripped from the text, a cooldown follows each use, and overlong or unfunded messages are
 * refused.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.nation.NationFixture;

import java.math.BigDecimal;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class ProclaimCommandTest {

    @Test
    void proclamationIsPaidBroadcastAndCooledDown() {
        ServerPlayer herald = TestServer.player("Herald");
        TestServer.player("Listener");
        NationFixture.fund(herald, "15000");

        String out = TestServer.run(herald, "etproclaim Hear §cme");
        // The §c the player typed is removed, so 'Hear §cme' reaches the listener as 'Hear me'.
        assertTrue(out.contains("[Listener] §6[Proclamation] §eHerald§r: Hear me"), out);
        assertTrue(out.contains("[Herald] §aProclaimed. $10000 was taken from your bank."), out);
        // 15000 funded minus the 10000 fee leaves 5000. compareTo is used so the BigDecimal's
        // scale does not affect the comparison.
        assertEquals(0, NationFixture.bank(herald).compareTo(new BigDecimal("5000")));
        assertTrue(TestServer.run(herald, "etproclaim again").contains("[Herald] You may proclaim again in 6h 0m."));
    }

    @Test
    void refusesTooLongOrUnpaidProclamations() {
        ServerPlayer pauper = TestServer.player("Pauper");
        // 201 characters is one past the limit. The pauper has no funds, so the length check is
        // made before the fee check.
        assertTrue(TestServer.run(pauper, "etproclaim " + "x".repeat(201)).contains("[Pauper] Too long: 201/200 characters."));
        assertTrue(TestServer.run(pauper, "etproclaim hello").contains("[Pauper] Your bank cannot cover the $10000 fee."));
    }
}
