// Stand-in for FTB Teams' TeamManager: keeps the server's teams and membership, fires team events, saves to the world folder.
package dev.ftb.mods.ftbteams.api;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import dev.ftb.mods.ftbteams.api.event.PlayerChangedTeamEvent;
import dev.ftb.mods.ftbteams.api.event.TeamCollectPropertiesEvent;
import dev.ftb.mods.ftbteams.api.event.TeamEvent;
import dev.ftb.mods.ftbteams.api.property.TeamProperty;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

public class TeamManager {
    private final MinecraftServer server;
    private final Map<UUID, Team> teams = new LinkedHashMap<>();
    private final List<TeamProperty<?>> properties = new ArrayList<>();
    private boolean dirty;

    public TeamManager(MinecraftServer server) {
        this.server = server;
        TeamEvent.COLLECT_PROPERTIES.invoker().accept(new TeamCollectPropertiesEvent(properties::add));
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Collection<Team> getTeams() {
        return Collections.unmodifiableCollection(teams.values());
    }

    public Optional<Team> getTeamByID(UUID teamId) {
        return Optional.ofNullable(teams.get(teamId));
    }

    public Optional<Team> getTeamByName(String name) {
        return teams.values().stream().filter(t -> t.getShortName().equals(name) || t.getName().getString().equals(name)).findFirst();
    }

    /** The party the player belongs to, else the player's own team (made on first use). */
    public Optional<Team> getTeamForPlayer(ServerPlayer player) {
        Optional<Team> party = findParty(player.getUUID());
        if (party.isPresent()) return party;
        return Optional.of(getOrCreatePlayerTeam(player.getUUID(), player.getGameProfile().getName()));
    }

    public Optional<Team> getTeamForPlayerID(UUID playerId) {
        Optional<Team> party = findParty(playerId);
        if (party.isPresent()) return party;
        Team own = teams.get(playerId);
        if (own != null) return Optional.of(own);
        ServerPlayer online = server == null ? null : server.getPlayerList().getPlayer(playerId);
        return online == null ? Optional.empty() : Optional.of(getOrCreatePlayerTeam(playerId, online.getGameProfile().getName()));
    }

    private Optional<Team> findParty(UUID playerId) {
        return teams.values().stream().filter(t -> t.isPartyTeam() && t.isMember(playerId)).findFirst();
    }

    private Team getOrCreatePlayerTeam(UUID playerId, String name) {
        Team team = teams.get(playerId);
        if (team == null) {
            team = new Team(this, playerId, Team.Type.PLAYER, name);
            team.putRank(playerId, TeamRank.OWNER);
            teams.put(playerId, team);
            TeamEvent.CREATED.invoker().accept(new TeamEvent(team));
        }
        return team;
    }

    /** Creates a party owned by the player, who leaves their own team for it. */
    public Team createPartyTeam(ServerPlayer owner, String name) {
        UUID ownerId = owner.getUUID();
        if (findParty(ownerId).isPresent()) throw new IllegalStateException(owner.getGameProfile().getName() + " is already in a party");
        Team previous = getOrCreatePlayerTeam(ownerId, owner.getGameProfile().getName());
        Team party = new Team(this, UUID.randomUUID(), Team.Type.PARTY, name);
        party.putRank(ownerId, TeamRank.OWNER);
        teams.put(party.getId(), party);
        TeamEvent.CREATED.invoker().accept(new TeamEvent(party));
        TeamEvent.PLAYER_CHANGED.invoker().accept(new PlayerChangedTeamEvent(party, previous, ownerId, owner));
        save();
        return party;
    }

    /** Adds a player to a party as a member; the player leaves any other party first. */
    public void joinParty(Team party, UUID playerId) {
        if (!party.isPartyTeam()) throw new IllegalArgumentException(party + " is not a party");
        if (party.isMember(playerId)) return;
        Team previous = getTeamForPlayerID(playerId).orElse(null);
        if (previous != null && previous.isPartyTeam()) removeFromParty(previous, playerId, false);
        party.putRank(playerId, TeamRank.MEMBER);
        TeamEvent.PLAYER_CHANGED.invoker().accept(new PlayerChangedTeamEvent(party, previous, playerId, online(playerId)));
        save();
    }

    /** The player leaves their party for their own team (an owner hands the party to the next member). */
    public void leaveParty(Team party, UUID playerId) {
        removeFromParty(party, playerId, true);
        save();
    }

    private void removeFromParty(Team party, UUID playerId, boolean fireEvent) {
        boolean wasOwner = party.getRankForPlayer(playerId).isOwner();
        party.putRank(playerId, TeamRank.NONE);
        if (wasOwner) party.getMembers().stream().findFirst().ifPresent(next -> party.putRank(next, TeamRank.OWNER));
        if (fireEvent) {
            ServerPlayer player = online(playerId);
            Team own = player != null ? getOrCreatePlayerTeam(playerId, player.getGameProfile().getName()) : teams.get(playerId);
            TeamEvent.PLAYER_CHANGED.invoker().accept(new PlayerChangedTeamEvent(own, party, playerId, player));
        }
        if (party.getMembers().isEmpty()) deleteTeam(party);
    }

    public void deleteTeam(Team team) {
        if (teams.remove(team.getId()) == null) return;
        TeamEvent.DELETED.invoker().accept(new TeamEvent(team));
        save();
    }

    private ServerPlayer online(UUID playerId) {
        return server == null ? null : server.getPlayerList().getPlayer(playerId);
    }

    public void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    private Path file() {
        return server.getWorldPath(LevelResource.ROOT).resolve("ftbteams").resolve("teams.dat");
    }

    /** Writes every team to <world>/ftbteams/teams.dat. */
    public void save() {
        if (server == null) return;
        CompoundTag root = new CompoundTag();
        CompoundTag all = new CompoundTag();
        teams.values().forEach(t -> all.put(t.getId().toString(), t.serializeNBT()));
        root.put("teams", all);
        try {
            Files.createDirectories(file().getParent());
            NbtIo.write(root, file());
            dirty = false;
        } catch (IOException | RuntimeException e) {
            System.err.println("[ftbteams] could not save teams: " + e);
        }
    }

    void load() {
        if (server == null) return;
        try {
            Path file = file();
            if (!Files.exists(file)) return;
            CompoundTag all = NbtIo.read(file).getCompound("teams");
            for (String key : all.getAllKeys()) {
                Team team = Team.deserializeNBT(this, all.getCompound(key), properties);
                teams.put(team.getId(), team);
                TeamEvent.LOADED.invoker().accept(new TeamEvent(team));
            }
            dirty = false;
        } catch (IOException | RuntimeException e) {
            System.err.println("[ftbteams] could not load teams: " + e);
        }
    }
}
