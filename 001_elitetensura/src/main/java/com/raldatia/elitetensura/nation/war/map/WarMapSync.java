package com.raldatia.elitetensura.nation.war.map;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.events.starfall.StarfallManager;
import com.raldatia.elitetensura.events.starfall.StarfallSite;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.war.WarEntry;
import com.raldatia.elitetensura.nation.war.WarPhase;
import com.raldatia.elitetensura.nation.war.WarStorage;
import com.raldatia.elitetensura.nation.war.nexus.LeyNexusSite;
import com.raldatia.elitetensura.nation.war.nexus.NexusControl;
import com.raldatia.elitetensura.network.packet.s2c.WarMapSyncPacket;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server-side builder and sender for the map war overlay. Each player gets a {@link WarMapSnapshot};
 * syncAll only re-sends it when it differs from the one that player last received.
 */
public final class WarMapSync {
    private WarMapSync() {
    }

    /**
     * Last snapshot sent to each player, by player UUID. The unchanged-state check in syncAll
     * relies on WarMapSnapshot.equals comparing content. Entries are dropped by syncAll for
     * offline players, by forgetPlayer and by clearAll.
     */
    private static final Map<UUID, WarMapSnapshot> snapshots = new HashMap<>();
    /** Maximum length of a team name sent in a core pin. */
    private static final int maxNameLength = 64;

    /**
     * Builds the state a player should see: the WARMUP/ACTIVE wars their nation takes part in, the
     * hostile nations, core pins, nexus pins and the starfall mark. Players without a nation get an
     * empty war section.
     */
    public static WarMapSnapshot buildSnapshot(MinecraftServer server, ServerPlayer player) {
        // A fresh cache per call, so a single-player build fetches nation data and the starfall
        // mark itself.
        return collectSnapshot(server, player, new HashMap<>(), buildStarfallMark(server));
    }

    /**
     * Builds the snapshot for a single player, reusing already-fetched nation data and the starfall
     * mark so syncAll resolves them once per run instead of once per player.
     */
    private static WarMapSnapshot collectSnapshot(MinecraftServer server, ServerPlayer player,
                                                  Map<UUID, Optional<NationData>> coreCache,
                                                  WarMapSnapshot.StarfallMark mark) {
        WarStorage storage = WarStorage.get(server);
        Optional<Team> own = NationManager.findPlayerNation(player);
        boolean warActive = false;
        String phase = "";
        LinkedHashSet<UUID> hostileCores = new LinkedHashSet<>();
        List<WarMapSnapshot.CorePin> cores = new ArrayList<>();
        List<WarMapSnapshot.NexusPin> nexuses = new ArrayList<>();
        // All three conditions must hold. Otherwise the snapshot has warActive false, phase "" and
        // no pins, but it still carries the starfall mark.
        if (own.isPresent() && ETWarConfig.settings().mapOverlayEnabled
                && ETGameRules.isNationSystem(server.overworld())) {
            UUID nation = own.get().getId();
            for (WarEntry war : storage.getWars().values()) {
                if ((war.phase != WarPhase.WARMUP && war.phase != WarPhase.ACTIVE) || !war.involves(nation)) {
                    continue;
                }
                warActive = true;
                // The first matching war sets the phase and any ACTIVE war overwrites it. A nation
                // in one WARMUP and one ACTIVE war therefore reports ACTIVE whatever order the
                // wars come in.
                if (phase.isEmpty() || war.phase == WarPhase.ACTIVE) {
                    phase = war.phase.name();
                }
                boolean asAttacker = war.isAttackerSide(nation);
                if (asAttacker) {
                    hostileCores.add(war.defenderId);
                    hostileCores.addAll(war.defenderAllies);
                } else {
                    hostileCores.add(war.attackerId);
                    hostileCores.addAll(war.attackerAllies);
                }
                // Nexus pins come only from ACTIVE wars, and pins from several wars are all
                // listed. A NEUTRAL site is never "ours".
                if (war.phase == WarPhase.ACTIVE) {
                    for (LeyNexusSite site : war.nexusSites) {
                        boolean ours = (site.controller == NexusControl.ATTACKER && asAttacker)
                                || (site.controller == NexusControl.DEFENDER && !asAttacker);
                        nexuses.add(new WarMapSnapshot.NexusPin(site.index, site.dimension,
                                site.blockX, site.blockY, site.blockZ, site.controller, ours));
                    }
                }
            }
            // Never outline the own nation as an enemy.
            hostileCores.remove(nation);

            // The cores list is not sorted: own pin first, then allies, then enemies in the order
            // they were first met.
            addCorePin(cores, coreCache, nation, WarMapSnapshot.Relation.OWN);
            for (UUID ally : storage.getAllies(nation)) {
                // A nation that is both an ally and on an opposing side in some war gets only the
                // ENEMY pin, never two.
                if (!hostileCores.contains(ally)) {
                    addCorePin(cores, coreCache, ally, WarMapSnapshot.Relation.ALLY);
                }
            }
            for (UUID enemy : hostileCores) {
                addCorePin(cores, coreCache, enemy, WarMapSnapshot.Relation.ENEMY);
            }
        }
        List<UUID> enemies = new ArrayList<>(hostileCores);
        // Deterministic order keeps the unchanged-state check in syncAll stable.
        enemies.sort(Comparator.naturalOrder());
        // Sites are ordered by index, then x, then z, because two wars can each have a site with
        // the same index.
        nexuses.sort(Comparator.comparingInt(WarMapSnapshot.NexusPin::index)
                .thenComparingInt(WarMapSnapshot.NexusPin::x)
                .thenComparingInt(WarMapSnapshot.NexusPin::z));
        // List.copyOf makes every list in the snapshot unmodifiable.
        return new WarMapSnapshot(warActive, phase, List.copyOf(enemies), List.copyOf(cores),
                mark, List.copyOf(nexuses));
    }

