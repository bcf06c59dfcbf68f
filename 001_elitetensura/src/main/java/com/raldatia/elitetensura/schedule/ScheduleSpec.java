package com.raldatia.elitetensura.schedule;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.BitSet;
import java.util.Locale;

import javax.annotation.Nullable;

/**
 * When a scheduled event repeats. Four forms are read:
 * <ul>
 *   <li>{@code every 6h} (also {@code m} and {@code d}), counted from local midnight,</li>
 *   <li>{@code daily 20:00},</li>
 *   <li>{@code weekly sat 20:00},</li>
 *   <li>a five-field cron line {@code minute hour day-of-month month day-of-week}, each field
 *       {@code *}, a number, a range {@code a-b}, a list {@code a,b} or a step {@code * /n};
 *       day-of-week 0 and 7 are Sunday.</li>
 * </ul>
 */
public final class ScheduleSpec {

    /** How far ahead a next fire is searched for. */
    private static final int SEARCH_DAYS = 4 * 366;

    private final String text;
    /** Interval form: minutes between fires, else 0. */
    private final long everyMinutes;
    /** Cron form (daily and weekly are stored as cron too). */
    private final BitSet minutes, hours, days, months, weekdays;
    private final boolean anyDay, anyWeekday;

    private ScheduleSpec(String text, long everyMinutes, BitSet minutes, BitSet hours, BitSet days,
                         BitSet months, BitSet weekdays, boolean anyDay, boolean anyWeekday) {
        this.text = text;
        this.everyMinutes = everyMinutes;
        this.minutes = minutes;
        this.hours = hours;
        this.days = days;
        this.months = months;
        this.weekdays = weekdays;
        this.anyDay = anyDay;
        this.anyWeekday = anyWeekday;
    }

    /** @throws IllegalArgumentException with a readable message when the text is not a spec */
    public static ScheduleSpec parse(String raw) {
        if (raw == null || raw.isBlank()) throw new IllegalArgumentException("Empty schedule spec.");
        String s = raw.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
        String[] p = s.split(" ");
        switch (p[0]) {
            case "every" -> {
                if (p.length != 2 || !p[1].matches("\\d+[mhd]"))
                    throw new IllegalArgumentException("Use 'every <n>m', 'every <n>h' or 'every <n>d'.");
                long n = Long.parseLong(p[1].substring(0, p[1].length() - 1));
                long mins = n * switch (p[1].charAt(p[1].length() - 1)) { case 'h' -> 60; case 'd' -> 1440; default -> 1; };
                if (mins <= 0) throw new IllegalArgumentException("The interval must be at least one minute.");
                return new ScheduleSpec(s, mins, null, null, null, null, null, true, true);
            }
            case "daily" -> {
                if (p.length != 2) throw new IllegalArgumentException("Use 'daily HH:MM'.");
                LocalTime t = time(p[1]);
                return cron(s, t.getMinute() + " " + t.getHour() + " * * *");
            }
            case "weekly" -> {
                if (p.length != 3) throw new IllegalArgumentException("Use 'weekly <day> HH:MM'.");
                LocalTime t = time(p[2]);
                return cron(s, t.getMinute() + " " + t.getHour() + " * * " + weekday(p[1]));
            }
            default -> {
                if (p.length != 5) throw new IllegalArgumentException("Unknown spec '" + raw.trim()
                        + "'. Use 'every 6h', 'daily 20:00', 'weekly sat 20:00' or a cron line '0 20 * * 6'.");
                return cron(s, s);
            }
        }
    }

    private static ScheduleSpec cron(String text, String line) {
        String[] f = line.split(" ");
        BitSet weekdays = field(f[4], 0, 7, "day-of-week");
        if (weekdays.get(7)) weekdays.set(0);
        return new ScheduleSpec(text, 0, field(f[0], 0, 59, "minute"), field(f[1], 0, 23, "hour"),
                field(f[2], 1, 31, "day-of-month"), field(f[3], 1, 12, "month"), weekdays,
                f[2].equals("*"), f[4].equals("*"));
    }

