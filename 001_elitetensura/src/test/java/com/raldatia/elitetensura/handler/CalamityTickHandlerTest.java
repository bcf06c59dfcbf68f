/*
 * Tests the calamity boss event through CalamityManager, the ETCalamityEnabled game rule, console
 * commands and NeoForge events posted by hand. For scheduling, the intervals are set to zero so
 * the next event falls a tick ahead, and the server is ticked. For combat, LivingDamageEvent Pre
 * and Post pairs are posted as the host would, so per-hit caps, per-player share caps and heal
 * scaling can be read back. Season mutators are switched on by console to check the wrathful and
 * age-of-calamity effects. Defeat rewards are checked through kill counts, titles and nation
 * reputation. Each test stops the manager, turns the rule off and, where it changed fields,
 * installs a fresh CalamityCore.
 */
package com.raldatia.elitetensura.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.api.event.CalamityDefeatedEvent;
import com.raldatia.elitetensura.api.event.CalamityStartEvent;
import com.raldatia.elitetensura.configs.ETCalamityConfig;
import com.raldatia.elitetensura.events.CalamityManager;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;
import com.raldatia.elitetensura.title.manager.TitleManager;

import dev.ftb.mods.ftbteams.api.Team;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

import org.junit.jupiter.api.Test;

class CalamityTickHandlerTest {