    /** Adds a pin for one nation core; unknown teams and nations without a core are skipped. */
    private static void addCorePin(List<WarMapSnapshot.CorePin> out,
                                   Map<UUID, Optional<NationData>> coreCache,
                                   UUID nation, WarMapSnapshot.Relation relation) {
        Optional<Team> team = NationAccess.getTeamById(nation);
        if (team.isEmpty()) {
            return;
        }
        // Empty results are cached too, so a team that is not an established nation is looked up
        // once per syncAll run, not once per player.
        Optional<NationData> data = coreCache.computeIfAbsent(nation,
                id -> findNationData(team.get()));
        if (data.isEmpty() || !data.get().hasCore()) {
            return;
        }
        String name = team.get().getName().getString();
        // The cut is by UTF-16 char count: a 70-char name keeps its first 64 chars.
        if (name.length() > maxNameLength) {
            name = name.substring(0, maxNameLength);
        }
        out.add(new WarMapSnapshot.CorePin(nation, name, relation,
                data.get().getCoreDimension(), data.get().getCoreX(), data.get().getCoreY(), data.get().getCoreZ(),
                data.get().getCoreTier(), data.get().isCoreShattered()));
    }

    /** Loads a team's nation data, or empty if the team is no nation or its data is not established. */
    private static Optional<NationData> findNationData(Team team) {
        if (!NationAccess.hasNationTag(team)) {
            return Optional.empty();
        }
        NationData data = NationManager.getNationData(team);
        return data.isEstablished() ? Optional.of(data) : Optional.empty();
    }

    /** Converts the current starfall run into a map timeline mark. */
    private static WarMapSnapshot.StarfallMark buildStarfallMark(MinecraftServer server) {
        // The config is checked first, so with markers off the manager is never fetched.
        if (!StarfallManager.getStarfallConfig().mapMarkers) {
            return WarMapSnapshot.StarfallMark.NONE;
        }
        StarfallManager manager = StarfallManager.getOrCreate(server);
        BlockPos spawn = server.overworld().getSharedSpawnPos();
        return switch (manager.getPhase()) {
            // Site coordinates are sent as 0 here. The client only gets spawn plus direction and
            // distance hints. LANDED sends the exact site and zero hints.
            case FORESHADOW, FALLING -> // only a hint relative to spawn, not the exact site
                new WarMapSnapshot.StarfallMark(WarMapSnapshot.Kind.FORESHADOW,
                        0, 0, 0, spawn.getX(), spawn.getZ(),
                        StarfallSite.directionHint(spawn, manager.getSiteX(), manager.getSiteZ()),
                        StarfallSite.distanceHint(spawn, manager.getSiteX(), manager.getSiteZ()));
            case LANDED -> new WarMapSnapshot.StarfallMark(WarMapSnapshot.Kind.LANDED,
                    manager.getSiteX(), manager.getSiteY(), manager.getSiteZ(),
                    spawn.getX(), spawn.getZ(), 0, 0);
            default -> WarMapSnapshot.StarfallMark.NONE;
        };
    }

    /** Builds and sends the player's current snapshot. */
    public static void syncPlayer(ServerPlayer player) {
        // With no server, nothing is sent and the cache is left unchanged.
        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }
        try {
            // This always sends, bypassing the unchanged check, and overwrites the cached
            // snapshot.
            sendSnapshot(player, buildSnapshot(server, player));
        } catch (Exception e) {
            EliteTensuraAddon.LOGGER.warn("[WarMap] sync to {} failed", player.getGameProfile().getName(), e);
        }
    }

    /**
     * Builds each online player's snapshot and re-sends it only when it differs from what that
     * player last received. Cache entries of players who are no longer online are dropped.
     */
    public static void syncAll(MinecraftServer server) {
        Set<UUID> visible = new HashSet<>();
        Map<UUID, Optional<NationData>> coreCache = new HashMap<>();
        // The mark is computed once and shared by every player in this run.
        WarMapSnapshot.StarfallMark mark = buildStarfallMark(server);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            visible.add(player.getUUID());
            WarMapSnapshot snapshot = collectSnapshot(server, player, coreCache, mark);
            WarMapSnapshot previous = snapshots.get(player.getUUID());
            // A player with no cached entry has previous == null, so they always get a first send.
            if (!snapshot.equals(previous)) {
                sendSnapshot(player, snapshot);
            }
        }
        // A player who comes back online after being dropped here gets a full send on the next
        // run.
        snapshots.keySet().retainAll(visible);
    }

    /** Remembers and sends one packet. */
    private static void sendSnapshot(ServerPlayer player, WarMapSnapshot snapshot) {
        // The snapshot is stored before the packet goes out. If the send throws, this snapshot
        // still counts as received, and syncAll won't resend until the state changes.
        snapshots.put(player.getUUID(), snapshot);
        PacketDistributor.sendToPlayer(player, new WarMapSyncPacket(snapshot));
        EliteTensuraAddon.LOGGER.debug("[WarMap] sync -> {}: enemies={} cores={} starfall={} nexuses={}",
                player.getGameProfile().getName(), snapshot.trackedPlayers().size(), snapshot.cores().size(),
                snapshot.starfall().phase(), snapshot.nexuses().size());
    }

    /** Drops a player's cached snapshot. */
    public static void forgetPlayer(UUID player) {
        snapshots.remove(player);
    }

    /** Drops all cached snapshots. */
    public static void clearAll() {
        snapshots.clear();
    }
}