    private static BitSet field(String spec, int min, int max, String name) {
        BitSet set = new BitSet(max + 1);
        for (String part : spec.split(",")) {
            int step = 1;
            String range = part;
            int slash = part.indexOf('/');
            if (slash >= 0) {
                step = number(part.substring(slash + 1), 1, max, name);
                range = part.substring(0, slash);
            }
            int from = min, to = max;
            if (!range.equals("*")) {
                int dash = range.indexOf('-');
                from = number(dash >= 0 ? range.substring(0, dash) : range, min, max, name);
                to = dash >= 0 ? number(range.substring(dash + 1), min, max, name) : (slash >= 0 ? max : from);
                if (to < from) throw new IllegalArgumentException("Empty " + name + " range '" + range + "'.");
            }
            for (int v = from; v <= to; v += step) set.set(v);
        }
        return set;
    }

    private static int number(String s, int min, int max, String name) {
        try {
            int v = Integer.parseInt(s);
            if (v >= min && v <= max) return v;
        } catch (NumberFormatException ignored) {
        }
        throw new IllegalArgumentException("Bad " + name + " '" + s + "' (" + min + "-" + max + ").");
    }

    private static LocalTime time(String s) {
        if (!s.matches("\\d{1,2}:\\d{2}")) throw new IllegalArgumentException("Bad time '" + s + "', use HH:MM.");
        String[] hm = s.split(":");
        return LocalTime.of(number(hm[0], 0, 23, "hour"), number(hm[1], 0, 59, "minute"));
    }

    /** Cron day-of-week number (Sunday 0) of a day name or its first three letters. */
    private static int weekday(String s) {
        for (DayOfWeek d : DayOfWeek.values()) {
            String name = d.name().toLowerCase(Locale.ROOT);
            if (name.equals(s) || name.substring(0, 3).equals(s)) return d.getValue() % 7;
        }
        throw new IllegalArgumentException("Unknown day '" + s + "'.");
    }

    /** The first fire strictly after {@code from}, in its zone, or null when none within four years. */
    @Nullable
    public ZonedDateTime nextAfter(ZonedDateTime from) {
        ZonedDateTime start = from.truncatedTo(ChronoUnit.MINUTES);
        if (everyMinutes > 0) {
            ZonedDateTime midnight = from.toLocalDate().atStartOfDay(from.getZone());
            long passed = ChronoUnit.MINUTES.between(midnight, start);
            ZonedDateTime next = midnight.plusMinutes((passed / everyMinutes + 1) * everyMinutes);
            return next.isAfter(from) ? next : next.plusMinutes(everyMinutes);
        }
        LocalDate day = from.toLocalDate();
        for (int i = 0; i <= SEARCH_DAYS; i++, day = day.plusDays(1)) {
            if (!dayMatches(day)) continue;
            for (int h = hours.nextSetBit(0); h >= 0; h = hours.nextSetBit(h + 1)) {
                for (int m = minutes.nextSetBit(0); m >= 0; m = minutes.nextSetBit(m + 1)) {
                    ZonedDateTime at = day.atTime(h, m).atZone(from.getZone());
                    if (at.isAfter(from)) return at;
                }
            }
        }
        return null;
    }

    private boolean dayMatches(LocalDate day) {
        if (!months.get(day.getMonthValue())) return false;
        boolean dom = days.get(day.getDayOfMonth());
        boolean dow = weekdays.get(day.getDayOfWeek().getValue() % 7);
        // As in cron: when both day fields are restricted, either one matching is enough.
        if (!anyDay && !anyWeekday) return dom || dow;
        return dom && dow;
    }

    /** The normalised text; {@link #parse} reads it back to the same spec. */
    public String toText() {
        return text;
    }

    /** A short human reading, e.g. "every 360 minutes" or "at 0 20 * * 6 (cron)". */
    public String describe() {
        if (everyMinutes > 0) return "every " + everyMinutes + " minute(s)";
        String[] p = text.split(" ");
        if (p[0].equals("daily")) return "daily at " + p[1];
        if (p[0].equals("weekly")) {
            return "weekly on " + DayOfWeek.of(weekday(p[1]) == 0 ? 7 : weekday(p[1]))
                    .getDisplayName(TextStyle.FULL, Locale.ROOT) + " at " + p[2];
        }
        return "cron '" + text + "'";
    }

    @Override
    public String toString() {
        return text;
    }
}
