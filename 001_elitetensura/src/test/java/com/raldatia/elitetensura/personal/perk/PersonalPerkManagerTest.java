/*
 * Buys the hardy personal perk for a player without a nation and follows its lifecycle. It covers
 * refusal without money or for an unknown name, purchase from the player's own balance, the
 * max-health bonus it grants, extension by buying again, and removal once its stored expiry has
 * passed. Expiry times live in the player's personal storage entries keyed by perk id, and
 * applyActiveBonuses brings the attribute in line with them.
 */
package com.raldatia.elitetensura.personal.perk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.personal.PlayerPersonalStorage;

import java.math.BigDecimal;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class PersonalPerkManagerTest {

    @Test
    void aNationlessPlayerBuysAPerkWithTheirOwnMoneyAndItsBonusApplies() {
        ServerPlayer player = TestServer.player("PerkBuyer");
        TestServer.console("gamerule ETNationSystem true");
        assertTrue(TestServer.run(player, "etnation perks buy hardy").contains("You cannot afford that."));
        assertTrue(TestServer.run(player, "etnation perks buy wings").contains("Unknown perk."));

        // 10,000,000 hundredths is 100,000.00; the hardy price of 75,000.00 leaves the 25,000.00
        // asserted below.
        NationEconomyManager.refundPlayer(player.getUUID(), 10_000_000L, "test funds");
        // Health is read before buying so the bonus is checked as a difference.
        double health = player.getAttributeValue(Attributes.MAX_HEALTH);
        assertTrue(TestServer.run(player, "etnation perks buy hardy").contains("Perk purchased."));
        assertEquals(new BigDecimal("25000.00"), NationFixture.bank(player));
        // Hardy adds 2.0 to max health.
        assertEquals(health + 2.0, player.getAttributeValue(Attributes.MAX_HEALTH), 1e-9);
        assertTrue(PersonalPerkManager.hasPerk(player, "hardy"));
        assertTrue(TestServer.run(player, "etnation perks").contains("hardy — Hardy ($75,000.00) — ACTIVE"));

        // A second week stacks on the time left rather than restarting it.
        long firstExpiry = PlayerPersonalStorage.get(player.server).getOrCreate(player.getUUID()).getEntries().get("hardy");
        // 5,000,000 hundredths is 50,000.00, which lifts the balance from 25,000.00 to exactly the
        // 75,000.00 price.
        NationEconomyManager.refundPlayer(player.getUUID(), 5_000_000L, "test funds");
        assertTrue(TestServer.run(player, "etnation perks buy hardy").contains("Perk purchased."));
        long secondExpiry = PlayerPersonalStorage.get(player.server).getOrCreate(player.getUUID()).getEntries().get("hardy");
        // One week is 7 × 24 × 3,600,000 = 604,800,000 ms, so the new expiry lies at least that
        // far past the first.
        assertTrue(secondExpiry >= firstExpiry + 7 * 24 * 3600_000L);
        // The second purchase does not add the bonus a second time.
        assertEquals(health + 2.0, player.getAttributeValue(Attributes.MAX_HEALTH), 1e-9);

        // An expired perk is dropped and its bonus removed at the next refresh.
        PlayerPersonalStorage.get(player.server).getOrCreate(player.getUUID()).setPerkExpiry("hardy", 1L);
        // An expiry of 1 ms after the epoch has long passed, so this refresh drops the perk and
        // takes the 2.0 back.
        PersonalPerkManager.applyActiveBonuses(player);
        assertEquals(health, player.getAttributeValue(Attributes.MAX_HEALTH), 1e-9);
        assertTrue(!PersonalPerkManager.hasPerk(player, "hardy"));
    }
}
