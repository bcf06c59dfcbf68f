// Stand-in for Ultimate Banking System's client smartphone state: whether the phone screen is open.
package net.austizz.ultimatebankingsystem.client;

public final class SmartphoneClientState {
    private static volatile boolean visible;

    private SmartphoneClientState() {
    }

    public static boolean isVisible() {
        return visible;
    }

    /** Set as UBS's phone screen opens and closes. */
    public static void setVisible(boolean open) {
        visible = open;
    }
}
