/*
 * Tests the season nation raid. It covers an admin start and a nation summon paid from the
 * treasury, the countdown into an `ACTIVE` boss fight, and per-player damage contribution sent as
 * `BossContributionPacket`. It also checks the Legacy points and titles paid when the boss dies.
 * Damage and the kill are posted as NeoForge events rather than dealt in combat. Gamerules, the
 * countdown and the economy switch are saved or set and then restored in finally blocks, and each
 * test cancels the raid and ends its season with `skipFinale`.
 */
package com.raldatia.elitetensura.season.raid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.network.packet.s2c.BossContributionPacket;
import com.raldatia.elitetensura.season.legacy.LegacyStore;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class NationRaidManagerTest {

    @Test
    void aRaidSurfacesSharesItsContributionAndPaysTheHuntersWhenTheBossFalls() {
        MinecraftServer server = TestServer.server();
        ServerPlayer first = TestServer.player("RaidHarpoon");
        ServerPlayer second = TestServer.player("RaidNet");
        first.setPos(7000.5, 64, 7000.5);
        second.setPos(7004.5, 64, 7000.5);
        ETSeasonConfig.Raid cfg = ETSeasonConfig.raid();
        // The configured countdown is saved so the finally block can restore it after the test
        // sets it to zero.
        int countdown = cfg.countdownMinutes;
        TestServer.console("gamerule ETSeasonSystem true");
        // The current title gamerule is saved so the finally block can put it back after it is
        // switched on here.
        boolean titles = ETGameRules.isTitleSystem(server.overworld());
        TestServer.console("gamerule ETTitleSystem true");
        // With no season started, the admin raid start is refused.
        assertTrue(TestServer.console("etadmin season raid start").contains("No season is active."));
        TestServer.console("etadmin season start season_one");
        try {
            // Setting the countdown inside the try means it is restored even if a later step
            // fails.
            cfg.countdownMinutes = 0;
            String out = TestServer.console("etadmin season raid start");
            assertTrue(out.contains("Raid started (admin — no fee, not counted)."), out);
            assertTrue(out.contains("The Leviathan Stirs — The world has called the Leviathan near ["), out);
            // A second start while the raid is running is refused.
            assertTrue(TestServer.console("etadmin season raid start").contains("A raid is already running."));

            out = TestServer.capture(() -> TestServer.tick(20));
            assertEquals(NationRaidManager.State.ACTIVE, NationRaidManager.getState());
            assertTrue(out.contains("The Leviathan Rises"), out);
            LivingEntity boss = (LivingEntity) server.overworld().getEntity(NationRaidManager.getBossId());

            ServerPlayer third = TestServer.player("RaidSpear"), fourth = TestServer.player("RaidHook");
            // The totals come to RaidHarpoon 30+20=50, RaidSpear 15, RaidNet 10 and RaidHook 5,
            // for 80 altogether.
            hit(boss, first, 30f);
            hit(boss, second, 10f);
            hit(boss, first, 20f);
            hit(boss, third, 15f);
            hit(boss, fourth, 5f);
            TestServer.tick(20);
            List<BossContributionPacket.Row> top = List.of(new BossContributionPacket.Row("RaidHarpoon", 1, 50f),
                    new BossContributionPacket.Row("RaidSpear", 2, 15f), new BossContributionPacket.Row("RaidNet", 3, 10f));
            for (ServerPlayer hunter : new ServerPlayer[]{first, second, third}) {
                BossContributionPacket board = PacketDistributor.lastReceived(hunter, BossContributionPacket.PACKET_TYPE);
                // `damageRequirement` carries the total tracked damage, 80, rather than a fixed
                // threshold.
                assertEquals(80f, board.damageRequirement(), 1e-4, "the tracked total");
                assertEquals(top, board.rows());
            }
            // a hunter below the top three sees the top and their own rank
            assertEquals(new BossContributionPacket.Row("RaidHook", 4, 5f),
                    PacketDistributor.lastReceived(fourth, BossContributionPacket.PACKET_TYPE).rows().get(3));

            long before = LegacyStore.getInstance().getPoints(second.getUUID());
            // RaidNet is given as the killer, so both the kill title and the share payout can be
            // checked.
            out = TestServer.capture(() -> NeoForge.EVENT_BUS.post(
                    new LivingDeathEvent(boss, boss.level().damageSources().playerAttack(second))));
            assertFalse(NationRaidManager.isActive());
            assertTrue(out.contains("#1 RaidHarpoon  50 dmg"), out);
            // All four hunters who dealt damage receive Legacy points.
            assertTrue(out.contains("Legacy awarded to 4 hunters."), out);
            // the Legacy pool is split by share: 10 of the 80 damage earns an eighth
            assertEquals(before + Math.round(cfg.raidLegacyPool / 8.0), LegacyStore.getInstance().getPoints(second.getUUID()));
            // Tidebreaker goes to both the top damager (RaidHarpoon) and the killer (RaidNet).
            assertTrue(TitleManager.hasTitle(first, "tidebreaker"), "the top damager");
            assertTrue(TitleManager.hasTitle(second, "tidebreaker"), "the killer");
        } finally {
            cfg.countdownMinutes = countdown;
            TestServer.console("etadmin season raid cancel");
            TestServer.console("etadmin season end skipFinale");
            TestServer.console("gamerule ETTitleSystem " + titles);
        }
    }

    @Test
    void aNationSummonsTheRaidFromItsTreasuryOncePerSeason() {
        MinecraftServer server = TestServer.server();
        Team nation = NationFixture.found("TideCaller", "TideDeckhand", "Saltmarch");
        // TideCaller is the sovereign who may summon, while TideDeckhand is refused below as
        // neither sovereign nor officer.
        ServerPlayer sovereign = TestServer.player("TideCaller");
        long cost = ETSeasonConfig.raid().summonCostCents;
        TestServer.console("gamerule ETSeasonSystem false");
        // The season system switch is checked before any nation or treasury checks.
        assertTrue(TestServer.run(sovereign, "etnation raid summon").contains("The season system is off."));
        TestServer.console("gamerule ETSeasonSystem true");
        TestServer.console("etadmin season start season_one");
        try {
            // The checks below come in order: a player with no nation, a member without rank, then
            // a sovereign whose treasury is short.
            assertTrue(TestServer.run(TestServer.player("TideLoner"), "etnation raid summon").contains("You are not in a nation."));
            assertTrue(TestServer.run(TestServer.player("TideDeckhand"), "etnation raid summon").contains("Only the sovereign or an officer may call the raid."));
            assertTrue(TestServer.run(sovereign, "etnation raid summon").contains("The treasury cannot afford"));

            // with the treasury economy on, the treasury is filled up to the summon cost
            ETNationConfig.economy().enabled = true;
            NationEconomyManager.depositToNationTreasury(nation,
                    cost - NationManager.getNationData(nation).getTreasury().getBalance(), "test", "TideCaller");
            assertTrue(TestServer.run(sovereign, "etnation raid summon").contains("The Leviathan has been called. Prepare."));
            assertEquals(0, NationManager.getNationData(nation).getTreasury().getBalance());
            // A second summon while the raid runs is refused; after the cancel it is still
            // refused, because a season allows one summon.
            assertTrue(TestServer.run(sovereign, "etnation raid summon").contains("A raid is already underway."));
            TestServer.console("etadmin season raid cancel");
            assertTrue(TestServer.run(sovereign, "etnation raid summon").contains("This season's raid has already been called."));
        } finally {
            // The economy switch is turned back off so later tests start with the treasury economy
            // disabled.
            ETNationConfig.economy().enabled = false;
            TestServer.console("etadmin season raid cancel");
            TestServer.console("etadmin season end skipFinale");
        }
    }

    /**
     * Posts the damage event straight onto the bus, so the raid manager records the contribution
     * without the boss losing health from this call.
     */
    private static void hit(LivingEntity boss, ServerPlayer attacker, float amount) {
        DamageContainer container = new DamageContainer(boss.level().damageSources().playerAttack(attacker), amount);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(boss, container));
    }
}
