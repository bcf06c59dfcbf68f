/*
 * Reports whether the banking mod's client smartphone screen is currently visible.
 */
package com.raldatia.elitetensura.banking;

import net.austizz.ultimatebankingsystem.client.SmartphoneClientState;

public final class UbsSmartphoneClientBridge {
    private UbsSmartphoneClientBridge() {}

    public static boolean isPhoneOpen() {
        return SmartphoneClientState.isVisible();
    }
}
