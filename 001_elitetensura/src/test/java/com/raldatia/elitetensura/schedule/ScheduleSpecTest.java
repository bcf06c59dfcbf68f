/*
 * Checks `ScheduleSpec.parse` and `nextAfter` for each accepted form: `every` intervals, daily and
 * weekly clock times, and five-field cron expressions, all measured from one fixed UTC instant.
 * `nextAfter` gives the first matching time strictly after its argument, or null when no time ever
 * matches. `parse` throws `IllegalArgumentException` with a readable message for each bad spec.
 */
package com.raldatia.elitetensura.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.junit.jupiter.api.Test;

class ScheduleSpecTest {

    /** Wednesday 2026-03-04 10:17:30 UTC. */
    private static final ZonedDateTime FROM = ZonedDateTime.of(2026, 3, 4, 10, 17, 30, 0, ZoneOffset.UTC);

    /**
     * Builds a UTC time in the same year as `FROM`, on a whole minute, to compare against expected
     * fires.
     */
    private static ZonedDateTime at(int month, int day, int hour, int minute) {
        return ZonedDateTime.of(2026, month, day, hour, minute, 0, 0, ZoneOffset.UTC);
    }

    @Test
    void eachFormGivesItsNextFire() {
        // From 10:17:30, `every 6h` gives 12:00 rather than 16:17:30, so intervals fire on whole
        // multiples of the interval counted on the clock, not on an offset from the start.
        assertEquals(at(3, 4, 12, 0), ScheduleSpec.parse("every 6h").nextAfter(FROM));
        // Likewise, `every 15m` from 10:17:30 lands on the next quarter hour, 10:30.
        assertEquals(at(3, 4, 10, 30), ScheduleSpec.parse("every 15m").nextAfter(FROM));
        assertEquals(at(3, 4, 20, 0), ScheduleSpec.parse("daily 20:00").nextAfter(FROM));
        // 09:00 has already passed on the starting day, so the fire rolls over to the next day.
        assertEquals(at(3, 5, 9, 0), ScheduleSpec.parse("daily 09:00").nextAfter(FROM));
        // The keyword is matched regardless of case and doubled spaces are tolerated; the first
        // Saturday after the Wednesday start is three days later.
        assertEquals(at(3, 7, 20, 0), ScheduleSpec.parse("Weekly  Saturday 20:00").nextAfter(FROM));
        // Abbreviated day names and a one-digit hour are accepted too.
        assertEquals(at(3, 8, 8, 5), ScheduleSpec.parse("weekly sun 8:05").nextAfter(FROM));
        // Cron: Sunday as 7, steps, ranges, lists.
        assertEquals(at(3, 8, 0, 0), ScheduleSpec.parse("0 0 * * 7").nextAfter(FROM));
        // A step of 10 in the minute field matches minutes 0, 10, 20 and so on, so the first match
        // after 10:17:30 is 10:20.
        assertEquals(at(3, 4, 10, 20), ScheduleSpec.parse("*/10 * * * *").nextAfter(FROM));
        // The start is a Wednesday, which falls inside 1-5, so the answer is the first listed hour
        // after 10:17, which is 13:00.
        assertEquals(at(3, 4, 13, 0), ScheduleSpec.parse("0 13-15,22 * * 1-5").nextAfter(FROM));
        // Both day fields restricted: either matching is enough (the 1st, or a Friday).
        assertEquals(at(3, 6, 0, 0), ScheduleSpec.parse("0 0 1 * 5").nextAfter(FROM));
        // A day that never comes.
        assertNull(ScheduleSpec.parse("0 0 31 2 *").nextAfter(FROM));
        // A fire exactly at the start is not "after" it.
        assertEquals(at(3, 5, 20, 0), ScheduleSpec.parse("daily 20:00").nextAfter(at(3, 4, 20, 0)));
    }

    @Test
    void badSpecsAreRefusedWithAReason() {
        assertEquals("Use 'every <n>m', 'every <n>h' or 'every <n>d'.",
                assertThrows(IllegalArgumentException.class, () -> ScheduleSpec.parse("every 6x")).getMessage());
        assertEquals("The interval must be at least one minute.",
                assertThrows(IllegalArgumentException.class, () -> ScheduleSpec.parse("every 0h")).getMessage());
        assertEquals("Bad hour '24' (0-23).",
                assertThrows(IllegalArgumentException.class, () -> ScheduleSpec.parse("daily 24:00")).getMessage());
        assertEquals("Unknown day 'funday'.",
                assertThrows(IllegalArgumentException.class, () -> ScheduleSpec.parse("weekly funday 20:00")).getMessage());
        assertEquals("Empty hour range '5-3'.",
                assertThrows(IllegalArgumentException.class, () -> ScheduleSpec.parse("0 5-3 * * *")).getMessage());
        // A spec with only four fields is neither a keyword form nor a full cron line, so `parse`
        // rejects it; only the exception type is checked here.
        assertThrows(IllegalArgumentException.class, () -> ScheduleSpec.parse("0 20 * *"));
    }
}
