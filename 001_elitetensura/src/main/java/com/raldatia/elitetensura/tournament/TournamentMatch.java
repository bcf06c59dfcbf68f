package com.raldatia.elitetensura.tournament;

import com.raldatia.elitetensura.configs.ETTournamentConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * One pairing of the bracket, runtime only. It gathers the two teams (waiting for dead fighters to
 * respawn until its start tick), brings them to the arena anchor, holds a pre-match countdown in
 * which fighters cannot hurt each other, then fights until one side has nobody standing or the
 * time cap decides on damage dealt.
 *
 * <p>{@link TournamentManager} ticks it once per second and resolves it as soon as
 * {@link #getResult} is set. Knockouts, deaths and damage arrive from
 * {@link TournamentCombatHandler} as they happen.
 */
public class TournamentMatch {

    public enum EndReason {
        /** The loser's last fighter was knocked out by an opponent. */
        KO,
        /** The time cap ran out; the side that dealt more damage wins. */
        TIME_CAP,
        /** The loser's last fighter stayed outside the arena past the grace period. */
        BOUNDARY,
        LOGOUT,
        LEAVE,
        /** The loser's last fighter died some other way. */
        DEATH,
        /** A side could not field a living fighter; both sides absent voids the match. */
        WALKOVER
    }

    /** Team ids; {@code winner} is null (and {@code loser} too) for a void walkover. */
    public record Result(@Nullable UUID winner, @Nullable UUID loser, EndReason reason) {}

    private enum Stage { GATHERING, COUNTDOWN, FIGHTING }

    /** Where a fighter stood before being brought to the arena. */
    private record Origin(ServerLevel level, double x, double y, double z, float yRot, float xRot) {}

    private final TournamentTeam teamA;
    private final TournamentTeam teamB;
    /** Last tick for dead fighters to respawn before their side walks over. */
    private final long startTick;
    private Stage stage = Stage.GATHERING;
    private long fightTick = 0L;
    private long capTick = 0L;
    private @Nullable Result result = null;

    /** Fighters still in this match: remaining members while gathering, then those who made it in. */
    private final Set<UUID> standing = new LinkedHashSet<>();
    private final Map<UUID, Origin> origins = new HashMap<>();
    /** Seconds each fighter has spent outside the arena in a row. */
    private final Map<UUID, Integer> outsideSeconds = new HashMap<>();
    /** Damage dealt to the other side, per team id. */
    private final Map<UUID, Float> damageDealt = new HashMap<>();

    public TournamentMatch(TournamentTeam teamA, TournamentTeam teamB, long startTick) {
        this.teamA = teamA;
        this.teamB = teamB;
        this.startTick = startTick;
        standing.addAll(teamA.getRemaining());
        standing.addAll(teamB.getRemaining());
    }

    public @Nullable Result getResult() {
        return result;
    }

    /** Every member of both teams, including those knocked out or marked out. */
    public List<UUID> getParticipants() {
        List<UUID> all = new ArrayList<>(teamA.getMembers());
        all.addAll(teamB.getMembers());
        return all;
    }

    public boolean isParticipant(UUID player) {
        return teamA.hasMember(player) || teamB.hasMember(player);
    }

    /** The other side's team id, or null when {@code player} is not in this match. */
    public @Nullable UUID getOpponent(UUID player) {
        if (teamA.hasMember(player)) return teamB.getId();
        if (teamB.hasMember(player)) return teamA.getId();
        return null;
    }

    /** Whether fighters may damage each other: only once the countdown is over. */
    public boolean isFighting() {
        return stage == Stage.FIGHTING && result == null;
    }

    /** Whether {@code player} is still standing in this match. */
    public boolean isStanding(UUID player) {
        return standing.contains(player);
    }

    /** True when both fighters are in this match on opposite sides. */
    public boolean areOpponents(UUID a, UUID b) {
        return (teamA.hasMember(a) && teamB.hasMember(b)) || (teamB.hasMember(a) && teamA.hasMember(b));
    }

    // --- ticking (once per second) ---

    public void tick(MinecraftServer server, TournamentManager manager, long gameTick) {
        if (result != null) return;
        switch (stage) {
            case GATHERING -> tickGathering(server, manager, gameTick);
            case COUNTDOWN -> {
                long seconds = (fightTick - gameTick + 19L) / 20L;
                if (seconds > 0) {
                    message(server, "\u00A76" + seconds + "...", true);
                    return;
                }
                stage = Stage.FIGHTING;
                capTick = gameTick + (long) ETTournamentConfig.settings().matchTimeCapSeconds * 20L;
                message(server, "\u00A7c\u00A7lFIGHT!", true);
            }
            case FIGHTING -> tickFighting(server, manager, gameTick);
        }
    }

    private void tickGathering(MinecraftServer server, TournamentManager manager, long gameTick) {
        List<ServerPlayer> readyA = ready(server, teamA);
        List<ServerPlayer> readyB = ready(server, teamB);
        // Starts early once every online fighter is alive; otherwise waits out the respawn grace.
        boolean everyoneUp = !readyA.isEmpty() && !readyB.isEmpty() && noneDead(server);
        if (!everyoneUp && gameTick < startTick) return;

        if (readyA.isEmpty() || readyB.isEmpty()) {
            UUID winner = readyA.isEmpty() ? (readyB.isEmpty() ? null : teamB.getId()) : teamA.getId();
            UUID loser = winner == null ? null : (winner.equals(teamA.getId()) ? teamB.getId() : teamA.getId());
            result = new Result(winner, loser, EndReason.WALKOVER);
            return;
        }
        standing.clear();
        ServerLevel arena = manager.getArenaLevel(server);
        BlockPos anchor = manager.getAnchorPos();
        int distance = ETTournamentConfig.settings().spawnDistance;
        // Side A stands west of the anchor facing east, side B east of it facing west; team mates
        // line up two blocks apart.
        bringIn(readyA, arena, anchor, -distance, -90.0F);
        bringIn(readyB, arena, anchor, distance, 90.0F);
        stage = Stage.COUNTDOWN;
        fightTick = gameTick + (long) ETTournamentConfig.settings().preMatchCountdownSeconds * 20L;
        message(server, "\u00A7e" + teamA.getName() + " vs " + teamB.getName() + " \u2014 get ready!", false);
    }

    /** Online, living, not-marked-out members of {@code team} who are still in this match. */
    private List<ServerPlayer> ready(MinecraftServer server, TournamentTeam team) {
        List<ServerPlayer> out = new ArrayList<>();
        for (UUID id : team.getRemaining()) {
            if (!standing.contains(id)) continue;
            ServerPlayer p = server.getPlayerList().getPlayer(id);
            if (p != null && p.isAlive()) out.add(p);
        }
        return out;
    }

    private boolean noneDead(MinecraftServer server) {
        for (UUID id : standing) {
            ServerPlayer p = server.getPlayerList().getPlayer(id);
            if (p != null && !p.isAlive()) return false;
        }
        return true;
    }

    /** Without a bound arena the fighters stay where they are. */
    private void bringIn(List<ServerPlayer> fighters, @Nullable ServerLevel arena, @Nullable BlockPos anchor,
                         int xOffset, float yRot) {
        for (int i = 0; i < fighters.size(); i++) {
            ServerPlayer p = fighters.get(i);
            standing.add(p.getUUID());
            if (arena == null || anchor == null) continue;
            origins.put(p.getUUID(), new Origin(p.serverLevel(), p.getX(), p.getY(), p.getZ(), p.getYRot(), p.getXRot()));
            double z = anchor.getZ() + 0.5 + (i - (fighters.size() - 1) / 2.0) * 2.0;
            p.teleportTo(arena, anchor.getX() + 0.5 + xOffset, anchor.getY() + 1, z, yRot, 0.0F);
        }
    }

    private void tickFighting(MinecraftServer server, TournamentManager manager, long gameTick) {
        ServerLevel arena = manager.getArenaLevel(server);
        BlockPos anchor = manager.getAnchorPos();
        int radius = ETTournamentConfig.settings().arenaRadius;
        int grace = ETTournamentConfig.settings().boundaryGraceSeconds;
        for (UUID id : List.copyOf(standing)) {
            ServerPlayer p = server.getPlayerList().getPlayer(id);
            if (p == null) {
                down(id, EndReason.LOGOUT);
                continue;
            }
            if (!p.isAlive()) {
                down(id, EndReason.DEATH);
                continue;
            }
            if (arena == null || anchor == null) continue;
            double dx = p.getX() - (anchor.getX() + 0.5);
            double dz = p.getZ() - (anchor.getZ() + 0.5);
            boolean inside = p.serverLevel() == arena && dx * dx + dz * dz <= (double) radius * radius;
            if (inside) {
                outsideSeconds.remove(id);
                continue;
            }
            int outside = outsideSeconds.merge(id, 1, Integer::sum);
            if (outside > grace) {
                outsideSeconds.remove(id);
                restore(p);
                down(id, EndReason.BOUNDARY);
            } else {
                p.displayClientMessage(Component.literal("\u00A7cReturn to the arena! " + (grace - outside + 1) + "s"), true);
            }
        }
        if (result == null && gameTick >= capTick) decideOnDamage(server);
    }

    /** Time cap: more damage dealt wins; a tie goes to more fighters standing, then side A. */
    private void decideOnDamage(MinecraftServer server) {
        float a = damageDealt.getOrDefault(teamA.getId(), 0.0F);
        float b = damageDealt.getOrDefault(teamB.getId(), 0.0F);
        boolean aWins;
        if (a != b) {
            aWins = a > b;
        } else {
            aWins = standingOf(teamA) >= standingOf(teamB);
        }
        result = aWins ? new Result(teamA.getId(), teamB.getId(), EndReason.TIME_CAP)
                : new Result(teamB.getId(), teamA.getId(), EndReason.TIME_CAP);
        message(server, "\u00A7eTime! Damage dealt \u2014 " + teamA.getName() + ": " + Math.round(a)
                + ", " + teamB.getName() + ": " + Math.round(b), false);
    }

    private int standingOf(TournamentTeam team) {
        int n = 0;
        for (UUID id : standing) if (team.hasMember(id)) n++;
        return n;
    }

    // --- outcomes ---

    /**
     * Takes {@code fighter} out of this match. When that leaves their side with nobody standing,
     * the match ends with {@code reason} against them.
     */
    private void down(UUID fighter, EndReason reason) {
        if (result != null || !standing.remove(fighter)) return;
        TournamentTeam side = teamA.hasMember(fighter) ? teamA : teamB;
        if (standingOf(side) > 0) return;
        TournamentTeam other = side == teamA ? teamB : teamA;
        result = new Result(other.getId(), side.getId(), reason);
    }

    /** A fighter leaves mid-match: sent back to where they came from and out of this fight. */
    public void forfeit(MinecraftServer server, TournamentManager manager, UUID fighter, EndReason reason) {
        if (!standing.contains(fighter)) return;
        ServerPlayer p = server.getPlayerList().getPlayer(fighter);
        if (p != null) restore(p);
        down(fighter, reason);
        if (result == null) {
            message(server, "\u00A7e" + manager.getPlayerName(server, fighter) + " left the fight.", false);
        }
    }

    /** A fighter disconnected; they are out of this fight and cannot be moved back. */
    public void forfeitDisconnected(MinecraftServer server, UUID fighter, EndReason reason) {
        if (!standing.contains(fighter)) return;
        down(fighter, reason);
        if (result == null) {
            message(server, "\u00A7eA fighter disconnected.", false);
        }
    }

    /** Lethal damage from an opponent: the fighter is knocked out instead of dying and leaves the arena. */
    void knockOut(ServerPlayer fighter) {
        fighter.setHealth(1.0F);
        fighter.clearFire();
        restore(fighter);
        down(fighter.getUUID(), EndReason.KO);
    }

    /** Any other death once fighters are in the arena; while gathering they may still respawn. */
    void died(UUID fighter) {
        if (stage == Stage.GATHERING) return;
        down(fighter, EndReason.DEATH);
    }

    void recordDamage(UUID attacker, float amount) {
        if (amount <= 0.0F || !isFighting()) return;
        UUID team = teamA.hasMember(attacker) ? teamA.getId() : teamB.hasMember(attacker) ? teamB.getId() : null;
        if (team != null) damageDealt.merge(team, amount, Float::sum);
    }

    /** Sends {@code player} back to where they stood before the match, once. */
    public void restore(ServerPlayer player) {
        Origin origin = origins.remove(player.getUUID());
        player.clearFire();
        if (origin != null) {
            player.teleportTo(origin.level(), origin.x(), origin.y(), origin.z(), origin.yRot(), origin.xRot());
        }
    }

    private void message(MinecraftServer server, String text, boolean actionBar) {
        for (UUID id : getParticipants()) {
            ServerPlayer p = server.getPlayerList().getPlayer(id);
            if (p != null) p.displayClientMessage(Component.literal(text), actionBar);
        }
    }
}
