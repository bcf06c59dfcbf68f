/*
 * Keeps PlayerPersonalData per player in world saved data, built on PerPlayerSavedData with
 * PlayerPersonalData's constructor and tag converters. get fetches it from the overworld's saved
 * data under the name elitetensura_personal. Callers change the returned data and then call
 * markDirty so the change is written on save.
 */
package com.raldatia.elitetensura.personal;

import com.raldatia.elitetensura.storage.OverworldSavedData;
import com.raldatia.elitetensura.storage.PerPlayerSavedData;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class PlayerPersonalStorage extends PerPlayerSavedData<PlayerPersonalData> {

    private static final String DATA_NAME = "elitetensura_personal";
    private static final String ENTRIES_KEY = "PersonalEntries";

    public PlayerPersonalStorage() {
        super(ENTRIES_KEY, PlayerPersonalData::new, PlayerPersonalData::toTag, PlayerPersonalData::fromTag);
    }

    public static PlayerPersonalStorage create() {
        return new PlayerPersonalStorage();
    }

    /**
     * The lookup provider is accepted to match the SavedData.Factory loader signature but is not
     * used.
     */
    public static PlayerPersonalStorage load(CompoundTag nbt, HolderLookup.Provider lookup) {
        PlayerPersonalStorage storage = new PlayerPersonalStorage();
        storage.load(nbt);
        return storage;
    }

    public static final SavedData.Factory<PlayerPersonalStorage> FACTORY =
            new SavedData.Factory<>(PlayerPersonalStorage::create, PlayerPersonalStorage::load, null);

    public static PlayerPersonalStorage get(MinecraftServer server) {
        return OverworldSavedData.computeData(server, FACTORY, DATA_NAME);
    }

    public void markDirty() { this.setDirty(); }
}