    @Test
    void gameRuleStartsAndStopsTheCalamity() {
        MinecraftServer server = TestServer.server();
        TestServer.player("CalamityWatcher");
        // These fields are read by the manager on its later ticks, so changes made mid-test, such
        // as minQualifiedPlayers, take effect.
        ETCalamityConfig.CalamityCore cfg = ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore;
        cfg.minIntervalHours = 0;
        cfg.maxIntervalHours = 0;
        // A single boss id and a fixed overworld point away from the origin, which spawn
        // protection covers.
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
            // The due event fails the player gate. With zero intervals, the rescheduled attempt
            // comes within the next three ticks, as the following step relies on.
            TestServer.tick(3);
            assertFalse(manager.isActive());

            cfg.minQualifiedPlayers = 0;
            TestServer.tick(3);
            assertTrue(manager.isActive(), "the scheduler started a calamity");
            // bossEntityIds holds a single id, so the drawn boss is known.
            assertEquals("elitetensura:lich_boss", manager.getBossId());
            TestServer.console("gamerule ETCalamityEnabled false");
            // One tick after the rule is switched off, the running calamity ends.
            TestServer.tick(1);
            assertFalse(manager.isActive(), "switching the rule off ends the calamity");
        } finally {
            TestServer.console("gamerule ETCalamityEnabled false");
            // A new CalamityCore undoes every field this test set.
            ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore = new ETCalamityConfig.CalamityCore();
        }
    }

    @Test
    void bossHitsAreCappedPerHitAndByShareAndHealsScaled() {
        MinecraftServer server = TestServer.server();
        ServerPlayer striker = TestServer.player("CalamityStriker");
        ETCalamityConfig.CalamityCore cfg = ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore;
        cfg.spawnMode = "FIXED";
        // The shield is off so hits reach health, and the 50% share cap applies from one player
        // up, so the lone striker is capped.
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

            // A hit of 2.4 times the cap is cut to exactly the cap.
            assertEquals(cfg.maxDamagePerHit, hit(boss, striker, (float) (cfg.maxDamagePerHit * 2.4)), 1e-4, "capped per hit");
            // The first refused hit sends the striker a notice; a second refused hit sends them
            // nothing more.
            String out = TestServer.capture(() -> assertEquals(0f, hit(boss, striker, 10f), "over the share cap a hit does nothing"));
            assertTrue(out.contains("[CalamityStriker]"), "the striker is told once: " + out);
            assertFalse(TestServer.capture(() -> hit(boss, striker, 10f)).contains("[CalamityStriker]"));

            cfg.bossHealMultiplier = 0.5;
            // Heals are scaled by the multiplier: 20 × 0.5 gives 10.
            assertEquals(10f, NeoForge.EVENT_BUS.post(new LivingHealEvent(boss, 20f)).getAmount(), 1e-4);
            cfg.bossHealMultiplier = 0;
            // A multiplier of 0 cancels the heal event instead of healing 0.
            assertTrue(NeoForge.EVENT_BUS.post(new LivingHealEvent(boss, 20f)).isCanceled());
        } finally {
            manager.stop(server);
            ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore = new ETCalamityConfig.CalamityCore();
        }
    }

    @Test
    void consoleStartWithoutTypeDrawsFromTheRosterAndListenersHearStartAndDefeat() {
        MinecraftServer server = TestServer.server();
        ServerPlayer slayer = TestServer.player("CalamitySlayer");
        ETCalamityConfig.CalamityCore cfg = ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore;
        cfg.bossEntityIds = "elitetensura:gravebound_colossus";
        cfg.spawnMode = "FIXED";
        cfg.spawnX = 4000;
        cfg.spawnZ = 4000;
        cfg.shieldEnabled = false;
        CalamityManager manager = CalamityManager.get(server);
        manager.stop(server);
        // Both listeners add to one list, so index 0 is the start event and index 1 the defeat
        // event.
        List<Event> heard = new ArrayList<>();
        Consumer<CalamityStartEvent> onStart = heard::add;
        Consumer<CalamityDefeatedEvent> onDefeat = heard::add;
        NeoForge.EVENT_BUS.addListener(CalamityStartEvent.class, onStart);
        NeoForge.EVENT_BUS.addListener(CalamityDefeatedEvent.class, onDefeat);
        TestServer.console("gamerule ETCalamityEnabled true");
        try {
            // With no boss type given, one is drawn from bossEntityIds, which here holds one
            // entry.
            String out = TestServer.console("etadmin calamity start");
            assertTrue(out.contains("[Calamity] Event started."), out);
            CalamityStartEvent start = (CalamityStartEvent) heard.get(0);
            assertEquals("elitetensura:gravebound_colossus", start.getBossEntityId());
            assertEquals(4000, start.getSpawnPos().getX());

            LivingEntity boss = (LivingEntity) server.overworld().getEntity(manager.getBossUuid());
            // The slayer deals damage first so the ledger names them top damager; the death event
            // is then posted by hand.
            hit(boss, slayer, 5f);
            NeoForge.EVENT_BUS.post(new LivingDeathEvent(boss, boss.level().damageSources().playerAttack(slayer)));
            assertFalse(manager.isActive());
            CalamityDefeatedEvent defeated = (CalamityDefeatedEvent) heard.get(1);
            assertEquals("elitetensura:gravebound_colossus", defeated.getBossEntityId());
            assertEquals(slayer.getUUID(), defeated.getTopDamager());
        } finally {
            // The listeners are removed so events from later tests are not added to this list.
            NeoForge.EVENT_BUS.unregister(onStart);
            NeoForge.EVENT_BUS.unregister(onDefeat);
            TestServer.console("gamerule ETCalamityEnabled false");
            manager.stop(server);
            ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore = new ETCalamityConfig.CalamityCore();
        }
    }

    @Test
    void anAdminStartSpawnsTheBossOnTheGroundNearAPlayer() {
        MinecraftServer server = TestServer.server();
        // The hunter stands at 5000, 5000, and the boss is expected to spawn near them.
        TestServer.player("CalamityHunter").setPos(5000.5, 64, 5000.5);
        CalamityManager manager = CalamityManager.get(server);
        manager.stop(server);
        TestServer.console("gamerule ETCalamityEnabled true");
        try {
            String out = TestServer.console("etadmin calamity start elitetensura:lich_boss");
            assertTrue(out.contains("[Calamity] Event started."), out);
            LivingEntity boss = (LivingEntity) server.overworld().getEntity(manager.getBossUuid());
            // Air at the boss's block over a non-air block below puts its feet on the surface.
            assertTrue(boss.level().getBlockState(boss.blockPosition()).isAir(), "above the ground");
            assertFalse(boss.level().getBlockState(boss.blockPosition().below()).isAir(), "standing on it");
        } finally {
            manager.stop(server);
            TestServer.console("gamerule ETCalamityEnabled false");
        }
    }

    @Test
    void wrathfulCalamitiesStartTheBossWithMoreHealth() {
        MinecraftServer server = TestServer.server();
        TestServer.player("WrathWatcher").setPos(6000.5, 64, 6000.5);
        CalamityManager manager = CalamityManager.get(server);
        manager.stop(server);
        TestServer.console("gamerule ETCalamityEnabled true");
        TestServer.console("gamerule ETSeasonSystem true");
        try {
            // A boss whose scaled health stays under the host's 1024 max-health cap.
            TestServer.console("etadmin calamity start tensura:orc_lord");
            // An unmodified start gives the baseline health and attack damage.
            float plain = manager.getBossMaxHp();
            double plainDamage = ((LivingEntity) server.overworld().getEntity(manager.getBossUuid())).getAttributeValue(Attributes.ATTACK_DAMAGE);
            manager.stop(server);
            TestServer.console("etadmin season mutator set surge_of_souls wrathful_calamities");
            TestServer.console("etadmin calamity start tensura:orc_lord");
            // The wrathful mutator gives 1.5× max health and spawns the boss at full health; for
            // example, 200 becomes 300.
            assertEquals(plain * 1.5f, manager.getBossMaxHp(), 1e-3);
            LivingEntity boss = (LivingEntity) server.overworld().getEntity(manager.getBossUuid());
            assertEquals(plain * 1.5f, boss.getHealth(), 1e-3);
            // Attack damage is raised by 1.25×.
            assertEquals(plainDamage * 1.25, boss.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        } finally {
            manager.stop(server);
            TestServer.console("etadmin season mutator clear");
            TestServer.console("gamerule ETCalamityEnabled false");
        }
    }

    @Test
    void ageOfCalamityShortensTheIntervalAndLowersTheQualifiedGate() {
        MinecraftServer server = TestServer.server();
        TestServer.player("AgeWatcher");
        ETCalamityConfig.CalamityCore cfg = ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore;
        cfg.minIntervalHours = 1;
        cfg.maxIntervalHours = 1;
        cfg.bossEntityIds = "elitetensura:lich_boss";
        cfg.spawnMode = "FIXED";
        cfg.spawnX = 7000;
        cfg.spawnZ = 7000;
        cfg.qualifyingPlayerEP = 0;
        cfg.minQualifiedPlayers = server.getPlayerList().getPlayerCount() + 1;   // one more than are online
        CalamityManager manager = CalamityManager.get(server);
        TestServer.console("gamerule ETSeasonSystem true");
        TestServer.console("etadmin season mutator set surge_of_souls age_of_calamity");
        try {
            manager.stop(server);
            // One hour is 72,000 ticks; the mutator halves the interval to 36,000.
            assertEquals(36_000L, manager.getNextEventTime() - server.overworld().getGameTime(), "one hour × 0.5");

            cfg.minIntervalHours = 0;
            cfg.maxIntervalHours = 0;
            manager.stop(server);
            // With zero intervals and the rule on, the event comes due within the three ticks.
            TestServer.console("gamerule ETCalamityEnabled true");
            TestServer.tick(3);
            // It starts although one player too few is online, so the mutator lowers the gate by
            // at least one.
            assertTrue(manager.isActive(), "the gate less minQualifiedReduction is met");
        } finally {
            manager.stop(server);
            TestServer.console("gamerule ETCalamityEnabled false");
            TestServer.console("etadmin season mutator clear");
            ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore = new ETCalamityConfig.CalamityCore();
        }
    }

    @Test
    void twoQualifiedKillsDuringAgeOfCalamityGrantCalamitysBane() {
        ServerPlayer slayer = TestServer.player("BaneSlayer");
        // Titles and seasons are switched on and age_of_calamity is set, under which each
        // qualified kill raises twistBossKills.
        TestServer.console("gamerule ETTitleSystem true");
        TestServer.console("gamerule ETSeasonSystem true");
        TestServer.console("etadmin season mutator set surge_of_souls age_of_calamity");
        try {
            defeat(slayer);
            assertEquals(1, ChronicleStorage.get(slayer.server).getOrCreatePlayer(slayer.getUUID()).twistBossKills);
            // One kill is not enough; the second grants calamitys_bane.
            assertFalse(TitleManager.hasTitle(slayer, "calamitys_bane"));
            defeat(slayer);
            assertTrue(TitleManager.hasTitle(slayer, "calamitys_bane"));
        } finally {
            TestServer.console("etadmin season mutator clear");
        }
    }

    @Test
    void eachNationThatHelpedDefeatTheCalamityGainsReputationOnce() {
        Team team = NationFixture.found("CalamityDefender", "CalamityDefenderTwo", "Bulwark");
        int before = NationManager.getNationData(team).getReputation();
        // Both defenders belong to the one nation; their shared defeat adds 40 once, not once per
        // member.
        defeat(TestServer.player("CalamityDefender"), TestServer.player("CalamityDefenderTwo"));
        assertEquals(before + 40, NationManager.getNationData(team).getReputation());
    }

    /** Starts a calamity from the console; each damager hits the boss, then it dies. Every damager qualifies. */
    private static void defeat(ServerPlayer... damagers) {
        MinecraftServer server = TestServer.server();
        ETCalamityConfig.CalamityCore cfg = ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore;
        cfg.spawnMode = "FIXED";
        cfg.spawnX = 8000;
        cfg.spawnZ = 8000;
        cfg.shieldEnabled = false;
        // A contribution threshold of 0 lets the small 5-point hits qualify every damager.
        cfg.rewardContributionPercent = 0;
        CalamityManager manager = CalamityManager.get(server);
        // Stopping first ends any calamity left by an earlier start, so the console start is not
        // refused.
        manager.stop(server);
        TestServer.console("gamerule ETCalamityEnabled true");
        try {
            TestServer.console("etadmin calamity start elitetensura:lich_boss");
            LivingEntity boss = (LivingEntity) server.overworld().getEntity(manager.getBossUuid());
            for (ServerPlayer damager : damagers) hit(boss, damager, 5f);
            // The killing blow is credited to the first damager.
            NeoForge.EVENT_BUS.post(new LivingDeathEvent(boss, boss.level().damageSources().playerAttack(damagers[0])));
        } finally {
            // Cleanup stops the manager and resets the config, so each call to defeat begins with
            // no active event.
            TestServer.console("gamerule ETCalamityEnabled false");
            manager.stop(server);
            ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore = new ETCalamityConfig.CalamityCore();
        }
    }

    /** One player hit on the boss as the host posts it: pre (caps), then post (ledger); returns what landed. */
    private static float hit(LivingEntity boss, ServerPlayer attacker, float amount) {
        // The container starts with the requested amount; Pre listeners may lower it.
        DamageContainer container = new DamageContainer(boss.level().damageSources().playerAttack(attacker), amount);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(boss, container));
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(boss, container));
        // getNewDamage is the amount after the Pre listeners' changes, the same amount the Post
        // listeners recorded.
        return container.getNewDamage();
    }
}
