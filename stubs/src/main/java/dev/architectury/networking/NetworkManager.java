// Stand-in for Architectury's NetworkManager: packet sending (no network here, so sends do nothing).
package dev.architectury.networking;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class NetworkManager {
    private NetworkManager() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
    }

    public static void sendToServer(CustomPacketPayload payload) {
    }

    public enum Side {
        S2C,
        C2S
    }
}
