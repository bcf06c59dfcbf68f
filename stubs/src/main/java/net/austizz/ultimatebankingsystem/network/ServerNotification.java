// Stand-in for Ultimate Banking System's ServerNotification: a phone notification, shown as a chat line to the player.
package net.austizz.ultimatebankingsystem.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class ServerNotification {
    private ServerNotification() {
    }

    /** Sends the notification and returns the line delivered. */
    public static String send(ServerPlayer player, String title, String message, DeliveryAlertPayload.AlertTone tone, int animDurationTicks) {
        String line = "[" + title + "] " + message;
        if (player != null) player.sendSystemMessage(Component.literal(line));
        return line;
    }
}
