// Stand-in for Ultimate Banking System's ServerActionAlert: a phone alert, shown as a chat line to the player.
package net.austizz.ultimatebankingsystem.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class ServerActionAlert {
    private ServerActionAlert() {
    }

    public static void send(ServerPlayer player, String title, String message, DeliveryAlertPayload.AlertTone tone, int durationTicks) {
        if (player != null) player.sendSystemMessage(Component.literal("[" + title + "] " + message));
    }
}
