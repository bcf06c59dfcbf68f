// Stand-in for Minecraft's ClientPacketListener: the connection's player list and command sender.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.network.protocol.Packet;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();
    private final List<String> sentCommands = new ArrayList<>();
    private final List<Object> sentPackets = new ArrayList<>();

    public Collection<PlayerInfo> getOnlinePlayers() {
        return players.values();
    }

    public void addPlayerInfo(PlayerInfo info) {
        players.put(info.getProfile().getId(), info);
    }

    /**
     * Commands and packets (see send below) are only recorded in lists here; Minecraft's listener
     * sends them to the server.
     */
    public void sendCommand(String command) {
        sentCommands.add(command);
    }

    public List<String> getSentCommands() {
        return sentCommands;
    }

    public void send(Packet<?> packet) {
        sentPackets.add(packet);
    }

    public ClientLevel getLevel() {
        return net.minecraft.client.Minecraft.getInstance().level;
    }
}
