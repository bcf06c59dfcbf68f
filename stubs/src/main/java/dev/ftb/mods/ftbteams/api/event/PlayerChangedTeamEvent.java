// Stand-in for FTB Teams' PlayerChangedTeamEvent: a player moved from one team to another.
package dev.ftb.mods.ftbteams.api.event;

import java.util.Optional;
import java.util.UUID;

import dev.ftb.mods.ftbteams.api.Team;

import net.minecraft.server.level.ServerPlayer;

public class PlayerChangedTeamEvent extends TeamEvent {
    private final Team previousTeam;
    private final UUID playerId;
    private final ServerPlayer player;

    public PlayerChangedTeamEvent(Team team, Team previousTeam, UUID playerId, ServerPlayer player) {
        super(team);
        this.previousTeam = previousTeam;
        this.playerId = playerId;
        this.player = player;
    }

    public Optional<Team> getPreviousTeam() {
        return Optional.ofNullable(previousTeam);
    }

    public UUID getPlayerId() {
        return playerId;
    }

    /** The player when online, else null. */
    public ServerPlayer getPlayer() {
        return player;
    }
}
