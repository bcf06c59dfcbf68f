// Stand-in for Ultimate Banking System's client smartphone state: never shown here.
package net.austizz.ultimatebankingsystem.client;

public final class SmartphoneClientState {
    private SmartphoneClientState() {
    }

    public static boolean isVisible() {
        return false;
    }
}
