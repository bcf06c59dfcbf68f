/*
 * Round-trips player and world record storage through NBT without a running server: values are
 * set, saved into a fresh CompoundTag, loaded back and read again.
 */
package com.raldatia.elitetensura.record.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class RecordStorageTest {

    @Test
    void earnedRecordsCountersAndClaimsSurviveASaveAndLoad() {
        UUID id = UUID.randomUUID();
        PlayerRecordStorage players = PlayerRecordStorage.create();
        PlayerRecordData data = players.getOrCreate(id);
        // The earned entry holds the value 1234, which must read back unchanged.
        data.addEarned("first_blood", 1234L);
        data.incrementKillCount();
        data.incrementKillCount();
        data.incrementWarsWon();
        data.incrementNexusMinutes();
        data.incrementStarfallWitnessed();

        // Save and load both take null for the registry lookup, which this data loads without.
        PlayerRecordData loaded = PlayerRecordStorage.load(players.save(new CompoundTag(), null), null).getOrCreate(id);
        assertEquals(1234L, loaded.getEarned().get("first_blood"));
        // Two increments give a kill count of 2.
        assertEquals(2, loaded.getKillCount());
        assertEquals(1, loaded.getWarsWon());
        assertEquals(1, loaded.getNexusMinutes());
        assertEquals(1, loaded.getStarfallWitnessed());

        WorldRecordStorage world = new WorldRecordStorage();
        // The first claim succeeds; a second claim on the same id by another player returns false
        // and leaves the first in place.
        assertTrue(world.claim("world_splitter", id, "Splitter"));
        assertFalse(world.claim("world_splitter", UUID.randomUUID(), "Latecomer"));
        // Only the first claim survives the round trip.
        WorldRecordStorage.Claim claim = WorldRecordStorage.load(world.save(new CompoundTag(), null), null).getClaim("world_splitter");
        assertEquals(id, claim.playerId());
        assertEquals("Splitter", claim.playerName());
    }
}
