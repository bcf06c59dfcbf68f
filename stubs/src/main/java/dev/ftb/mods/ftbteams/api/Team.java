// Stand-in for FTB Teams' Team: a party or personal team with ranked members, extra NBT data and properties.
package dev.ftb.mods.ftbteams.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import dev.ftb.mods.ftbteams.api.property.TeamProperty;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class Team {
    public enum Type { PLAYER, PARTY, SERVER }

    private final TeamManager manager;
    private final UUID id;
    private final Type type;
    private String name;
    private final Map<UUID, TeamRank> ranks = new LinkedHashMap<>();
    private final Map<TeamProperty<?>, Object> properties = new LinkedHashMap<>();
    private CompoundTag extraData = new CompoundTag();

    public Team(TeamManager manager, UUID id, Type type, String name) {
        this.manager = manager;
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    /** For a player team this is the player's id; for others the team id. */
    public UUID getTeamId() {
        return id;
    }

    public boolean isPartyTeam() { return type == Type.PARTY; }

    public boolean isValid() {
        return manager.getTeamByID(id).isPresent();
    }

    public Component getName() {
        return Component.literal(name);
    }

    public String getShortName() {
        return name.replaceAll("\\W", "_").toLowerCase(java.util.Locale.ROOT);
    }

    public TeamManager getManager() {
        return manager;
    }

    public TeamRank getRankForPlayer(UUID playerId) {
        return ranks.getOrDefault(playerId, TeamRank.NONE);
    }

    public Map<UUID, TeamRank> getPlayersByRank(TeamRank minRank) {
        Map<UUID, TeamRank> map = new LinkedHashMap<>();
        ranks.forEach((uuid, rank) -> {
            if (rank.isAtLeast(minRank)) map.put(uuid, rank);
        });
        return map;
    }

    /** The ids of everyone ranked member or better. */
    public Set<UUID> getMembers() {
        return getPlayersByRank(TeamRank.MEMBER).keySet();
    }

    public boolean isMember(UUID playerId) {
        return getRankForPlayer(playerId).isMemberOrBetter();
    }

    public Collection<ServerPlayer> getOnlineMembers() {
        MinecraftServer server = manager.getServer();
        List<ServerPlayer> online = new ArrayList<>();
        if (server == null) return online;
        for (UUID member : getMembers()) {
            ServerPlayer player = server.getPlayerList().getPlayer(member);
            if (player != null) online.add(player);
        }
        return online;
    }

    public CompoundTag getExtraData() {
        return extraData;
    }

    public void markDirty() {
        manager.markDirty();
    }

    public <T> void setProperty(TeamProperty<T> property, T value) {
        properties.put(property, value);
        markDirty();
    }

    /** Clients would be told here; with no network, the value is only stored. */
    public <T> void syncOnePropertyToAll(MinecraftServer server, TeamProperty<T> property, T value) {
        properties.put(property, value);
    }

    // Membership is changed through TeamManager so that events fire.
    void putRank(UUID playerId, TeamRank rank) {
        if (rank == TeamRank.NONE) ranks.remove(playerId);
        else ranks.put(playerId, rank);
        markDirty();
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", id);
        tag.putString("type", type.name());
        tag.putString("name", name);
        CompoundTag rankTag = new CompoundTag();
        ranks.forEach((uuid, rank) -> rankTag.putString(uuid.toString(), rank.name()));
        tag.put("ranks", rankTag);
        CompoundTag propTag = new CompoundTag();
        properties.forEach((prop, value) -> propTag.putString(prop.getId().toString(), String.valueOf(value)));
        tag.put("properties", propTag);
        tag.put("extra", extraData);
        return tag;
    }

    static Team deserializeNBT(TeamManager manager, CompoundTag tag, Collection<TeamProperty<?>> knownProperties) {
        Team team = new Team(manager, tag.getUUID("id"), Type.valueOf(tag.getString("type")), tag.getString("name"));
        CompoundTag rankTag = tag.getCompound("ranks");
        for (String key : rankTag.getAllKeys()) {
            team.ranks.put(UUID.fromString(key), TeamRank.valueOf(rankTag.getString(key)));
        }
        CompoundTag propTag = tag.getCompound("properties");
        for (TeamProperty<?> prop : knownProperties) {
            String key = prop.getId().toString();
            if (propTag.contains(key)) prop.fromString(propTag.getString(key)).ifPresent(v -> team.properties.put(prop, v));
        }
        team.extraData = tag.getCompound("extra");
        return team;
    }

    @Override
    public String toString() {
        return type + " team " + name + " (" + id + ")";
    }
}
