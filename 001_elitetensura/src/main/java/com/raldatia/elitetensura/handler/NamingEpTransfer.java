package com.raldatia.elitetensura.handler;

/**
 * Splits the EP a namer sacrifices between max magicule and max aura. Each pays in proportion to
 * what it holds above its floor, so the namer's magicule/aura ratio is kept, and neither drops
 * below its floor; when both are at their floors nothing is taken.
 */
public final class NamingEpTransfer {

    private NamingEpTransfer() {}

    /**
     * New base values after the sacrifice, and the amount actually taken (at most the sacrifice).
     */
    public record Split(double magicule, double aura, double total) {}

    public static Split split(double sacrifice, double magicule, double magiculeFloor,
                              double aura, double auraFloor) {
        double spareMagicule = Math.max(0.0, magicule - magiculeFloor);
        double spareAura = Math.max(0.0, aura - auraFloor);
        double spare = spareMagicule + spareAura;
        double taken = Math.min(Math.max(0.0, sacrifice), spare);
        if (taken <= 0.0) return new Split(magicule, aura, 0.0);
        // e.g. 3000 spare magicule and 1000 spare aura pay a 1000 sacrifice as 750 and 250.
        double fromMagicule = taken * spareMagicule / spare;
        double fromAura = taken - fromMagicule;
        return new Split(magicule - fromMagicule, aura - fromAura, taken);
    }
}
