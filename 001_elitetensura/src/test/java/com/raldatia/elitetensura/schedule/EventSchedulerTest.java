/*
 * Tests the event scheduler through the `etadmin schedule` console command and the
 * `ScheduledEvent` rows it leaves in `ScheduleStorage`. The tests add a row, fire it by hand, let
 * the tick loop fire it once it is due, and remove it. All tests share one `TestServer`, so each
 * test takes the last row in storage as the one it just added and removes it before finishing.
 * Argument checking per event type is tested both directly through `EventScheduler.validate` and
 * through the command's output.
 */
package com.raldatia.elitetensura.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETCalamityConfig;
import com.raldatia.elitetensura.events.CalamityManager;

import io.github.manasmods.manascore.config.ConfigRegistry;

import org.junit.jupiter.api.Test;

class EventSchedulerTest {

    @Test
    void aDueRowFiresOnTheTickAndMovesToItsNextOccurrence() {
        // The calamity gamerule is turned off so the manual fire below is refused with the
        // gamerule message, which shows what a refused manual fire does to the row.
        TestServer.console("gamerule ETCalamityEnabled false");
        String out = TestServer.console("etadmin schedule add calamity \"daily 20:00\"");
        assertTrue(out.contains(" · calamity · daily 20:00 · next "), out);
        ScheduleStorage storage = ScheduleStorage.get(TestServer.server());
        // The row just added is taken as the last element of the list, which relies on `add`
        // appending to the stored list.
        ScheduledEvent row = storage.getEvents().get(storage.getEvents().size() - 1);

        String fired = TestServer.console("etadmin schedule fire " + row.id);
        assertTrue(fired.contains("#" + row.id + " calamity: Calamity events are disabled by gamerule."), fired);
        // A manual fire that is refused records no fire time, so `lastFiredMillis` keeps its
        // initial zero.
        assertEquals(0, row.lastFiredMillis);

        // Setting the next fire one second in the past makes the row due. Within 20 ticks the
        // scheduler fires it and moves `nextFireMillis` to a future occurrence. Unlike the manual
        // fire, this sets `lastFiredMillis` even though the gamerule still refuses calamities.
        row.nextFireMillis = System.currentTimeMillis() - 1000;
        TestServer.tick(20);
        assertTrue(row.lastFiredMillis > 0);
        assertTrue(row.nextFireMillis > System.currentTimeMillis());
        assertTrue(TestServer.console("etadmin schedule remove " + row.id).contains("[Schedule] Removed #" + row.id + "."));
    }

    @Test
    void aScheduledCalamityWithoutABossIdTakesOneFromTheRoster() {
        CalamityManager manager = CalamityManager.get(TestServer.server());
        // The roster is reduced to one boss id, with a fixed spawn dimension and coordinates, so
        // the boss chosen for a row without an argument is known in advance.
        ETCalamityConfig.CalamityCore cfg = ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore;
        cfg.bossEntityIds = "elitetensura:lich_boss";
        cfg.spawnMode = "FIXED";
        cfg.spawnDimension = "minecraft:overworld";
        cfg.spawnX = 2000;
        cfg.spawnZ = 2000;
        // The row is given no argument, so when it fires the boss must come from the configured
        // roster.
        TestServer.console("etadmin schedule add calamity \"every 2h\"");
        ScheduleStorage storage = ScheduleStorage.get(TestServer.server());
        ScheduledEvent row = storage.getEvents().get(storage.getEvents().size() - 1);
        TestServer.console("gamerule ETCalamityEnabled true");
        // The finally block turns the gamerule back off and stops the running calamity. It then
        // removes the row and installs a fresh `CalamityCore`, so later tests see the default
        // config.
        try {
            String fired = TestServer.console("etadmin schedule fire " + row.id);
            assertTrue(manager.isActive(), fired);
            assertEquals("elitetensura:lich_boss", manager.getBossId());
        } finally {
            TestServer.console("gamerule ETCalamityEnabled false");
            manager.stop(TestServer.server());
            TestServer.console("etadmin schedule remove " + row.id);
            ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore = new ETCalamityConfig.CalamityCore();
        }
    }

    @Test
    void rowArgsAreCheckedPerType() {
        // `validate` returns null when the arguments are accepted and a message otherwise. Here
        // four tournament arguments pass, with the third being the format.
        assertNull(EventScheduler.validate(EventType.TOURNAMENT, "5 16 duo 2"));
        assertEquals("Unknown format 'trio' (solo, duo or nation).", EventScheduler.validate(EventType.TOURNAMENT, "5 16 trio"));
        assertEquals("'x' is not a whole number of 0 or more.", EventScheduler.validate(EventType.TOURNAMENT, "x"));
        assertEquals("raid takes no arguments.", EventScheduler.validate(EventType.RAID, "now"));
        assertEquals("calamity takes at most one boss entity id.", EventScheduler.validate(EventType.CALAMITY, "a b"));
        // The add command reports the same validation message behind a `[Schedule]` prefix, so bad
        // arguments are caught when the row is added.
        String out = TestServer.console("etadmin schedule add raid \"every 2h\" soon");
        assertTrue(out.contains("[Schedule] raid takes no arguments."), out);
    }

    @Test
    void aScheduledRaidIsRefusedWithoutAnActiveSeason() {
        // The season system is on but no season is started, so firing a raid row reports that no
        // season is active.
        TestServer.console("gamerule ETSeasonSystem true");
        TestServer.console("etadmin schedule add raid \"every 2h\"");
        ScheduleStorage storage = ScheduleStorage.get(TestServer.server());
        ScheduledEvent row = storage.getEvents().get(storage.getEvents().size() - 1);
        String fired = TestServer.console("etadmin schedule fire " + row.id);
        // The row is removed before the assertion so a failing assertion does not leave it in
        // storage.
        TestServer.console("etadmin schedule remove " + row.id);
        assertTrue(fired.contains("#" + row.id + " raid: No season is active."), fired);
    }
}
