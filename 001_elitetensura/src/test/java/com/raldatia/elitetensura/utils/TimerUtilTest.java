/*
 * Verifies TimerUtil's named timers against real server ticks. A one-shot timer fires once after
 * its delay and is then dropped, and a cancelled timer never fires. A callback can reschedule its
 * own name, and a repeating timer runs its tick action a set number of times and then its finish
 * action. Timers are looked up by name, so each test uses its own names.
 */
package com.raldatia.elitetensura.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class TimerUtilTest {

    @Test
    void timersRunOnServerTicksOnceAfterTheirDelayUnlessCancelled() {
        TestServer.server();
        AtomicInteger fired = new AtomicInteger(), cancelled = new AtomicInteger();
        TimerUtil.scheduleTimer("timer_test_once", 3, fired::incrementAndGet);
        TimerUtil.scheduleTimer("timer_test_cancelled", 3, cancelled::incrementAndGet);
        // After 2 of the 3 delay ticks, nothing has fired yet.
        TestServer.tick(2);
        assertEquals(0, fired.get());
        // Cancelling returns true while the timer is still pending.
        assertTrue(TimerUtil.cancelTimer("timer_test_cancelled"));
        // The third tick reaches the delay, and the timer fires exactly once.
        TestServer.tick(1);
        assertEquals(1, fired.get());
        TestServer.tick(6);
        assertEquals(1, fired.get(), "a scheduled timer fires once and is dropped");
        assertEquals(0, cancelled.get());
        // cancelTimer returns false after firing because the entry has already been removed.
        assertFalse(TimerUtil.cancelTimer("timer_test_once"));
    }

    @Test
    void aCallbackMayScheduleItsOwnNameAgain() {
        TestServer.server();
        AtomicInteger fired = new AtomicInteger();
        // A one-element array lets the lambda call itself, since a lambda cannot name itself
        // directly.
        Runnable[] chain = new Runnable[1];
        chain[0] = () -> {
            // The callback reschedules until the count reaches 3, so it fires after 2, 4 and 6
            // ticks, well within the 10 ticks below.
            if (fired.incrementAndGet() < 3) TimerUtil.scheduleTimer("timer_test_chain", 2, chain[0]);
        };
        TimerUtil.scheduleTimer("timer_test_chain", 2, chain[0]);
        TestServer.tick(10);
        assertEquals(3, fired.get());
        // Once the chain stops, nothing is left under that name to cancel.
        assertFalse(TimerUtil.cancelTimer("timer_test_chain"));
    }

    @Test
    void aRepeatingTimerTicksEachTickThenFinishesAndStops() {
        TestServer.server();
        AtomicInteger ticks = new AtomicInteger(), finished = new AtomicInteger();
        TimerUtil.RepeatingTimer timer = TimerUtil.getOrCreateRepeatingTimer("timer_test_repeat");
        // Three tick actions followed by one finish. The 5 ticks below leave spare ticks to show
        // it does not run again.
        timer.start(3, ticks::incrementAndGet, finished::incrementAndGet);
        TestServer.tick(5);
        assertEquals(3, ticks.get());
        assertEquals(1, finished.get());
        assertFalse(timer.isRunning());
        // Removes the repeating timer's name so it does not stay in the shared store.
        TimerUtil.cancelTimer("timer_test_repeat");
    }
}
