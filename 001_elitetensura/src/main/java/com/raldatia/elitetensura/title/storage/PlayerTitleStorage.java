/*
 * Keeps every player's PlayerTitleData in one save entry on the overworld, keyed by player UUID,
 * and can scan for the players who hold a title. The inherited PerPlayerSavedData map builds,
 * writes and reads entries through PlayerTitleData's constructor, toTag and fromTag. get resolves
 * the store through factory, which either creates an empty store or loads one from a saved tag.
 */
package com.raldatia.elitetensura.title.storage;

import com.raldatia.elitetensura.storage.OverworldSavedData;
import com.raldatia.elitetensura.storage.PerPlayerSavedData;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Player-centric store of all {@link PlayerTitleData}, attached to the overworld's
 * SavedData by extending {@link PerPlayerSavedData}.
 */
public class PlayerTitleStorage extends PerPlayerSavedData<PlayerTitleData> {
    private static final String dataName = "elitetensura_player_titles";
    private static final String entriesKey = "TitleEntries";

    public PlayerTitleStorage() {
        super(entriesKey, PlayerTitleData::new, PlayerTitleData::toTag, PlayerTitleData::fromTag);
    }

    public static PlayerTitleStorage create() {
        return new PlayerTitleStorage();
    }

    /**
     * The inherited instance load reads the tag and rebuilds each entry through
     * PlayerTitleData.fromTag.
     */
    public static PlayerTitleStorage load(CompoundTag tag, HolderLookup.Provider registries) {
        PlayerTitleStorage storage = new PlayerTitleStorage();
        storage.load(tag);
        return storage;
    }

    public static final SavedData.Factory<PlayerTitleStorage> factory = new SavedData.Factory<>(
            PlayerTitleStorage::create,
            PlayerTitleStorage::load,
            null
    );

    /** Returns the data stored in the overworld for this type. */
    public static PlayerTitleStorage get(MinecraftServer server) {
        return OverworldSavedData.computeData(server, factory, dataName);
    }

    /** Read-only scan: players whose unlocked set contains {@code titleKey}. */
    public List<UUID> findHolders(String titleKey) {
        // Only the unlocked set counts, so a player who holds the title only as evolved is left
        // out. With no match, the result is an empty, unmodifiable list.
        return getEntries().entrySet().stream()
                .filter(e -> e.getValue().hasUnlockedTitle(titleKey))
                .map(e -> e.getKey())
                .toList();
    }
}
