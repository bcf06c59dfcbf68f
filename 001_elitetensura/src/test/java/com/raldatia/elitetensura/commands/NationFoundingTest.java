/*
 * Checks nation founding from an FTB party. Each test turns on the nation gamerule, then builds a
 * party and claims chunks so the owner can found it. The first test checks the stored level,
 * founder and description, and what info and list show. The second test walks through every
 * refusal in turn: no party, too few members and chunks, a non-owner, and the system switched off.
 * It then founds the nation and shows that a second found changes nothing.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationData;

import dev.ftb.mods.ftbteams.api.Team;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class NationFoundingTest {

    @Test
    void aPartyOwnerFoundsTheNationAndItIsKeptOnTheTeam() {
        // The nation system must be on for founding to get past its first check.
        TestServer.console("gamerule ETNationSystem true");
        ServerPlayer owner = TestServer.player("FoundOwner");
        assertTrue(TestServer.run(owner, "ftbteams party create Avalon").contains("Created party Avalon"));
        // A second member joins because founding needs two members. The party is joined by naming
        // its owner.
        assertTrue(TestServer.run(TestServer.player("FoundCitizen"), "ftbteams party join FoundOwner").contains("Joined party Avalon"));
        Team team = NationAccess.getPlayerTeam(owner).orElseThrow();
        // Founding also needs one claimed chunk.
        NationFixture.claim(team, 1);

        // Any text after found becomes the nation's description.
        assertTrue(TestServer.run(owner, "etnation found A realm of mist").contains("Your nation has been founded!"));

        NationData data = NationManager.getData(team);
        assertTrue(data.isFounded());
        assertEquals(1, data.getLevel());
        assertEquals(owner.getUUID(), data.getFounderId());
        assertEquals("A realm of mist", data.getDescription());
        String info = TestServer.run(owner, "etnation info");
        assertTrue(info.contains("=== Avalon ===") && info.contains("\"A realm of mist\""), info);
        assertTrue(TestServer.run(owner, "etnation list").contains("Avalon — Lv 1, 1 chunks"));
    }

    @Test
    void foundingIsRefusedUntilEveryRuleHolds() {
        TestServer.console("gamerule ETNationSystem true");
        ServerPlayer owner = TestServer.player("RuleOwner");
        assertTrue(TestServer.run(owner, "etnation found").contains("Create or join an FTB party first"));

        TestServer.run(owner, "ftbteams party create Rulestead");
        Team team = NationAccess.getPlayerTeam(owner).orElseThrow();
        // With one member and no claims, the refusal reports each requirement next to its current
        // count.
        assertTrue(TestServer.run(owner, "etnation found").contains("needs 2 member(s) (has 1) and 1 claimed chunk(s) (has 0)"));
        ServerPlayer citizen = TestServer.player("RuleCitizen");
        TestServer.run(citizen, "ftbteams party join Rulestead");
        // The member count now reads 2, but the chunk requirement is still unmet.
        assertTrue(TestServer.run(owner, "etnation found").contains("(has 2) and 1 claimed chunk(s) (has 0)"));
        NationFixture.claim(team, 1);
        // With every requirement met, a non-owner is still refused.
        assertTrue(TestServer.run(citizen, "etnation found").contains("Only the team owner may found the nation."));
        try {
            // Switching the gamerule off refuses founding. It is turned back on in finally so
            // later steps and tests run with it enabled.
            TestServer.console("gamerule ETNationSystem false");
            assertTrue(TestServer.run(owner, "etnation found").contains("The Nation system is disabled"));
        } finally {
            TestServer.console("gamerule ETNationSystem true");
        }
        // None of the refused attempts founded the nation.
        assertFalse(NationManager.isFounded(team));

        assertTrue(TestServer.run(owner, "etnation found").contains("Your nation has been founded!"));
        long foundedAt = NationManager.getData(team).getFoundedAt();
        // A second found, this time with text, is refused. The founding time and the empty
        // description from the first found stay unchanged.
        assertTrue(TestServer.run(owner, "etnation found again").contains("Your team is already a nation."));
        assertEquals(foundedAt, NationManager.getData(team).getFoundedAt());
        assertEquals("", NationManager.getData(team).getDescription());
    }
}
