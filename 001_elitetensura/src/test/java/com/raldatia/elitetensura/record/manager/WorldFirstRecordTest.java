/*
 * Follows a world-first record loaded from a datapack. Its parsed conditions and flag are checked
 * first; then two players in turn deal a single large hit to a third, and ticks let the record
 * check run. The first player to qualify gets the earned record, the world claim and a chronicle
 * feed entry. The second also earns the record, but the claim and the record info command keep
 * naming the first.
 */
package com.raldatia.elitetensura.record.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.chronicle.ChronicleFeedEntry;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;
import com.raldatia.elitetensura.record.condition.SingleHitDamageCondition;
import com.raldatia.elitetensura.record.data.RecordData;
import com.raldatia.elitetensura.record.registry.RecordRegistry;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.record.storage.WorldRecordStorage;
import com.raldatia.elitetensura.storage.ChronicleFeedStorage;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class WorldFirstRecordTest {

    @Test
    void aDatapackWorldFirstRecordIsClaimedOnceByTheFirstToMeetIt() {
        ServerPlayer first = TestServer.player("SplitterOne");
        ServerPlayer second = TestServer.player("SplitterTwo");
        ServerPlayer dummy = TestServer.player("SplitterDummy");

        // Parsed from data/elitetensura/records: the unknown and malformed conditions are dropped.
        RecordData record = RecordRegistry.get("test_world_splitter");
        // Only the single-hit condition at 9,000,000 survived parsing.
        assertEquals(List.of(new SingleHitDamageCondition(9_000_000)), record.conditions());
        assertTrue(record.worldFirst());

        // Away from spawn, where PvP is off.
        dummy.setPos(100_000, 64, 100_000);
        // A hit of 9,000,000 meets the threshold exactly.
        dummy.hurt(first.damageSources().playerAttack(first), 9_000_000f);
        // 600 ticks give the record check time to run.
        TestServer.tick(600);
        String id = record.id();
        assertTrue(PlayerRecordStorage.get(first.server).getOrCreate(first.getUUID()).hasEarned(id));
        // The world claim stores the claimer's name.
        assertEquals("SplitterOne", WorldRecordStorage.get(first.server).getClaim(id).playerName());
        // Other systems may post during the ticks, so the newest world-first entry is the one checked.
        ChronicleFeedEntry posted = ChronicleFeedStorage.get(first.server).getEntries().stream()
                .filter(e -> e.type() == ChronicleFeedType.RECORD_WORLD_FIRST).findFirst().orElseThrow();
        // The entry text names the claimer and the record's display name.
        assertEquals("SplitterOne is the first to achieve: World Splitter.", posted.text());

        // The second player earns the record too, but the claim stays with the first.
        dummy.setHealth(dummy.getMaxHealth());
        // The dummy was healed first so this hit lands on a living target; 9,500,000 is above the
        // threshold.
        dummy.hurt(second.damageSources().playerAttack(second), 9_500_000f);
        TestServer.tick(600);
        assertTrue(PlayerRecordStorage.get(second.server).getOrCreate(second.getUUID()).hasEarned(id));
        // The claim's player id is still the first player's.
        assertEquals(first.getUUID(), WorldRecordStorage.get(second.server).getClaim(id).playerId());
        String info = TestServer.run(second, "etrecord info " + id);
        // The info command shows the first claimer even to the second player.
        assertTrue(info.contains("World first: SplitterOne"), info);
    }
}
