/*
 * Keeps every player's CraftingProgressData in one saved-data object stored under DATA_ID.
 * PerPlayerSavedData holds the entries under the CraftingEntries key and uses the data class's
 * constructor, toTag and fromTag. forServer fetches or builds the object through FACTORY via
 * OverworldSavedData, and getData creates a player's entry the first time it is looked up.
 */
package com.raldatia.elitetensura.forge.progression;

import com.raldatia.elitetensura.storage.OverworldSavedData;
import com.raldatia.elitetensura.storage.PerPlayerSavedData;

import java.util.UUID;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class CraftingProgressStorage extends PerPlayerSavedData<CraftingProgressData> {

	private static final String DATA_ID = "elitetensura_crafting_progress";
	private static final String ENTRIES_KEY = "CraftingEntries";

	public CraftingProgressStorage() {
		// The explicit Function casts fix the target types of the two method references.
		super(ENTRIES_KEY, CraftingProgressData::new,
				(Function<CraftingProgressData, CompoundTag>) CraftingProgressData::toTag,
				(Function<CompoundTag, CraftingProgressData>) CraftingProgressData::fromTag);
	}

	public static CraftingProgressStorage create() {
		return new CraftingProgressStorage();
	}

	public static CraftingProgressStorage load(CompoundTag nbt, HolderLookup.Provider lookup) {
		CraftingProgressStorage storage = new CraftingProgressStorage();
		// The lookup provider is not used; restoring goes through the inherited load(nbt).
		storage.load(nbt);
		return storage;
	}

	public static final SavedData.Factory<CraftingProgressStorage> FACTORY =
			new SavedData.Factory<>(CraftingProgressStorage::create, CraftingProgressStorage::load, null);

	public static CraftingProgressStorage forServer(MinecraftServer server) {
		return OverworldSavedData.computeData(server, FACTORY, DATA_ID);
	}

	/** The player's progress, created on first use. */
	public CraftingProgressData getData(UUID uuid) {
		return getOrCreate(uuid);
	}

	public void removePlayer(UUID uuid) {
		getEntries().remove(uuid);
		// Marks the storage dirty so the removal is written on the next save.
		setDirty();
	}

}
