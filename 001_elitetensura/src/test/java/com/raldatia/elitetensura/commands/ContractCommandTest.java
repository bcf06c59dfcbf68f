/*
 * Checks the nation contract board end to end through chat commands. A nation posts a contract
 * paid for from its treasury, and a courier delivers items to collect the reward. Each test first
 * founds a nation and funds its treasury through a bank deposit, then posts, fulfils or cancels
 * contracts. Treasury balances are asserted in hundredths of a dollar, so a $100 deposit reads as
 * 10000. The economy flag is switched on before each test and off after it, so these commands
 * reach their economy paths.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.contract.ContractStorage;
import com.raldatia.elitetensura.nation.contract.NationContract;

import dev.ftb.mods.ftbteams.api.Team;

import java.math.BigDecimal;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ContractCommandTest {

    /**
     * The economy flag lives on a config object that outlives a single test, so it is set here and
     * cleared in economyOff.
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

    /**
     * Fetches the nation's single posted contract and fails the test if there is none or more than
     * one. This keeps the later id lookups unambiguous.
     */
    private static NationContract onlyContractOf(Team nation) {
        List<NationContract> posted = ContractStorage.forServer(TestServer.server()).getContractsPostedBy(nation.getId());
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    void aPostedContractIsEscrowedAndPaysWhoeverDeliversIt() {
        Team nation = NationFixture.found("BoardOwner", "BoardCitizen", "Quillhaven");
        ServerPlayer owner = TestServer.player("BoardOwner");
        NationFixture.fund(owner, "100.00");
        TestServer.run(owner, "etnation treasury deposit 100");

        // Posting two diamonds at a $50 reward takes the reward out of the treasury straight away.
        // The 10000 from the deposit drops to 5000.
        assertTrue(TestServer.run(owner, "etcontract post minecraft:diamond 2 50").contains("Contract posted."));
        NationContract contract = onlyContractOf(nation);
        assertEquals(5_000L, NationManager.getData(nation).getTreasury().getBalance());
        assertTrue(TestServer.run(owner, "etcontract list").contains("#" + contract.getId() + " Quillhaven — deliver 2x minecraft:diamond for $50.00"));

        ServerPlayer courier = TestServer.player("BoardCourier");
        // The courier holds three diamonds against a demand of two, which shows that fulfilment
        // takes only the required count.
        courier.getInventory().add(new ItemStack(Items.DIAMOND, 3));
        assertTrue(TestServer.run(courier, "etcontract fulfil " + contract.getId()).contains("Contract completed."));

        // The courier's bank gets the whole escrowed reward, and the contract is removed once it
        // is completed.
        assertEquals(new BigDecimal("50.00"), NationFixture.bank(courier));
        assertEquals(1, courier.getInventory().countItem(Items.DIAMOND));
        assertNull(ContractStorage.forServer(TestServer.server()).getContract(contract.getId()));
    }

    @Test
    void contractsAreRefusedWithoutFundsItemsOrRightsAndCancelRefunds() {
        Team nation = NationFixture.found("LedgerOwner", "LedgerCitizen", "Inkwell");
        ServerPlayer owner = TestServer.player("LedgerOwner");
        NationFixture.fund(owner, "30.00");
        TestServer.run(owner, "etnation treasury deposit 30");

        // A $31 reward against a $30 treasury is refused before any contract is stored, so
        // onlyContractOf still finds exactly one contract below.
        assertTrue(TestServer.run(owner, "etcontract post minecraft:diamond 1 31").contains("Cannot afford that reward."));
        // Posting four diamonds for $20 leaves 3000 − 2000 = 1000 in the treasury.
        TestServer.run(owner, "etcontract post minecraft:diamond 4 20");
        NationContract contract = onlyContractOf(nation);
        ServerPlayer courier = TestServer.player("LedgerCourier");
        courier.getInventory().add(new ItemStack(Items.DIAMOND, 3));
        // Three held diamonds fall short of four, so delivery is refused and no diamonds are
        // taken.
        assertTrue(TestServer.run(courier, "etcontract fulfil " + contract.getId()).contains("You do not have the required items."));
        assertTrue(TestServer.run(TestServer.player("LedgerCitizen"), "etcontract cancel " + contract.getId())
                .contains("You lack permission to manage your nation's contracts."));
        // None of the refusals above removed the contract, took items or moved money.
        assertNotNull(ContractStorage.forServer(TestServer.server()).getContract(contract.getId()));
        assertEquals(3, courier.getInventory().countItem(Items.DIAMOND));
        assertEquals(1_000L, NationManager.getData(nation).getTreasury().getBalance());

        // The owner's cancel returns the 2000 escrow, bringing the treasury back to 3000.
        TestServer.run(owner, "etcontract cancel " + contract.getId());
        assertNull(ContractStorage.forServer(TestServer.server()).getContract(contract.getId()));
        assertEquals(3_000L, NationManager.getData(nation).getTreasury().getBalance());
    }
}
