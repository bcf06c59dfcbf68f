package com.raldatia.elitetensura.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETCalamityConfig;
import com.raldatia.elitetensura.events.CalamityManager;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

import org.junit.jupiter.api.Test;

class CalamityTickHandlerTest {

    @Test
    void gameRuleStartsAndStopsTheCalamity() {
        MinecraftServer server = TestServer.server();
        TestServer.player("CalamityWatcher");
        ETCalamityConfig.CalamityCore cfg = ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore;
        cfg.minIntervalHours = 0;
        cfg.maxIntervalHours = 0;
        cfg.bossEntityIds = "elitetensura:lich_boss";
        cfg.spawnMode = "FIXED";
        cfg.spawnDimension = "minecraft:overworld";
        cfg.spawnX = 2000;
        cfg.spawnZ = 2000;
        CalamityManager manager = CalamityManager.get(server);
        manager.stop(server); // schedules the next event with the intervals above: one tick ahead

        // Off by rule: ticks never start one.
        TestServer.tick(3);
        assertFalse(manager.isActive());

        TestServer.console("gamerule ETCalamityEnabled true");
        try {
            // Too few qualified players: the event is skipped and scheduled again.
            cfg.minQualifiedPlayers = 99;
            TestServer.tick(3);
            assertFalse(manager.isActive());

            cfg.minQualifiedPlayers = 0;
            TestServer.tick(3);
            assertTrue(manager.isActive(), "the scheduler started a calamity");
            assertEquals("elitetensura:lich_boss", manager.getBossId());
            TestServer.console("gamerule ETCalamityEnabled false");
            TestServer.tick(1);
            assertFalse(manager.isActive(), "switching the rule off ends the calamity");
        } finally {
            TestServer.console("gamerule ETCalamityEnabled false");
            ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore = new ETCalamityConfig.CalamityCore();
        }
    }

    @Test
    void bossHitsAreCappedPerHitAndByShareAndHealsScaled() {
        MinecraftServer server = TestServer.server();
        ServerPlayer striker = TestServer.player("CalamityStriker");
        ETCalamityConfig.CalamityCore cfg = ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore;
        cfg.spawnMode = "FIXED";
        cfg.shieldEnabled = false;
        cfg.playerShareCapPercent = 50;
        cfg.shareCapMinPlayers = 1;
        CalamityManager manager = CalamityManager.get(server);
        manager.stop(server);
        try {
            // spawnX/Z 0 lie in spawn protection, which excludes the boss
            assertEquals("No valid spawn location (mode FIXED).", manager.start(server, "elitetensura:lich_boss", true));
            cfg.spawnX = 3000;
            cfg.spawnZ = 3000;
            assertNull(manager.start(server, "elitetensura:lich_boss", true));
            LivingEntity boss = (LivingEntity) server.overworld().getEntity(manager.getBossUuid());
            // The boss scales with the players online, so the cap is set so one capped hit passes the 50% share.
            cfg.maxDamagePerHit = (int) Math.ceil(manager.getBossMaxHp() * 0.6f);

            assertEquals(cfg.maxDamagePerHit, hit(boss, striker, (float) (cfg.maxDamagePerHit * 2.4)), 1e-4, "capped per hit");
            String out = TestServer.capture(() -> assertEquals(0f, hit(boss, striker, 10f), "over the share cap a hit does nothing"));
            assertTrue(out.contains("[CalamityStriker]"), "the striker is told once: " + out);
            assertFalse(TestServer.capture(() -> hit(boss, striker, 10f)).contains("[CalamityStriker]"));

            cfg.bossHealMultiplier = 0.5;
            assertEquals(10f, NeoForge.EVENT_BUS.post(new LivingHealEvent(boss, 20f)).getAmount(), 1e-4);
            cfg.bossHealMultiplier = 0;
            assertTrue(NeoForge.EVENT_BUS.post(new LivingHealEvent(boss, 20f)).isCanceled());
        } finally {
            manager.stop(server);
            ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore = new ETCalamityConfig.CalamityCore();
        }
    }

    @Test
    void anAdminStartSpawnsTheBossOnTheGroundNearAPlayer() {
        MinecraftServer server = TestServer.server();
        TestServer.player("CalamityHunter").setPos(5000.5, 64, 5000.5);
        CalamityManager manager = CalamityManager.get(server);
        manager.stop(server);
        TestServer.console("gamerule ETCalamityEnabled true");
        try {
            String out = TestServer.console("etadmin calamity start elitetensura:lich_boss");
            assertTrue(out.contains("[Calamity] Event started."), out);
            LivingEntity boss = (LivingEntity) server.overworld().getEntity(manager.getBossUuid());
            assertTrue(boss.level().getBlockState(boss.blockPosition()).isAir(), "above the ground");
            assertFalse(boss.level().getBlockState(boss.blockPosition().below()).isAir(), "standing on it");
        } finally {
            manager.stop(server);
            TestServer.console("gamerule ETCalamityEnabled false");
        }
    }

    /** One player hit on the boss as the host posts it: pre (caps), then post (ledger); returns what landed. */
    private static float hit(LivingEntity boss, ServerPlayer attacker, float amount) {
        DamageContainer container = new DamageContainer(boss.level().damageSources().playerAttack(attacker), amount);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(boss, container));
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(boss, container));
        return container.getNewDamage();
    }
}
