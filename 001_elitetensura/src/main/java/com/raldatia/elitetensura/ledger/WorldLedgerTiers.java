package com.raldatia.elitetensura.ledger;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETMiscConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tier math for the World Ledger's four counters.
 *
 * <p>Tier thresholds and the points paid per tier are read from
 * {@link ETMiscConfig.WorldLedger} as comma-separated lists. There are three read-paths:
 * the tier thresholds, the legacy amounts and the ladder amounts.
 *
 * <p>Malformed config reads as zero and warns once per distinct entry.
 */
public final class WorldLedgerTiers {

    private WorldLedgerTiers() {}



    /**
     * Keys of warnings already logged, so each distinct bad entry is logged once. It is a
     * concurrent set because add() both tests and records the key in one atomic step. Nothing here
     * clears it.
     */
    private static final Set<String> warnedKeys = ConcurrentHashMap.newKeySet();

    /**
     * Looked up on every call, so nothing in this class caches the parsed lists.
     */
    private static ETMiscConfig.WorldLedger getLedger() {
        return WorldLedgerManager.getConfig();
    }

    /**
     * The counter's tier thresholds, ascending. Parsing stops at the first entry that is
     * not a whole number or not above the previous threshold.
     */
    public static long[] parseTiers(WorldLedgerCounter counter) {
        String csv = tiersSource(counter);
        String[] parts = splitEntries(csv);
        List<Long> tiers = new ArrayList<>(parts.length);
        // The floor starts at 0, so the first threshold must be at least 1. A first entry of 0 or
        // below gives an empty array.
        long ceiling = 0L;
        for (String part : parts) {
            String token = part.trim();
            long value;
            try {
                value = Long.parseLong(token);
            } catch (NumberFormatException e) {
                // The key holds the counter and the token, so the same bad token warns once per
                // counter.
                warnOnce(counter.name() + "|tiers|" + token, counter.name()
                    + " tiers entry '" + token + "' is not a whole number; later tiers ignored");
                break;
            }
            // Thresholds must rise strictly; the first one that doesn't ends the list.
            if (value <= ceiling) {
                warnOnce(counter.name() + "|tiers|" + token, counter.name()
                    + " tiers entry '" + token + "' is not above the previous threshold (" + ceiling + "); later tiers ignored");
                break;
            }
            tiers.add(value);
            ceiling = value;
        }
        // Only the rising prefix survives. For example, "10, 50, 40, 100" gives {10, 50}.
        long[] result = new long[tiers.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = tiers.get(i);
        }
        return result;
    }



    /**
     * The points for the tier at {@code index} from the counter's legacy list.
     */
    public static long legacyAmount(WorldLedgerCounter counter, int index) {
        return entryAmount(legacySource(counter), index, counter.name() + " legacy");
    }

    /**
     * The points for the tier at {@code index} from the counter's ladder list.
     */
    public static long ladderAmount(WorldLedgerCounter counter, int index) {
        return entryAmount(ladderSource(counter), index, counter.name() + " ladder");
    }



    private static long entryAmount(String csv, int index, String label) {
        String[] entries = splitEntries(csv);
        // A missing tier pays 0 instead of throwing. A null or blank list lands here for every
        // index. The key holds the index, so each missing tier warns once.
        if (index < 0 || index >= entries.length) {
            warnOnce(label + "|short|" + index, label + " list has no entry for tier " + (index + 1) + "; paying 0");
            return 0L;
        }
        // Each index is parsed on its own, so one bad entry does not stop later tiers from paying.
        // For example, "5, x, 20" pays 5, 0 and 20.
        String token = entries[index].trim();
        try {
            long value = Long.parseLong(token);
            if (value < 0) {
                // A negative entry pays nothing; it never takes points away.
                warnOnce(label + "|" + token, label + " entry '" + token + "' is negative; paying 0");
                return 0L;
            }
            return value;
        } catch (NumberFormatException e) {
            warnOnce(label + "|" + token, label + " entry '" + token + "' is not a whole number; paying 0");
            return 0L;
        }
    }

    private static String[] splitEntries(String csv) {
        // String.split drops trailing empty entries, so "10,20," gives two entries. An empty
        // middle entry, as in "10,,20", fails to parse later.
        if (csv == null || csv.isBlank()) return new String[0];
        return csv.split(",");
    }

    private static void warnOnce(String key, String message) {
        if (warnedKeys.add(key)) {
            EliteTensuraAddon.LOGGER.warn("[Ledger] ETMiscConfig.WORLD_LEDGER: {}", message);
        }
    }



    /**
     * A switch expression over an enum must cover every constant. Adding a counter without a case
     * here is a compile error.
     */
    private static String tiersSource(WorldLedgerCounter counter) {
        ETMiscConfig.WorldLedger ledger = getLedger();
        return switch (counter) {
            case KILLS -> ledger.killsTiers;
            case CALAMITIES_SLAIN -> ledger.calamitiesTiers;
            case FORGE_CRAFTS -> ledger.forgeCraftsTiers;
            case TITLES_UNLOCKED -> ledger.titlesTiers;
        };
    }

    private static String legacySource(WorldLedgerCounter counter) {
        ETMiscConfig.WorldLedger ledger = getLedger();
        return switch (counter) {
            case KILLS -> ledger.killsLegacy;
            case CALAMITIES_SLAIN -> ledger.calamitiesLegacy;
            case FORGE_CRAFTS -> ledger.forgeCraftsLegacy;
            case TITLES_UNLOCKED -> ledger.titlesLegacy;
        };
    }

    private static String ladderSource(WorldLedgerCounter counter) {
        ETMiscConfig.WorldLedger ledger = getLedger();
        return switch (counter) {
            case KILLS -> ledger.killsLadder;
            case CALAMITIES_SLAIN -> ledger.calamitiesLadder;
            case FORGE_CRAFTS -> ledger.forgeCraftsLadder;
            case TITLES_UNLOCKED -> ledger.titlesLadder;
        };
    }
}
