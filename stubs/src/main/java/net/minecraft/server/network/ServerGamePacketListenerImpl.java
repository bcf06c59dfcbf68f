// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; teleports move the player, packets go nowhere.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final MinecraftServer server;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public void teleport(double x, double y, double z, float yRot, float xRot) {
        player.moveTo(x, y, z, yRot, xRot);
    }

    /**
     * Packets are dropped here, unlike Minecraft, which sends them to the client.
     */
    public void send(Packet<?> packet) { }

    public void disconnect(net.minecraft.network.chat.Component reason) {
        server.getPlayerList().remove(player);
    }
}
