/*
 * Covers nation wonders. A nation starts a wonder build, pays a stage from its treasury and hands
 * in the held item stack. The test then checks the stored build, the list output, and the wonder
 * data synced to the client. The second test checks that every refusal happens before anything is
 * spent. The last test checks that an admin-granted wonder adds its configured season points to
 * the chronicle. The economy flag is switched on before each test and off after it, and treasury
 * amounts are in hundredths of a dollar.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.network.packet.c2s.RequestNationDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncNationDataPacket;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;

import dev.ftb.mods.ftbteams.api.Team;

import io.github.manasmods.tensura.registry.item.TensuraMaterialItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NationWonderTest {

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
    void aWonderIsStartedPaidAndSuppliedOnTheNationsBuild() {
        Team team = NationFixture.found("ForgeOwner", "ForgeCitizen", "Anvilholm");
        ServerPlayer owner = TestServer.player("ForgeOwner");
        // Level 3 is set directly so the nation meets the level needed to start grand_forge.
        NationManager.setNationLevel(TestServer.server(), team, 3);
        NationFixture.fund(owner, "300.00");
        // Depositing $300 puts 30000 into the treasury.
        TestServer.run(owner, "etnation treasury deposit 300");

        assertTrue(TestServer.run(owner, "etnation wonder start grand_forge").contains("Wonder updated."));
        // Paying 120 moves 12000 from the treasury into this stage's payment, leaving 18000.
        assertTrue(TestServer.run(owner, "etnation wonder pay 120").contains("Wonder updated."));
        // The ingots go into the selected hotbar slot because contribute takes the held stack.
        owner.getInventory().setItem(owner.getInventory().selected, new ItemStack(TensuraMaterialItems.LOW_MAGISTEEL_INGOT.get(), 10));
        assertTrue(TestServer.run(owner, "etnation wonder contribute").contains("Wonder updated."));

        NationData data = NationManager.getData(team);
        NationData.WonderBuild build = data.getWonderBuild();
        assertEquals("grand_forge", build.wonderId);
        // Stages are counted from 0 in storage, but the list shows them from 1, so stage 0 appears
        // as "stage 1/3".
        assertEquals(0, build.stage);
        // Payments are recorded per nation by team id, and items used are recorded by registry id.
        assertEquals(12_000L, build.paidThisStage.get(team.getId()));
        assertEquals(10, build.itemsUsed.get("tensura:low_magisteel_ingot"));
        // All 10 ingots were taken, which left the held slot empty.
        assertTrue(owner.getInventory().getItem(owner.getInventory().selected).isEmpty());
        assertEquals(18_000L, data.getTreasury().getBalance());
        assertTrue(TestServer.run(owner, "etnation wonder list").contains("grand_forge — Grand Forge (Lv3) — BUILDING (stage 1/3)"));
        // The wonder view names the stage's items by their item names.
        TestServer.send(owner, new RequestNationDataPacket());
        assertEquals("block.minecraft.blast_furnace", PacketDistributor.lastReceived(owner, SyncNationDataPacket.PACKET_TYPE).wonders().stream()
                .filter(w -> w.id().equals("grand_forge")).findFirst().orElseThrow().requirements().get(1).name());
    }

    @Test
    void wonderRulesHoldBeforeAnythingIsSpent() {
        Team team = NationFixture.found("SpireOwner", "SpireCitizen", "Spirefall");
        ServerPlayer owner = TestServer.player("SpireOwner");
        // A new nation is below the required level, so start is refused. Only then is the level
        // raised.
        assertTrue(TestServer.run(owner, "etnation wonder start aether_spire").contains("Your nation's level is too low for that wonder."));
        NationManager.setNationLevel(TestServer.server(), team, 3);
        assertTrue(TestServer.run(TestServer.player("SpireStranger"), "etnation wonder start aether_spire").contains("You are not in a nation."));
        assertTrue(TestServer.run(owner, "etnation wonder start no_such_wonder").contains("Unknown wonder."));
        // None of the refused starts created a build.
        assertNull(NationManager.getData(team).getWonderBuild());

        TestServer.run(owner, "etnation wonder start aether_spire");
        // Only one wonder can be built at a time, so a second start is refused.
        assertTrue(TestServer.run(owner, "etnation wonder start grand_forge").contains("Your nation is already building a wonder."));
        // This nation's treasury was never funded, so even a payment of 1 is refused.
        assertTrue(TestServer.run(owner, "etnation wonder pay 1").contains("The treasury cannot afford this stage."));
        // The player's hand is empty, so there is no needed item to contribute.
        assertTrue(TestServer.run(owner, "etnation wonder contribute").contains("That item is not needed for this stage."));
        assertEquals("aether_spire", NationManager.getData(team).getWonderBuild().wonderId);
        // After all the refusals, the first build is still in place with nothing paid.
        assertTrue(NationManager.getData(team).getWonderBuild().paidThisStage.isEmpty());
    }

    @Test
    void aCompletedWonderBanksItsSeasonLadderPoints() {
        Team team = NationFixture.found("LadderOwner", "LadderCitizen", "Ladderholm");
        // The admin grant names the nation by its name.
        assertTrue(TestServer.console("etadmin nation wonder grant Ladderholm grand_forge").contains("Granted wonder 'grand_forge'"));
        // The chronicle credits the nation with exactly the configured seasonPoints.
        assertEquals(ETNationConfig.wonders().seasonPoints, ChronicleStorage.get(TestServer.server()).getNationPoints(team.getId()));
    }
}
