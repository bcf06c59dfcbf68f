package com.raldatia.elitetensura.record.condition;

import com.raldatia.elitetensura.record.storage.PlayerRecordData;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.title.storage.PlayerProgressData;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;

import net.minecraft.server.level.ServerPlayer;

/**
 * Read-only access for the conditions to the two progress stores they check: the record counters
 * (kills, wars, Walpurgis, starfall...) and the shared player progress (deaths, calamities,
 * discoveries, hardest hit). Nothing is created for a player without an entry.
 */
final class RecordProgress {

    private RecordProgress() {}

    static PlayerRecordData records(ServerPlayer player) {
        return PlayerRecordStorage.get(player.server).getOrDefault(player.getUUID());
    }

    static PlayerProgressData progress(ServerPlayer player) {
        return PlayerProgressStorage.get(player.server).getOrDefault(player.getUUID());
    }
}
