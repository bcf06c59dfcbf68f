// Stand-in for Minecraft's PlayerList: the joined players of a server, looked up by name or UUID, their files (world/playerdata), system-message broadcasts and the op list.
package net.minecraft.server.players;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.storage.TensuraStorages;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();
    private final Map<UUID, String> ops = new LinkedHashMap<>();
    private int maxPlayers = 20;

    /** The op list is kept with the world (ops.json), read here. */
    public PlayerList(MinecraftServer server) {
        this.server = server;
        try {
            if (Files.exists(opsFile())) {
                for (JsonElement e : JsonParser.parseString(Files.readString(opsFile())).getAsJsonArray()) {
                    ops.put(UUID.fromString(e.getAsJsonObject().get("uuid").getAsString()), e.getAsJsonObject().get("name").getAsString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public MinecraftServer getServer() { return server; }

    /** Joins a player: reads its saved form back, lists it, remembers its profile and puts it into its level. */
    public void addPlayer(ServerPlayer player) {
        if (players.contains(player)) return;
        load(player);
        players.add(player);
        server.getProfileCache().add(player.getGameProfile());
        if (player.serverLevel() != null) player.serverLevel().addNewPlayer(player);
    }

    public void remove(ServerPlayer player) {
        save(player);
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

    /** Makes the player an operator (level 4) from now on, online at once, and writes the op list. */
    public void op(GameProfile profile) {
        ops.put(profile.getId(), profile.getName());
        ServerPlayer online = getPlayer(profile.getId());
        if (online != null) online.setPermissionLevel(4);
        JsonArray list = new JsonArray();
        ops.forEach((id, name) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("uuid", id.toString());
            entry.addProperty("name", name);
            entry.addProperty("level", 4);
            list.add(entry);
        });
        try {
            Files.createDirectories(opsFile().getParent());
            Files.writeString(opsFile(), list.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean isOp(GameProfile profile) { return ops.containsKey(profile.getId()); }

    private Path opsFile() { return server.getWorldPath(LevelResource.ROOT).resolve("ops.json"); }

    public void saveAll() { players.forEach(this::save); }

    /** Reads the player's file (world/playerdata/<uuid>.dat), if any: the entity's save form and the mods' storages of it. */
    public void load(ServerPlayer player) {
        Path file = playerFile(player);
        if (!Files.exists(file)) return;
        try {
            CompoundTag tag = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
            player.load(tag);
            SkillAPI.getSkillsFrom(player).load(tag.getList("manascore:skills", 10));
            RaceAPI.load(player, tag.getCompound("manascore:race"));
            TensuraStorages.load(player, tag.getCompound("tensura:storages"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the player's file, as the host does when they leave and at each save. */
    protected void save(ServerPlayer player) {
        CompoundTag tag = player.saveWithoutId(new CompoundTag());
        tag.put("manascore:skills", SkillAPI.getSkillsFrom(player).save());
        tag.put("manascore:race", RaceAPI.save(player));
        tag.put("tensura:storages", TensuraStorages.save(player));
        try {
            NbtIo.writeCompressed(tag, playerFile(player));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path playerFile(ServerPlayer player) {
        return server.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(player.getUUID() + ".dat");
    }
}
