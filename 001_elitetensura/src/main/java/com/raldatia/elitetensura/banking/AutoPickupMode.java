package com.raldatia.elitetensura.banking;

/**
 * Per-player wallet / bank auto-pickup mode for physical cash items.
 */
public enum AutoPickupMode {
    OFF,
    WALLET,
    BANK;

    /**
     * Null or unrecognised text gives OFF. Matching ignores case and surrounding spaces, so "
     * wallet " parses as WALLET.
     */
    public static AutoPickupMode parse(String raw) {
        if (raw == null)
            return OFF;
        try {
            return AutoPickupMode.valueOf(raw.trim().toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return OFF;
        }
    }
}
