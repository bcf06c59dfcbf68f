/*
 * Reads crate settings from the misc config's crate section and returns them in typed form. Rarity
 * floors are parsed from strings, with a fixed default rarity for each floor. Pity thresholds are
 * looked up per crate id in a comma-separated "id=N" string.
 */
package com.raldatia.elitetensura.crate;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.crate.data.CrateRarity;

import io.github.manasmods.manascore.config.ConfigRegistry;

public final class CrateSettings {

    private CrateSettings() {}

    /**
     * The config is fetched again on every call, so each getter sees the values currently held in
     * the registry.
     */
    private static ETMiscConfig.Crates getCratesConfig() {
        return ConfigRegistry.getConfig(ETMiscConfig.class).CRATES;
    }

    public static boolean isPityEnabled() {
        return getCratesConfig().pityEnabled;
    }

    public static CrateRarity getPityFloorRarity() {
        // If the configured text cannot be parsed, the method returns RARE.
        return CrateRarity.parseOrDefault(getCratesConfig().pityFloor, CrateRarity.RARE);
    }

    public static CrateRarity getFxFloorRarity() {
        return CrateRarity.parseOrDefault(getCratesConfig().fxFloor, CrateRarity.RARE);
    }

    public static CrateRarity getFireworkFloorRarity() {
        // If the configured text cannot be parsed, the firework floor returns EPIC, a different
        // default from the two floors above.
        return CrateRarity.parseOrDefault(getCratesConfig().fireworkFloor, CrateRarity.EPIC);
    }

    /**
     * Pity threshold for the given crate id, read from getCratesConfig().pityThresholds
     * (an "id=N,id=N,..." string). Falls back to pityDefaultThreshold for any id not listed
     * or whose value can't be parsed.
     */
    public static int getPityThreshold(final String crateId) {
        // Example: with the string "common=5,rare=x", "COMMON" returns 5, "rare" logs a warning
        // and returns the default, and "epic" is not listed so it falls through to the default.
        final String thresholds = getCratesConfig().pityThresholds;
        if (thresholds != null && !thresholds.isBlank()) {
            for (final String entry : thresholds.split(",")) {
                final int equals = entry.indexOf('=');
                // Entries without an '=' sign, or with an empty key before it, are skipped.
                if (equals <= 0) continue;
                // Keys are matched ignoring case and surrounding spaces, and the first matching
                // entry decides the result.
                if (entry.substring(0, equals).trim().equalsIgnoreCase(crateId)) {
                    try {
                        // Negative values are raised to 0; for example "common=-3" returns 0.
                        return Math.max(0, Integer.parseInt(entry.substring(equals + 1).trim()));
                    } catch (final NumberFormatException ignored) {
                        EliteTensuraAddon.LOGGER.warn(
                                "[CrateSettings] bad pityThresholds entry '{}' — using default", entry.trim());
                        return Math.max(0, getCratesConfig().pityDefaultThreshold);
                    }
                }
            }
        }
        // The default is also floored at 0, so every path through this method returns a value of
        // zero or more.
        return Math.max(0, getCratesConfig().pityDefaultThreshold);
    }
}
