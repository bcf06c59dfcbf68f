/*
 * Runs a per-player mission board for players outside any nation. refreshMissions compares the
 * stored cycle number with the current one and either rolls a new board through startNewCycle or
 * scores the existing board through checkProgress. A roll clears the state, records metric
 * baselines and draws distinct missions by weight from PersonalMissionRegistry. Scoring compares
 * each mission's metric, minus its baseline in delta mode, with the stored threshold, then pays
 * the mission's rewards and a once-per-cycle clear reward. All state lives in
 * PlayerPersonalStorage and is marked dirty after a change.
 */
package com.raldatia.elitetensura.personal.mission;

import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.crate.CrateRewardHelper;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.mission.ActiveMission;
import com.raldatia.elitetensura.nation.mission.MissionMode;
import com.raldatia.elitetensura.nation.mission.NationMissionManager;
import com.raldatia.elitetensura.personal.PlayerPersonalData;
import com.raldatia.elitetensura.personal.PlayerPersonalStorage;
import com.raldatia.elitetensura.personal.mission.registry.PersonalMissionRegistry;
import com.raldatia.elitetensura.title.storage.PlayerProgressData;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;
import com.raldatia.elitetensura.voice.VoiceManager;
import com.raldatia.elitetensura.world.ETGameRules;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;

/**
 * Personal missions for players without a nation: the same cycle concept
 * {@link com.raldatia.elitetensura.nation.mission.NationMissionManager}
 * uses, drawing from its own {@link PersonalMissionRegistry} pool and
 * completed by the player's own activity. Rewards are paid through
 * {@link NationEconomyManager#refundPlayer} and {@link CrateRewardHelper}.
 */
public final class PersonalMissionManager {

    private PersonalMissionManager() {
    }

    public static boolean isEnabled(MinecraftServer server) {
        // All three must hold: the personal missions config switch, the nation mission system and
        // the nation-system game rule.
        return ETNationConfig.personal().missionsEnabled
                && NationMissionManager.isEnabled()
                && ETGameRules.isNationSystem(server.overworld());
    }

    /**
     * Starts a new cycle when the cycle number changed, otherwise checks
     * progress. Only players with no nation get personal missions.
     */
    public static void refreshMissions(ServerPlayer player, int cycle) {
        MinecraftServer server = player.server;
        if (!isEnabled(server)) {
            return;
        }
        if (NationManager.findPlayerNation(player).isPresent()) {
            return;
        }

        PlayerPersonalStorage storage = PlayerPersonalStorage.get(server);
        PlayerPersonalData data = storage.getOrCreate(player.getUUID());
        PersonalMissionState state = data.getMissionState();

        // A new or reset state has cycle -1, so the first refresh after creation or resetPlayer
        // rolls a board whenever the current cycle differs from -1.
        if (state.getCycle() != cycle) {
            startNewCycle(player, storage, state, cycle);
        } else {
            checkProgress(player, storage, state);
        }
    }

    private static void startNewCycle(ServerPlayer player, PlayerPersonalStorage storage,
                                      PersonalMissionState state, int cycle) {
        state.setCycle(cycle);
        state.setCycleCleared(false);
        state.clearActiveMissions();
        // The baseline is taken at roll time, so delta missions count only progress made after
        // this point.
        state.captureBaseline(player);

        List<PersonalMission> candidates = new ArrayList<>();
        for (PersonalMission mission : PersonalMissionRegistry.getAll()) {
            // A weight of 0 or below keeps a mission out of the draw entirely.
            if (mission.getWeight() > 0) {
                candidates.add(mission);
            }
        }

        int target = Math.max(0, ETNationConfig.personal().missionsPerCycle);
        RandomSource random = RandomSource.create();
        // Stops early when candidates run out: missionsPerCycle 3 with two weighted missions gives
        // a board of two. Picks are removed from the list, so no mission appears twice.
        for (int i = 0; i < target && !candidates.isEmpty(); i++) {
            PersonalMission picked = pickWeighted(candidates, random);
            if (picked == null) {
                break;
            }
            // The threshold is raised to at least 1, so a target of 0 cannot complete on the first
            // check.
            state.addActiveMission(new ActiveMission(picked.getId(), Math.max(1.0D, picked.getTarget())));
        }

        storage.markDirty();
    }

    /** Removes and returns a weighted-random mission from the candidates, or null if no weight remains. */
    @Nullable
    private static PersonalMission pickWeighted(List<PersonalMission> candidates, RandomSource random) {
        int totalWeight = 0;
        for (PersonalMission mission : candidates) {
            totalWeight += mission.getWeight();
        }
        if (totalWeight <= 0) {
            return null;
        }
        // Walks the cumulative weights: with weights 5, 3 and 2 (total 10), a roll of 6 leaves 1
        // after the first and -2 after the second, so the second mission is picked.
        int roll = random.nextInt(totalWeight);
        for (int i = 0; i < candidates.size(); i++) {
            roll -= candidates.get(i).getWeight();
            if (roll < 0) {
                return candidates.remove(i);
            }
        }
        return candidates.remove(candidates.size() - 1);
    }

