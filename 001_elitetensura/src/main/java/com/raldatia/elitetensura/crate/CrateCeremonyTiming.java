/*
 * Works out a crate opening ceremony's length from its rarity, adding a fixed base delay and a
 * step for each rarity ordinal.
 */
package com.raldatia.elitetensura.crate;

import com.raldatia.elitetensura.crate.data.CrateRarity;

public final class CrateCeremonyTiming {
    public static final int ORDINAL_STEP = 12;
    public static final int BASE_DELAY = 15;

    private CrateCeremonyTiming() {}

    public static int durationFor(final CrateRarity rarity) {
        // The switch expression has no default, so adding a new CrateRarity constant will not
        // compile until it gets a case here.
        return switch (rarity) {
            case COMMON -> 80;
            case UNCOMMON -> 90;
            case RARE -> 100;
            case EPIC -> 120;
            case LEGENDARY -> 140;
        };
    }

    public static int rarityIndex(final CrateRarity rarity) {
        return rarity.ordinal();
    }

    public static int totalDuration(final CrateRarity rarity) {
        // Example: a duration of 100 at ordinal 2 gives 100 + 2 × 12 + 15 = 139.
        return durationFor(rarity) + rarityIndex(rarity) * ORDINAL_STEP + BASE_DELAY;
    }
}
