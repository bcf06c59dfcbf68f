/*
 * Round-trips crate pity counters, kept per player and crate id, through NBT save and load, and
 * checks that counters set to zero are not written.
 */
package com.raldatia.elitetensura.crate.pity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class CratePityStorageTest {

    @Test
    void countersSurviveSaveAndLoadWithoutZeroEntries() {
        UUID player = UUID.randomUUID();
        CratePityStorage storage = CratePityStorage.create();
        storage.setCount(player, "common", 7);
        storage.setCount(player, "rare", 2);
        // Setting rare back to 0 drops it, so only common survives for this player.
        storage.setCount(player, "rare", 0);
        // A different player with only a zero counter must produce no entry at all.
        storage.setCount(UUID.randomUUID(), "elite", 0);

        CompoundTag saved = storage.save(new CompoundTag(), null);
        CratePityStorage loaded = CratePityStorage.loadFromTag(saved, null);
        assertEquals(Map.of("common", 7), loaded.getCounters(player));
        // Entries is read as a list of compound tags (NBT type 10). Its single entry is the one
        // player with a nonzero counter.
        assertEquals(1, saved.getList("Entries", 10).size());
    }
}
