/*
 * Keeps nation state in step with team membership, player sessions and server time. Two FTB Teams
 * listeners, hooked up by registerTeamListeners, handle members moving between teams and team
 * deletion. NeoForge listeners apply bonuses and sync data on login, drop per-player caches on
 * logout and clear manager state when the server stops. A server tick listener runs only while the
 * nation system game rule is on and only every recompute interval; it refreshes players first,
 * then each founded nation, then personal missions, world records and contracts.
 */
package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.util.PlayerNames;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.contract.NationContractManager;
import com.raldatia.elitetensura.nation.core.NationCoreAuraHandler;
import com.raldatia.elitetensura.nation.core.NationCoreManager;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.history.NationHistory;
import com.raldatia.elitetensura.nation.history.NationHistoryKind;
import com.raldatia.elitetensura.nation.mission.NationMissionManager;
import com.raldatia.elitetensura.nation.spawner.NationSpawnerTracker;
import com.raldatia.elitetensura.nation.storage.NationStorage;
import com.raldatia.elitetensura.nation.war.WarBountyManager;
import com.raldatia.elitetensura.nation.war.map.WarMapSync;
import com.raldatia.elitetensura.nation.war.nexus.LeyNexusManager;
import com.raldatia.elitetensura.nation.wonder.NationWonderManager;
import com.raldatia.elitetensura.personal.mission.PersonalMissionManager;
import com.raldatia.elitetensura.personal.perk.PersonalPerkManager;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;
import com.raldatia.elitetensura.world.ETGameRules;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.event.PlayerChangedTeamEvent;
import dev.ftb.mods.ftbteams.api.event.TeamEvent;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Optional;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class NationEventHandler {
    private NationEventHandler() {
    }

    /**
     * Must be called for the two team listeners to run; nothing else in this class subscribes to
     * FTB Teams events.
     */
    public static void registerTeamListeners() {
        TeamEvent.PLAYER_CHANGED.register(NationEventHandler::onPlayerChangedTeam);
        TeamEvent.DELETED.register(NationEventHandler::onTeamEvent);
    }

    private static void onPlayerChangedTeam(PlayerChangedTeamEvent event) {
        MinecraftServer server = NationAccess.getServer();
        Team currentTeam = event.getTeam();
        Optional<Team> previousTeam = event.getPreviousTeam();
        ServerPlayer onlinePlayer = event.getPlayer();
        // Bonus changes need the player to be online, but the history entries and aggregates below
        // are updated even when the player is offline.
        if (onlinePlayer != null) {
            previousTeam.ifPresent(oldTeam -> {
                NationData oldData = NationManager.getNationData(oldTeam);
                if (oldData.isFounded()) {
                    // The old nation's bonuses are removed first; then the snapshot is saved and
                    // the current nation's bonuses are applied.
                    NationManager.removeNationBonuses(onlinePlayer, oldTeam, oldData);
                }
            });
            NationManager.saveMemberSnapshot(onlinePlayer);
            NationManager.applyNationBonuses(onlinePlayer);
            PersonalPerkManager.applyActiveBonuses(onlinePlayer);
        }
        if (server != null) {
            // Offline players are named through PlayerNames by UUID, with "?" as the fallback.
            String who = onlinePlayer != null ? onlinePlayer.getGameProfile().getName() : PlayerNames.name(server, event.getPlayerId(), "?");
            previousTeam.ifPresent(oldTeam -> NationHistory.recordByUuid(server, oldTeam.getId(), NationHistoryKind.MEMBER, who + " left"));
            if (currentTeam != null) {
                NationHistory.recordByUuid(server, currentTeam.getId(), NationHistoryKind.MEMBER, who + " joined");
            }
            // Both the old and the new team are recomputed after the history entries are written.
            previousTeam.ifPresent(oldTeam -> NationManager.refreshNationAggregate(server, oldTeam));
            if (currentTeam != null) {
                NationManager.refreshNationAggregate(server, currentTeam);
            }
            // Joining a founded nation resets the player's personal missions and nationless-days streak.
            if (currentTeam != null && NationManager.isNationFounded(currentTeam)) {
                // Works from the player UUID, so the reset also applies when the player is
                // offline.
                PersonalMissionManager.resetPlayer(server, event.getPlayerId());
                PlayerProgressStorage nationlessStorage = PlayerProgressStorage.get(server);
                nationlessStorage.getOrCreate(event.getPlayerId()).resetNationlessDays();
                // The storage entry is marked dirty so that the reset streak gets saved.
                nationlessStorage.markDirty(event.getPlayerId());
            }
        }
    }

    /**
     * Registered for team deletion; a null team is ignored.
     */
    private static void onTeamEvent(TeamEvent event) {
        Team team = event.getTeam();
        if (team == null) {
            return;
        }

        MinecraftServer server = NationAccess.getServer();
        // Read before dissolving, so the founded flag reflects the nation as it was.
        NationData data = NationManager.getNationData(team);
        // Dissolves by id and display name, and passes whether the team was a founded nation.
        NationManager.dissolveNationById(server, team.getId(), team.getName().getString(), data.isFounded());
    }

    /**
     * High priority, so nation state is set before normal-priority login listeners run.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        NationManager.saveMemberSnapshot(player);
        // Refresh the aggregate of the player's nation on login.
        NationAccess.getPlayerTeam(player).ifPresent(team -> {
            if (NationManager.isNationFounded(team)) {
                // Only founded nations are refreshed; a plain team gets no aggregate refresh here.
                NationManager.refreshNationAggregate(player.server, team);
            }
        });
        NationManager.applyNationBonuses(player);
        PersonalPerkManager.applyActiveBonuses(player);
        updatePlayerProgress(player);
        // After bonuses and progress are handled, items the contract manager holds for the player
        // are returned, bounties are announced and the war map is synced.
        NationContractManager.returnPendingItems(player);
        WarBountyManager.announceBounties(player);
        WarMapSync.syncPlayer(player);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Drops this player's entries from war map sync and core aura tracking.
        WarMapSync.forgetPlayer(player.getUUID());
        NationCoreAuraHandler.clearPlayer(player.getUUID());
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Clears the state these managers hold when the server stops, so none of it carries into a
        // later server started in the same process.
        WarMapSync.clearAll();
        LeyNexusManager.clearBossBars();
        NationCoreManager.clearAll();
        NationCoreAuraHandler.clearAll();
        NationSpawnerTracker.clearAll();
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // Everything here runs only while the nation system game rule is on.
        if (!ETGameRules.isNationSystem(server.overworld())) return;
        // The interval has a floor of 20 ticks: a configured 5 becomes 20, while 1200 stays 1200.
        int interval = Math.max(20, ETNationConfig.settings().recomputeIntervalTicks);
        // Keyed to overworld game time, so each step below fires on the same tick for all players
        // and nations.
        if (server.overworld().getGameTime() % interval != 0) return;

        // Per-player snapshots, perks and progress are updated before any nation aggregate is
        // refreshed.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            NationManager.saveMemberSnapshot(player);
            PersonalPerkManager.applyActiveBonuses(player);
            updatePlayerProgress(player);
        }

        // The cycle and upkeep states are 0 when their system is disabled. They are passed on to
        // the upkeep call and the nation and personal mission refreshes below.
        int seasonState = NationMissionManager.isEnabled()
                ? NationMissionManager.updateCycle(server) : 0;
        int upkeepState = NationEconomyManager.isEconomyEnabled()
                ? NationEconomyManager.syncUpkeepPeriods(server) : 0;
        for (Team team : NationAccess.getAllTeams()) {
            if (!NationManager.isNationFounded(team)) continue;
            // Each nation has its own try, so a failing nation is logged and the remaining nations
            // still run.
            try {
                NationManager.refreshNationAggregate(server, team);
                NationEconomyManager.accrueTerritoryIncome(server, team);
                NationEconomyManager.expirePerks(server, team);
                NationWonderManager.tickWonders(server, team);
                NationEconomyManager.processUpkeep(server, team, upkeepState);
                // Read after refreshNationAggregate, so the mission refresh gets the updated
                // aggregate.
                var data = NationStorage.get(server).getAggregate(team.getId());
                NationMissionManager.refreshMissions(server, team, data, seasonState);
            } catch (Exception e) {
                EliteTensuraAddon.LOGGER.error("[Nation] tick failed for {}", team.getName().getString(), e);
            }
        }
        // The global tail shares one try, so a failure in any step skips the steps after it.
        try {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                PersonalMissionManager.refreshMissions(player, seasonState);
            }
            NationManager.updateWorldRecords(server);
            NationContractManager.expireContracts(server);
        } catch (Exception e) {
            EliteTensuraAddon.LOGGER.error("[Nation] global tick tail failed", e);
        }
    }

    private static void updatePlayerProgress(ServerPlayer player) {
        // The nationless-days streak is only tracked while the nation system is on,
        // and only for players without a nation.
        if (!ETGameRules.isNationSystem(player.server.overworld())) return;
        if (NationManager.findPlayerNation(player).isPresent()) {
            return;
        }

        PlayerProgressStorage storage = PlayerProgressStorage.get(player.server);
        // Days are counted as UTC epoch days, so a new day starts at midnight UTC whatever the
        // server's time zone.
        long today = LocalDate.now(ZoneOffset.UTC).toEpochDay();
        // Marked dirty only when recordNationlessDay returns true.
        if (storage.getOrCreate(player.getUUID()).recordNationlessDay(today)) {
            storage.markDirty(player.getUUID());
        }
    }
}
