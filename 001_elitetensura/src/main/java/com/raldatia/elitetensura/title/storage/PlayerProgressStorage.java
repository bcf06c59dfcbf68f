package com.raldatia.elitetensura.title.storage;

import com.raldatia.elitetensura.storage.OverworldSavedData;
import com.raldatia.elitetensura.storage.PerPlayerSavedData;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Player-centric store of all {@link PlayerProgressData}, attached to the
 * overworld's SavedData via {@link PerPlayerSavedData}.
 */
public class PlayerProgressStorage extends PerPlayerSavedData<PlayerProgressData> {
    private static final String dataName = "elitetensura_player_progress";
    private static final String entriesKey = "ProgressEntries";

    public PlayerProgressStorage() {
        // Gives the base class the constructor and tag converters for each player's entry, stored
        // under entriesKey.
        super(entriesKey, PlayerProgressData::new, PlayerProgressData::toTag, PlayerProgressData::fromTag);
    }

    public static PlayerProgressStorage create() {
        return new PlayerProgressStorage();
    }

    /**
     * Parameters match the loader shape SavedData.Factory expects.
     */
    public static PlayerProgressStorage load(CompoundTag tag, HolderLookup.Provider registries) {
        PlayerProgressStorage storage = new PlayerProgressStorage();
        storage.load(tag);
        return storage;
    }

    /**
     * The null third argument supplies no data-fixer type, so saved tags load as written.
     */
    public static final SavedData.Factory<PlayerProgressStorage> factory = new SavedData.Factory<>(
            PlayerProgressStorage::create,
            PlayerProgressStorage::load,
            null
    );

    public static PlayerProgressStorage get(MinecraftServer server) {
        // dataName identifies this saved data; a different name would not find progress saved
        // under this one.
        return OverworldSavedData.computeData(server, factory, dataName);
    }

    /** Zeroes a single player's cumulative progress counters and discovered sets
     * (see {@link PlayerProgressData#reset()}) and marks the store dirty. No-op if
     * the player has no entry. */
    public void resetProgress(java.util.UUID playerUUID) {
        PlayerProgressData data = getEntries().get(playerUUID);
        if (data == null) return;
        data.reset();
        // Marks the store changed so the reset is written on the next save; skipped when nothing
        // changed.
        setDirty();
    }
}
