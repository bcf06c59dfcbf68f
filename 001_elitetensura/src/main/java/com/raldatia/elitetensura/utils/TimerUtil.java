/*
 * Runs named countdowns driven by the server tick. Two concurrent maps hold Timer and
 * RepeatingTimer objects by name. registerTickEvents must be called once so each server pre-tick
 * advances every entry, and server stopping empties both maps. scheduleTimer builds a one-shot on
 * a Timer by stopping and removing it before its callback runs. A RepeatingTimer stops itself
 * after its duration but stays in its map until cancelled or the server stops.
 */
package com.raldatia.elitetensura.utils;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TimerUtil {

    private static final Map<String, Timer> timers = new ConcurrentHashMap<>();
    private static final Map<String, RepeatingTimer> repeatingTimers = new ConcurrentHashMap<>();

    private TimerUtil() {}

    /**
     * Registers the server tick and server stopping events.
     */
    public static void registerTickEvents() {
        // Registering twice would add a second listener and advance every timer twice per tick.
        TickEvent.SERVER_PRE.register(server -> {
            // Callbacks may remove entries from these maps mid-iteration; ConcurrentHashMap's
            // weakly consistent views allow this without a ConcurrentModificationException.
            timers.values().forEach(Timer::tick);
            repeatingTimers.values().forEach(RepeatingTimer::tick);
        });

        LifecycleEvent.SERVER_STOPPING.register(server -> {
            timers.clear();
            repeatingTimers.clear();
        });
    }

    /**
     * Schedules a single-use timer, executing a callback after a delay.
     */
    public static void scheduleTimer(String timerName, int tickDelay, Runnable callback) {
        // Reusing a name that is still pending restarts that same timer, dropping its old callback
        // and counting again from zero.
        Timer timer = getOrCreateTimer(timerName);
        timer.start(tickDelay, () -> {
            // The entry is removed before the callback runs, so a callback that schedules the same
            // name again gets a fresh timer that this cleanup does not delete.
            timer.stop();
            removeTimer(timerName); // Automatically clean up
            callback.run();
        });
    }

    /**
     * Cancels either a single or repeating timer by name.
     */
    public static boolean cancelTimer(String timerName) {
        boolean cancelled = false;

        // A name can exist in both maps at once; both entries are stopped and removed, and the
        // result is true if either was found.
        Timer singleTimer = timers.remove(timerName);
        if (singleTimer != null) {
            singleTimer.stop();
            cancelled = true;
        }

        RepeatingTimer repeating = repeatingTimers.remove(timerName);
        if (repeating != null) {
            repeating.stop();
            cancelled = true;
        }

        return cancelled;
    }

    private static void removeTimer(String name) {
        timers.remove(name);
    }

    public static Timer getOrCreateTimer(String name) {
        return timers.computeIfAbsent(name, Timer::new);
    }

    public static RepeatingTimer getOrCreateRepeatingTimer(String name) {
        return repeatingTimers.computeIfAbsent(name, RepeatingTimer::new);
    }

    /**
     * Timer that executes its callback each time the interval elapses while running.
     */
    public static class Timer {
        private final String name;
        private int ticks = 0;
        private int interval = 60;
        private boolean running;
        private Runnable callback;

        public Timer(String name) {
            this.name = name;
        }

        public void start(int interval, Runnable callback) {
            // Intervals below 1 are raised to 1, so a zero or negative delay fires on the next
            // tick.
            this.interval = Math.max(1, interval);
            this.ticks = 0;
            this.running = true;
            this.callback = callback;
        }

        public void stop() {
            this.running = false;
        }

        public void reset() {
            this.ticks = 0;
        }

        public boolean isRunning() {
            return running;
        }

        public String getName() {
            return name;
        }

        private void tick() {
            if (!running) return;
            ticks++;
            // With interval 20 the callback runs on the 20th tick after start and then every 20
            // ticks, until stopped.
            if (ticks >= interval) {
                if (callback != null) callback.run();
                ticks = 0;
            }
        }
    }

    /**
     * Timer that executes a callback every tick and a completion callback after a duration.
     */
    public static class RepeatingTimer {
        private final String name;
        private int ticks = 0;
        private int interval;
        private Runnable onTick;
        private Runnable onFinish;
        private boolean running;

        public RepeatingTimer(String name) {
            this.name = name;
        }

        public void start(int interval, Runnable onTick, Runnable onFinish) {
            this.interval = Math.max(1, interval);
            this.onTick = onTick;
            this.onFinish = onFinish;
            this.ticks = 0;
            this.running = true;
        }

        public void stop() {
            this.running = false;
        }

        public void reset() {
            this.ticks = 0;
        }

        public boolean isRunning() {
            return running;
        }

        public String getName() {
            return name;
        }

        private void tick() {
            if (!running) return;

            // onTick runs before counting, so with interval 3 it runs on three ticks and onFinish
            // runs right after the third.
            if (onTick != null) onTick.run();

            ticks++;
            if (ticks >= interval) {
                if (onFinish != null) onFinish.run();
                stop(); // Auto-stop after completion
            }
        }
    }
}