    private static void checkProgress(ServerPlayer player, PlayerPersonalStorage storage,
                                      PersonalMissionState state) {
        MinecraftServer server = player.server;
        ETNationConfig.Personal config = ETNationConfig.personal();
        boolean anyCompleted = false;

        for (ActiveMission activeMission : state.getActiveMissions()) {
            // Completed missions are skipped, so each mission's rewards are paid once per cycle.
            if (activeMission.isCompleted()) {
                continue;
            }
            PersonalMission definition = PersonalMissionRegistry.find(activeMission.getMissionId());
            if (definition == null) {
                // Missions no longer in the registry stay on the board but are never scored.
                continue;
            }

            double current = definition.getMetric().currentValue(player);
            if (definition.getMode() == MissionMode.DELTA) {
                // Delta example: a kills baseline of 40 and 55 kills now gives 15, which meets a
                // threshold of 10. Absolute-mode missions use the raw value.
                current -= state.getBaseline(definition.getMetric());
            }
            if (current < activeMission.getThreshold()) {
                continue;
            }

            activeMission.setCompleted(true);
            anyCompleted = true;

            // Each completion adds one to the player's lifetime personal-mission count in the
            // separate progress storage, which is marked dirty on its own.
            PlayerProgressStorage progressStorage = PlayerProgressStorage.get(server);
            PlayerProgressData progressData = progressStorage.getOrCreate(player.getUUID());
            progressData.incrementPersonalMissions();
            progressStorage.markDirty(player.getUUID());

            if (definition.getReward() > 0L) {
                NationEconomyManager.refundPlayer(player.getUUID(), definition.getReward(),
                        "Personal mission: " + definition.getName());
            }
            if (!config.missionCrateId.isBlank()) {
                CrateRewardHelper.giveReward(player, config.missionCrateId, 1);
            }
            if (config.announceCompletions) {
                VoiceManager.sendNoticeWithHeader(player, "Personal Mission",
                        "Completed: " + definition.getName() + ".");
            }
        }

        boolean justCleared = false;
        // cycleCleared makes the clear reward fire only once per cycle; requiring anyCompleted
        // means the check only runs on a call that completed something.
        if (anyCompleted && !state.isCycleCleared() && isCycleComplete(state)) {
            state.setCycleCleared(true);
            justCleared = true;
            if (!config.cycleClearCrateId.isBlank()) {
                CrateRewardHelper.giveReward(player, config.cycleClearCrateId, 1);
            }
            if (config.announceCompletions) {
                VoiceManager.sendNoticeWithHeader(player, "Personal Mission",
                        "All missions this cycle complete!");
            }
        }

        if (anyCompleted || justCleared) {
            storage.markDirty();
        }
    }

    /** True when at least one still-registered mission exists and all of them are completed. */
    private static boolean isCycleComplete(PersonalMissionState state) {
        // Missions missing from the registry are ignored, so a board whose missions have all been
        // removed from the registry never counts as complete.
        boolean any = false;
        for (ActiveMission mission : state.getActiveMissions()) {
            if (PersonalMissionRegistry.find(mission.getMissionId()) == null) {
                continue;
            }
            any = true;
            if (!mission.isCompleted()) {
                return false;
            }
        }
        return any;
    }

    /** Clears the player's personal-mission state. */
    public static void resetPlayer(MinecraftServer server, UUID uuid) {
        PlayerPersonalStorage storage = PlayerPersonalStorage.get(server);
        // getOrCreate makes an entry even for a player with no data; after the reset, the next
        // refreshMissions rolls a new board.
        PlayerPersonalData data = storage.getOrCreate(uuid);
        data.getMissionState().reset();
        storage.markDirty();
    }

    /**
     * Starts the current cycle immediately for one player if they're eligible
     * (personal missions enabled and not in a nation).
     */
    public static boolean tryStartCycle(ServerPlayer player) {
        MinecraftServer server = player.server;
        if (!isEnabled(server) || NationManager.findPlayerNation(player).isPresent()) {
            return false;
        }
        PlayerPersonalStorage storage = PlayerPersonalStorage.get(server);
        PlayerPersonalData data = storage.getOrCreate(player.getUUID());
        // Rolls even if the stored cycle already matches, so calling this replaces the board and
        // takes new baselines.
        startNewCycle(player, storage, data.getMissionState(), NationMissionManager.updateCycle(server));
        return true;
    }
}
