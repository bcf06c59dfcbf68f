/*
 * Covers the tournament commands. An operator binds an arena anchor and schedules a signup, a
 * player joins, and another player wagers money. Cancelling the tournament must refund the wager.
 * The refusal test checks joining with no open signup, non-operator admin use and bad start
 * arguments.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.registry.items.ETBlocks;

import java.math.BigDecimal;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class EtTournamentCommandTest {

    @Test
    void operatorOpensSignupPlayerJoinsAndWagersAreRefundedOnCancel() {
        ServerPlayer op = TestServer.player("ArenaOp");
        ServerPlayer fighter = TestServer.player("Fighter");
        ServerPlayer bettor = TestServer.player("Bettor");
        NationFixture.fund(bettor, "500");
        // An arena anchor block is placed next to the operator so that setanchor has one to bind.
        // Flag 3 both notifies neighbours and sends the change to clients.
        op.serverLevel().setBlock(op.blockPosition().offset(2, 0, 1), ETBlocks.arenaAnchor.get().defaultBlockState(), 3);
        // Permission level 2 lets this player run etadmin. It is reset to 0 in the finally block
        // so other tests do not inherit it.
        op.setPermissionLevel(2);
        try {
            assertTrue(TestServer.run(op, "etadmin tournament setanchor").contains("[ArenaOp] [Tournament] Arena anchor bound at"));
            // The arguments are minutes, then slots. The format is left out and defaults to solo.
            assertTrue(TestServer.console("etadmin tournament start 5 4").contains("Tournament scheduled: solo, 4 slots, starting in 5 min."));
            assertTrue(TestServer.run(fighter, "ettournament join").contains("[Fighter] You are signed up."));
            String status = TestServer.run(fighter, "ettournament");
            assertTrue(status.contains("SOLO sign-up open: 1/4 fighters, starts in 5m 0s.\n  You are signed up."), status);
            assertTrue(TestServer.run(bettor, "ettournament wager Fighter 100").contains("[Bettor] Wagered $100 on Fighter."));
            // The $100 wager leaves 400 of the 500. compareTo is used so that a scale difference
            // such as 400 versus 400.00 does not fail the test.
            assertEquals(0, NationFixture.bank(bettor).compareTo(new BigDecimal("400")));
        } finally {
            op.setPermissionLevel(0);
            // Cancelling in finally clears the tournament even if an assertion above failed, so
            // later tests find no open signup.
            TestServer.console("etadmin tournament cancel");
        }
        // The refund after cancel brings the bettor back to the full 500.
        assertEquals(0, NationFixture.bank(bettor).compareTo(new BigDecimal("500")));
    }

    @Test
    void refusals() {
        ServerPlayer player = TestServer.player("Latecomer");
        assertTrue(TestServer.run(player, "ettournament join").contains("[Latecomer] No tournament signup is open."));
        assertTrue(TestServer.run(player, "etadmin tournament status").contains("[Latecomer] You do not have permission"));
        // A duration of 0 fails the argument's lower bound of 1 during parsing.
        assertTrue(TestServer.console("etadmin tournament start 0").contains("Integer must not be less than 1, found 0"));
        // Only solo, duo and nation are accepted as formats.
        assertTrue(TestServer.console("etadmin tournament start 5 4 trio").contains("Unknown format 'trio' (solo, duo or nation)."));
    }
}
