/*
 * Exercises the starfall cycle through admin console commands and server ticks. A forced start
 * moves the StarfallManager into FORESHADOW and foretells the site to players in a voice packet.
 * Enough ticks later it reaches LANDED, places blocks and credits a watcher standing nearby. Other
 * tests cover the scheduler's online-player floor and retry, the direction and distance hint
 * functions of StarfallSite, and how disabling the config cancels a running cycle. Each test that
 * changes the config uses landOnRing and, in finally, installs a fresh Starfall config and clears
 * any starfall.
 */
package com.raldatia.elitetensura.events.starfall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.api.record.RecordApi;
import com.raldatia.elitetensura.api.record.RecordStat;
import com.raldatia.elitetensura.configs.ETCalamityConfig;
import com.raldatia.elitetensura.network.packet.s2c.VoiceMessagePacket;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class StarfallManagerTest {

    @Test
    void aForcedStarfallIsForetoldLandsAndCountsItsWitness() {
        MinecraftServer server = TestServer.server();
        ServerPlayer watcher = TestServer.player("StarWatcher");
        StarfallManager manager = StarfallManager.getOrCreate(server);
        ETCalamityConfig.Starfall cfg = landOnRing();
        // A one-minute foreshadow is 1,200 ticks at 20 ticks per second, so the 1,300 ticks below
        // carry the cycle past the landing.
        cfg.foreshadowMinutes = 1;
        // Clearing first removes any cycle left by another test, so the start below is not refused
        // as already underway.
        TestServer.console("etadmin starfall clear");
        try {
            // A player without permission is refused; the same command from the console succeeds.
            assertTrue(TestServer.run(watcher, "etadmin starfall start").contains("[StarWatcher] You do not have permission"));
            assertTrue(TestServer.console("etadmin starfall start").contains("[Starfall] Foreshadow begun."));
            // lastReceived gives the most recent voice packet sent to the watcher, whose body
            // holds the foretelling text with the compass direction.
            VoiceMessagePacket told = PacketDistributor.lastReceived(watcher, VoiceMessagePacket.PACKET_TYPE);
            assertTrue(told.body().contains("to the " + manager.getDirection()), told.body());
            // A second start while a cycle runs is refused, and the reply names the current phase.
            assertTrue(TestServer.console("etadmin starfall start").contains("A starfall is already underway (FORESHADOW)."));

            // With a 200-block ring the site lies near spawn at height 64, which also puts the
            // hint in the closest distance band.
            assertEquals(64, manager.getSiteY());
            assertTrue(told.body().contains("It will fall close to the world's heart"), told.body());
            watcher.setPos(manager.getSiteX() + 10.5, 64, manager.getSiteZ() + 0.5);   // the watcher goes to see it fall
            // The count is read before landing, so the plus-one check holds whatever earlier tests
            // recorded for this player.
            int before = RecordApi.get(server, watcher.getUUID(), RecordStat.STARFALL_WITNESSED);
            String out = TestServer.capture(() -> TestServer.tick(1300));
            assertEquals(StarfallManager.Phase.LANDED, manager.getPhase());
            assertTrue(out.contains("[StarWatcher] A star has fallen at " + manager.getSiteX() + ", "), out);
            assertEquals(6, manager.getPlacedCount(), "centre, four sides and one on top");
            assertEquals(before + 1, RecordApi.get(server, watcher.getUUID(), RecordStat.STARFALL_WITNESSED));
        } finally {
            TestServer.console("etadmin starfall clear");
            ConfigRegistry.getConfig(ETCalamityConfig.class).Starfall = new ETCalamityConfig.Starfall();
        }
    }

    @Test
    void theSchedulerRetriesARollBelowThePlayerFloorAndThenForetellsAStar() {
        MinecraftServer server = TestServer.server();
        StarfallManager manager = StarfallManager.getOrCreate(server);
        ETCalamityConfig.Starfall cfg = landOnRing();
        cfg.minIntervalHours = 0;   // raised to the 0.1 h floor: 7,200 ticks
        cfg.maxIntervalHours = 0;
        // A floor of 999 online players makes the first roll fail.
        cfg.minOnlinePlayers = 999;
        try {
            TestServer.console("etadmin starfall clear");   // restarts the timer
            long rollAt = manager.getNextEventTick();
            // 0.1 h × 72,000 ticks per hour gives 7,200 ticks from now.
            assertEquals(7200, rollAt - server.overworld().getGameTime());
            // Twenty ticks past the due time, so the roll has run.
            TestServer.tick(7220);
            assertEquals(StarfallManager.Phase.IDLE, manager.getPhase(), "too few players online");
            // A roll that fails the player floor is tried again at least 6,000 ticks (five
            // minutes) later.
            assertTrue(manager.getNextEventTick() - rollAt >= 6000, "retried five minutes later");

            cfg.minOnlinePlayers = 0;
            // 6,020 more ticks reach the retry, which now passes the zero floor and enters
            // FORESHADOW.
            TestServer.tick(6020);
            assertEquals(StarfallManager.Phase.FORESHADOW, manager.getPhase());
            // The status reply carries a § colour code before the phase name.
            assertTrue(TestServer.console("etadmin starfall status").contains("phase §fFORESHADOW"));
        } finally {
            ConfigRegistry.getConfig(ETCalamityConfig.class).Starfall = new ETCalamityConfig.Starfall();
            TestServer.console("etadmin starfall clear");
        }
    }

    @Test
    void hintsNameTheCompassPointAndDistanceBandFromSpawn() {
        BlockPos spawn = new BlockPos(0, 64, 0);
        // directionHint counts eight compass points clockwise from north: 300 east gives 2, 300
        // south gives 4, and -300, -300 (north-west) gives 7.
        assertEquals(0, StarfallSite.directionHint(spawn, 0, -300), "north is -Z");
        assertEquals(2, StarfallSite.directionHint(spawn, 300, 0));
        assertEquals(4, StarfallSite.directionHint(spawn, 0, 300));
        assertEquals(7, StarfallSite.directionHint(spawn, -300, -300));
        // distanceHint bands: 499 blocks gives 0 and 500 gives 1, so 500 is the first distance of
        // band 1; 1,500 along Z gives 2.
        assertEquals(0, StarfallSite.distanceHint(spawn, 499, 0));
        assertEquals(1, StarfallSite.distanceHint(spawn, 500, 0));
        assertEquals(2, StarfallSite.distanceHint(spawn, 0, 1500));
    }

    @Test
    void switchingStarfallOffEndsACycleInFlightAndRefusesStarts() {
        MinecraftServer server = TestServer.server();
        StarfallManager manager = StarfallManager.getOrCreate(server);
        ETCalamityConfig.Starfall cfg = landOnRing();
        try {
            TestServer.console("etadmin starfall clear");
            assertTrue(TestServer.console("etadmin starfall start").contains("Foreshadow begun."));
            // Switching the config off while foreshadowing returns the manager to IDLE within 20
            // ticks.
            cfg.enabled = false;
            TestServer.tick(20);
            assertEquals(StarfallManager.Phase.IDLE, manager.getPhase());
            assertTrue(TestServer.console("etadmin starfall start").contains("[Starfall] Starfall is disabled"));
        } finally {
            ConfigRegistry.getConfig(ETCalamityConfig.class).Starfall = new ETCalamityConfig.Starfall();
            TestServer.console("etadmin starfall clear");
        }
    }

    /**
     * Has stars fall 200 blocks around spawn: many players of other tests stand near spawn, so the
     * star is placed by the ring rather than by a player.
     */
    private static ETCalamityConfig.Starfall landOnRing() {
        // The returned config is the one the manager reads, so these writes take effect; tests
        // undo them by installing a new Starfall.
        ETCalamityConfig.Starfall cfg = StarfallManager.getStarfallConfig();
        cfg.siteMode = "SPAWN_RING";
        // Equal minimum and maximum pin the distance from spawn to exactly 200 blocks.
        cfg.spawnRingMinBlocks = 200;
        cfg.spawnRingMaxBlocks = 200;
        return cfg;
    }
}
