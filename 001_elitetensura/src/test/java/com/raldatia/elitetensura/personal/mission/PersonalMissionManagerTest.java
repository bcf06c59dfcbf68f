/*
 * Checks that a personal kill mission counts only kills made after its cycle begins. Kills are
 * added straight to the player's record data, and the admin reroll command is repeated until one
 * of the two active missions has the KILLS metric. Ticks then let the server evaluate progress. A
 * completion is matched against three effects: the personal mission counter in progress storage,
 * money in the player's bank equal to the summed rewards, and a crate key message.
 */
package com.raldatia.elitetensura.personal.mission;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.nation.mission.ActiveMission;
import com.raldatia.elitetensura.personal.PlayerPersonalStorage;
import com.raldatia.elitetensura.personal.mission.registry.PersonalMissionRegistry;
import com.raldatia.elitetensura.record.storage.PlayerRecordData;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;

import java.math.BigDecimal;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class PersonalMissionManagerTest {

    /**
     * A mission counts as a kill mission when its registry entry's metric is KILLS.
     */
    private static boolean killMission(ActiveMission m) {
        return PersonalMissionRegistry.find(m.getMissionId()).getMetric() == PersonalMetric.KILLS;
    }

    @Test
    void killsMadeAfterTheCycleStartCompleteAKillMission() {
        ServerPlayer player = TestServer.player("Wanderer");
        TestServer.console("gamerule ETNationSystem true");
        PlayerRecordData records = PlayerRecordStorage.get(player.server).getOrCreate(player.getUUID());
        for (int i = 0; i < 300; i++) records.incrementKillCount();   // made before the cycle: not counted

        PersonalMissionState state = PlayerPersonalStorage.get(player.server).getOrCreate(player.getUUID()).getMissionState();
        // Rerolls run at most 40 times and stop as soon as a kill mission is active, so a roll
        // that already has one is kept.
        for (int i = 0; i < 40 && state.getActiveMissions().stream().noneMatch(PersonalMissionManagerTest::killMission); i++) {
            String out = TestServer.console("etadmin nation missions rerollplayer Wanderer");
            assertTrue(out.contains("[Personal] Rerolled missions for Wanderer."), out);
        }
        List<ActiveMission> missions = state.getActiveMissions();
        // Two missions are active at once.
        assertEquals(2, missions.size());
        assertTrue(missions.stream().anyMatch(PersonalMissionManagerTest::killMission));

        // These ticks pass with only the pre-cycle kills on record, so nothing may complete yet.
        TestServer.tick(600);
        assertTrue(missions.stream().noneMatch(ActiveMission::isCompleted));

        // 200 new kills are added after the cycle start.
        for (int i = 0; i < 200; i++) records.incrementKillCount();
        // capture collects the chat text printed during these ticks for the message checked at the
        // end.
        String out = TestServer.capture(() -> TestServer.tick(600));
        long done = missions.stream().filter(ActiveMission::isCompleted).count();
        // The number of completed missions must equal the number of kill missions.
        assertEquals(missions.stream().filter(PersonalMissionManagerTest::killMission).count(), done, out);
        assertEquals(done, PlayerProgressStorage.get(player.server).getOrCreate(player.getUUID()).getPersonalMissionsCompleted());
        // Rewards are kept in hundredths: a summed 1500 becomes 15.00 through
        // BigDecimal.valueOf(paid, 2).
        long paid = missions.stream().filter(ActiveMission::isCompleted)
                .mapToLong(m -> PersonalMissionRegistry.find(m.getMissionId()).getReward()).sum();
        assertEquals(BigDecimal.valueOf(paid, 2), NationFixture.bank(player));
        assertTrue(out.contains("[Wanderer] You received 1 Common Crate Key(s)."), out);
    }
}
