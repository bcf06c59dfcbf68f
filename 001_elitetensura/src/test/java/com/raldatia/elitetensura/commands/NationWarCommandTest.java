/*
 * Exercises war declaration and alliances between founded nations. A target nation is named
 * through one of its players. Wars and alliances are read back from the war storage. The tests
 * cover a war starting in warmup, an alliance needing both a proposal and an acceptance before it
 * blocks war, and each refusal rule. They also check that declaring twice on the same nation is
 * refused even when the per-nation war cap is raised. Changed config values are restored in
 * finally blocks.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.nation.war.WarEntry;
import com.raldatia.elitetensura.nation.war.WarPhase;
import com.raldatia.elitetensura.nation.war.WarStorage;

import dev.ftb.mods.ftbteams.api.Team;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class NationWarCommandTest {

    @Test
    void aDeclaredWarIsKeptForBothNations() {
        Team attacker = NationFixture.found("WarAtk", "WarAtkCitizen", "Ironvale");
        Team defender = NationFixture.found("WarDef", "WarDefCitizen", "Stonereach");

        // The defender is named through its owner's player name, WarDef, and the reply uses the
        // nation's name, Stonereach.
        assertTrue(TestServer.run(TestServer.player("WarAtk"), "etnation war declare WarDef")
                .contains("War declared on Stonereach — hostilities begin soon."));

        // Looking the war up by the defender's id shows that it is recorded for that side too.
        WarEntry war = WarStorage.get(TestServer.server()).findWarOf(defender.getId());
        assertNotNull(war);
        assertEquals(attacker.getId(), war.attackerId);
        assertEquals(defender.getId(), war.defenderId);
        // A new war starts in the WARMUP phase.
        assertEquals(WarPhase.WARMUP, war.phase);
        // A citizen of the defending nation can also see the status of the war.
        String status = TestServer.run(TestServer.player("WarDefCitizen"), "etnation war status");
        assertTrue(status.contains("=== War: [Ironvale] vs [Stonereach] ===") && status.contains("Phase: WARMUP"), status);
    }

    @Test
    void allianceIsFormedByProposalAndAcceptanceAndForbidsWar() {
        Team first = NationFixture.found("PactA", "PactACitizen", "Brightwater");
        Team second = NationFixture.found("PactB", "PactBCitizen", "Duskmere");
        ServerPlayer a = TestServer.player("PactA");

        TestServer.run(a, "etnation alliance propose PactB");
        // A proposal alone does not make the nations allies.
        assertFalse(WarStorage.get(TestServer.server()).isAllied(first.getId(), second.getId()));
        // The second nation's owner accepts by naming the player who proposed.
        TestServer.run(TestServer.player("PactB"), "etnation alliance accept PactA");

        assertTrue(WarStorage.get(TestServer.server()).isAllied(first.getId(), second.getId()));
        assertTrue(TestServer.run(a, "etnation alliance list").contains("Duskmere"));
        // An alliance blocks a declaration, and no war is stored.
        assertTrue(TestServer.run(a, "etnation war declare PactB").contains("You are allied with that nation"));
        assertNull(WarStorage.get(TestServer.server()).findWarOf(first.getId()));
    }

    @Test
    void declarationsOutsideTheRulesAreRefused() {
        Team own = NationFixture.found("RefA", "RefACitizen", "Marrowfen");
        NationFixture.found("RefB", "RefBCitizen", "Highcairn");
        ServerPlayer sovereign = TestServer.player("RefA");

        // Only the sovereign may declare war, so a citizen is refused.
        assertTrue(TestServer.run(TestServer.player("RefACitizen"), "etnation war declare RefB").contains("Only your nation's sovereign may do that."));
        // Naming a player from one's own nation counts as targeting one's own nation.
        assertTrue(TestServer.run(sovereign, "etnation war declare RefACitizen").contains("You cannot war your own nation."));
        // A freshly created player belongs to no nation, so they cannot be a target.
        assertTrue(TestServer.run(sovereign, "etnation war declare " + TestServer.player("RefLoner").getGameProfile().getName())
                .contains("That player is not part of a nation."));
        try {
            // With the economy on and nothing deposited, the treasury cannot pay for the
            // declaration, so it is refused. The flag is reset in finally.
            ETNationConfig.economy().enabled = true;
            assertTrue(TestServer.run(sovereign, "etnation war declare RefB").contains("Treasury cannot cover that"));
        } finally {
            ETNationConfig.economy().enabled = false;
        }
        assertNull(WarStorage.get(TestServer.server()).findWarOf(own.getId()));
    }

    @Test
    void aNationAlreadyFoughtCannotBeDeclaredOnAgainAboveAWarCapOfOne() {
        Team own = NationFixture.found("TwiceA", "TwiceACitizen", "Ashgrove");
        NationFixture.found("TwiceB", "TwiceBCitizen", "Coldharbor");
        ServerPlayer sovereign = TestServer.player("TwiceA");
        int cap = ETWarConfig.settings().maxActiveWarsPerNation;
        try {
            // Raising the cap to 3 means the second declaration is not refused for reaching the
            // cap.
            ETWarConfig.settings().maxActiveWarsPerNation = 3;
            assertTrue(TestServer.run(sovereign, "etnation war declare TwiceB").contains("War declared on Coldharbor"));
            // A second declaration on a nation already at war is refused.
            assertTrue(TestServer.run(sovereign, "etnation war declare TwiceB").contains("Your nation is already at war or under post-war protection."));
        } finally {
            ETWarConfig.settings().maxActiveWarsPerNation = cap;
        }
        // Only the first declaration was stored.
        assertEquals(1, WarStorage.get(TestServer.server()).countWars(own.getId()));
    }
}
