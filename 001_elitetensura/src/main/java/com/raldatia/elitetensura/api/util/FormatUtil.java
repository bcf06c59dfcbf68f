package com.raldatia.elitetensura.api.util;

import com.raldatia.elitetensura.api.PublicApi;

import java.util.Locale;

import net.minecraft.SharedConstants;

/** Time/number formatters. */
@PublicApi
public final class FormatUtil {
	private FormatUtil() {}

	/** Game-tick duration rendered as {@code 1h 5m} / {@code 4m 30s} / {@code 42s}. */
	public static String hoursMinutesSeconds(long ticks) {
		// Negative ticks clamp to zero, at 20 ticks per second. For example, 73,800 ticks is 3690
		// s and renders "1h 1m", because seconds drop once hours appear.
		long seconds = Math.max(0L, ticks) / 20L;
		long h = seconds / 3600;
		long m = (seconds % 3600) / 60;
		long s = seconds % 60;
		if (h > 0) return h + "h " + m + "m";
		if (m > 0) return m + "m " + s + "s";
		return s + "s";
	}

	/**
	 * Seconds rendered as {@code Xd Xh Xm Xs} with leading segments omitted when zero.
	 * Seconds are always shown, e.g. {@code 2d 3h 5m 42s} / {@code 3h 5m 42s} / {@code 5m 42s} / {@code 42s}.
	 */
	public static String daysHoursMinutesSeconds(long seconds) {
		seconds = Math.max(0L, seconds);
		long d = seconds / 86400;
		long h = (seconds % 86400) / 3600;
		long m = (seconds % 3600) / 60;
		long s = seconds % 60;
		StringBuilder sb = new StringBuilder();
		if (d > 0) sb.append(d).append("d ");
		// Each lower unit prints once a higher one has, so 86,405 s gives "1d 0h 0m 5s".
		if (d > 0 || h > 0) sb.append(h).append("h ");
		if (d > 0 || h > 0 || m > 0) sb.append(m).append("m ");
		sb.append(s).append("s");
		return sb.toString();
	}

	/** Game-tick duration rendered as {@code Xh Ym}, minute-floored (minimum {@code 1m}). */
	public static String hoursMinutesMin1(long ticks) {
		// Negatives are not clamped. Anything under 1200 ticks, including any negative value,
		// prints "1m".
		long totalMin = ticks / SharedConstants.TICKS_PER_MINUTE; //one minute
		long h = totalMin / 60;
		long m = totalMin % 60;
		if (h > 0) return h + "h " + m + "m";
		return Math.max(1, m) + "m";
	}

	/** Milliseconds elapsed, shown relative to now ({@code just now} / {@code 4m ago} / {@code 2h ago} / {@code 3d ago}). */
	public static String relative(long elapsedMs) {
		long s = elapsedMs / 1000L;
		// A negative elapsed time also falls under 60 s and reads "just now".
		if (s < 60) return "just now";
		if (s < 3600) return s / 60 + "m ago";
		if (s < 86400) return s / 3600 + "h ago";
		return s / 86400 + "d ago";
	}

	/** A forward span of milliseconds rendered as {@code Xd Yh} / {@code Xh Ym} / {@code Xm}. */
	public static String dhm(long ms) {
		long totalSeconds = Math.max(0L, ms) / 1000L;
		long d = totalSeconds / 86400;
		long h = (totalSeconds % 86400) / 3600;
		long m = (totalSeconds % 3600) / 60;
		// Minutes drop once days appear, so 90,061,000 ms gives "1d 1h".
		if (d > 0) return d + "d " + h + "h";
		if (h > 0) return h + "h " + m + "m";
		return m + "m";
	}

	/** Game-tick duration rendered as countdown {@code M:SS}. */
	public static String mmss(long ticks) {
		long totalSeconds = Math.max(0L, ticks) / 20L;
		long m = totalSeconds / 60L;
		long s = totalSeconds % 60L;
		// Locale.ROOT keeps the padded seconds in ASCII digits whatever the default locale is.
		return m + ":" + String.format(Locale.ROOT, "%02d", s);
	}

	// Roman numeral lookup table (supports up to 20).
	private static final String[] ROMAN_NUMERALS = {"I", "II", "III", "IV", "V", "VI",
		"VII", "VIII", "IX", "X", "XI", "XII", "XIII", "XIV", "XV",
		"XVI", "XVII", "XVIII", "XIX", "XX"};

	/** Roman numeral representation of {@code n} (1-based, up to 20). Falls back to the integer string beyond that. */
	public static String roman(int n) {
		// Zero and negative values also fall back to plain digits.
		return (n < 1 || n > ROMAN_NUMERALS.length) ? Integer.toString(n) : ROMAN_NUMERALS[n - 1];
	}

}
