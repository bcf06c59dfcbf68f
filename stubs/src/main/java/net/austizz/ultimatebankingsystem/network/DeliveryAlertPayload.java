// Stand-in for Ultimate Banking System's DeliveryAlertPayload: only its alert tones are used.
package net.austizz.ultimatebankingsystem.network;

public final class DeliveryAlertPayload {
    public enum AlertTone {
        INFO,
        SUCCESS,
        WARNING,
        ERROR
    }
}
