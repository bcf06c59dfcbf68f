// Stand-in for Minecraft's PlayerList: the joined players of a server, looked up by name or UUID, and system-message broadcasts.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();
    private final Set<UUID> ops = new HashSet<>();
    private int maxPlayers = 20;

    public PlayerList(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }

    /** Joins a player: lists it, remembers its profile and puts it into its level. */
    public void addPlayer(ServerPlayer player) {
        if (players.contains(player)) return;
        players.add(player);
        server.getProfileCache().add(player.getGameProfile());
        if (player.serverLevel() != null) player.serverLevel().addNewPlayer(player);
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        if (player.serverLevel() != null) player.serverLevel().removePlayerImmediately(player, net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    public List<ServerPlayer> getPlayers() { return Collections.unmodifiableList(players); }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfile().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public int getPlayerCount() { return players.size(); }

    public int getMaxPlayers() { return maxPlayers; }

    public String[] getPlayerNamesArray() {
        List<String> names = new ArrayList<>();
        for (ServerPlayer p : players) names.add(p.getGameProfile().getName());
        return names.toArray(new String[0]);
    }

    /** Prints the message on the console and sends it to every player. */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        server.sendSystemMessage(message);
        for (ServerPlayer p : players) p.sendSystemMessage(message, overlay);
    }

    public void op(GameProfile profile) { ops.add(profile.getId()); }

    public void saveAll() { }
}
