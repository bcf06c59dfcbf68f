package com.raldatia.elitetensura.schedule;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.discord.DiscordManager;
import com.raldatia.elitetensura.voice.VoiceManager;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Drives the event scheduler off the server game tick.
 * {@link ScheduledEvent#nextFireMillis} is an epoch-millis wall-clock deadline.
 * Every second it walks the schedule table:
 *
 * <ul>
 *   <li>announces an upcoming event once it is within the configured lead time,</li>
 *   <li>fires an event when its moment arrives, logging the reason when it is skipped, and</li>
 *   <li>advances the row to its next occurrence.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "elitetensura")
public final class ScheduleTicker {

    private ScheduleTicker() {
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Catching Throwable stops one bad pass from escaping the tick handler. If fire throws,
        // that row's nextFireMillis is not advanced, so it is retried 20 ticks later.
        try {
            tick(event);
        } catch (Throwable t) {
            EliteTensuraAddon.LOGGER.error("[Schedule] tick failed; will retry next pass", t);
        }
    }

    private static void tick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // Run only once a second (every 20 ticks) — plenty resolution for a
        // schedule, and far cheaper than evaluating specs every game tick.
        if (server.getTickCount() % 20 != 0) return;

        ETMiscConfig.Schedules cfg = EventScheduler.config();
        if (!cfg.enabled) return;

        ScheduleStorage schedules = ScheduleStorage.get(server);
        // Skips config and clock work entirely when nothing is scheduled.
        if (schedules.getEvents().isEmpty()) return;

        long now = System.currentTimeMillis();
        // A negative lead clamps to 0, so the warning goes out on the same pass the event fires.
        // For example, a 5-minute lead is 300_000 ms.
        long leadMillis = Math.max(0, cfg.announceLeadMinutes) * 60_000L;

        // Only fields of the rows change here, not the list itself.
        for (ScheduledEvent entry : schedules.getEvents()) {
            // No future occurrence — leave it done.
            if (entry.nextFireMillis == Long.MAX_VALUE) continue;

            // Announce before firing, once per upcoming occurrence.
            if (!entry.announced && now >= entry.nextFireMillis - leadMillis) {
                // Rounds to the nearest minute with a floor of 1. At 90 s away it says 2 minutes;
                // at 20 s, or when already overdue, it says 1.
                long minutesAway = Math.max(1, Math.round((entry.nextFireMillis - now) / 60_000.0));
                announceUpcoming(server, cfg, entry, minutesAway);
                entry.announced = true;
            }

            // A late pass fires the event once, not once per missed occurrence.
            if (now >= entry.nextFireMillis) {
                // A non-null result is the reason the event was skipped.
                String reason = EventScheduler.fireNow(server, entry);
                if (reason != null) {
                    EliteTensuraAddon.LOGGER.warn("[Schedule] #{} {} skipped: {}", entry.id, entry.type.getKey(), reason);
                    if (cfg.announceDiscord) {
                        DiscordManager.worldEvent("Scheduled event", "Scheduled " + entry.type.getDescription() + " skipped — " + reason);
                    }
                } else {
                    EliteTensuraAddon.LOGGER.info("[Schedule] #{} {} fired", entry.id, entry.type.getKey());
                }
                // Skipped events are stamped and advanced like fired ones; a skip is never
                // retried.
                entry.lastFiredMillis = now;
                // Counted from now rather than from the old deadline, so any occurrences already
                // passed are dropped.
                entry.nextFireMillis = ScheduleStorage.computeNextFire(entry.spec, now);
                // Cleared so the next occurrence gets its own warning.
                entry.announced = false;
                // Needed because row fields were changed directly, bypassing ScheduleStorage's own
                // setters.
                schedules.setDirty();
            }
        }
    }

    /** Voice + Discord warning that an event is minutesAway from firing. */
    private static void announceUpcoming(MinecraftServer server, ETMiscConfig.Schedules cfg,
                                         ScheduledEvent event, long minutesAway) {
        // Singular only at exactly 1 minute.
        String plural = minutesAway == 1 ? "" : "s";
        String message = "A " + event.type.getDescription() + " begins in " + minutesAway + " minute" + plural + ".";
        if (cfg.announceVoice) {
            VoiceManager.broadcastAnnouncement(server, "Voice of the World", message);
        }
        if (cfg.announceDiscord) {
            DiscordManager.worldEvent("Scheduled event", message);
        }
    }
}
