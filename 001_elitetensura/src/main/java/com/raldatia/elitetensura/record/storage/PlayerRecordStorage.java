/*
 * Persists every player's PlayerRecordData together in one SavedData file named
 * elitetensura_player_records. The file is obtained through OverworldSavedData.computeData with
 * FACTORY. The PerPlayerSavedData base keeps the per-player entries under RecordEntries and
 * builds, writes and reads them with PlayerRecordData's constructor, toTag and fromTag.
 */
package com.raldatia.elitetensura.record.storage;

import com.raldatia.elitetensura.storage.OverworldSavedData;
import com.raldatia.elitetensura.storage.PerPlayerSavedData;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-wide persistent storage of per-player record data.
 *
 * <p>Stored once on the overworld level so all players share the same file.
 */
public class PlayerRecordStorage extends PerPlayerSavedData<PlayerRecordData> {

    private static final String saveName = "elitetensura_player_records";
    private static final String entriesKey = "RecordEntries";

    public PlayerRecordStorage() {
        super(entriesKey, PlayerRecordData::new, PlayerRecordData::toTag, PlayerRecordData::fromTag);
    }

    public static PlayerRecordStorage create() { return new PlayerRecordStorage(); }

    /**
     * The lookup provider is accepted to fit the SavedData.Factory signature but is not used;
     * reading is left to the base class's load(tag).
     */
    public static PlayerRecordStorage load(CompoundTag tag, HolderLookup.Provider lookupProvider) {
        PlayerRecordStorage storage = new PlayerRecordStorage();
        storage.load(tag);
        return storage;
    }

    /**
     * The third Factory argument is the DataFixTypes; null means saved tags pass through no data
     * fixer.
     */
    public static final SavedData.Factory<PlayerRecordStorage> FACTORY =
            new SavedData.Factory<>(
                    PlayerRecordStorage::create,
                    PlayerRecordStorage::load,
                    null
            );

    public static PlayerRecordStorage get(MinecraftServer server) {
        return OverworldSavedData.computeData(server, FACTORY, saveName);
    }

    /**
     * Scans every player entry one by one. It returns the UUIDs of those holding the record, in
     * getEntries' iteration order, or an empty list when no player has it.
     */
    public List<UUID> getPlayersWithRecord(String id) {
        return getEntries().entrySet().stream()
                .filter(e -> e.getValue().hasEarned(id))
                .map(Map.Entry::getKey)
                .toList();
    }
}
