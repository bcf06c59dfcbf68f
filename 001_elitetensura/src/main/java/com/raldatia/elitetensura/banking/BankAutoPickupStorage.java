/*
 * Persists each player's cash auto-pickup mode in world saved data, keyed by player UUID.
 * fromServer gets the shared instance through FACTORY, and setMode edits the map and marks it
 * dirty. save and load round-trip the map as a "Players" compound that maps UUID strings to enum
 * names.
 */
package com.raldatia.elitetensura.banking;

import com.raldatia.elitetensura.storage.OverworldSavedData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class BankAutoPickupStorage extends SavedData {

    private static final String DATA_NAME = "elitetensura_bank_autopickup";

    private final Map<UUID, AutoPickupMode> modes = new HashMap<>();

    public static BankAutoPickupStorage create() {
        return new BankAutoPickupStorage();
    }

    public static BankAutoPickupStorage load(CompoundTag nbt, HolderLookup.Provider provider) {
        BankAutoPickupStorage storage = new BankAutoPickupStorage();
        // Keys that are not valid UUIDs are skipped. Unreadable mode strings become OFF through
        // AutoPickupMode.parse.
        CompoundTag players = nbt.getCompound("Players");
        for (String key : players.getAllKeys()) {
            try {
                UUID id = UUID.fromString(key);
                storage.modes.put(id, AutoPickupMode.parse(players.getString(key)));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return storage;
    }

    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider provider) {
        CompoundTag players = new CompoundTag();
        for (Map.Entry<UUID, AutoPickupMode> entry : modes.entrySet()) {
            players.putString(entry.getKey().toString(), entry.getValue().name());
        }
        nbt.put("Players", players);
        return nbt;
    }

    public static final Factory<BankAutoPickupStorage> FACTORY = new Factory<>(
            BankAutoPickupStorage::create,
            BankAutoPickupStorage::load,
            null);

    public static BankAutoPickupStorage fromServer(MinecraftServer server) {
        return OverworldSavedData.computeData(server, FACTORY, DATA_NAME);
    }

    public AutoPickupMode getMode(UUID playerId) {
        // A player with no entry reads as OFF, so an absent entry and OFF mean the same thing.
        return modes.getOrDefault(playerId, AutoPickupMode.OFF);
    }

    public void setMode(UUID playerId, AutoPickupMode mode) {
        // OFF is stored as an absent entry, so the map and the saved tag only hold players who
        // have a mode switched on.
        if (mode == AutoPickupMode.OFF) {
            modes.remove(playerId);
        } else {
            modes.put(playerId, mode);
        }
        // Without setDirty, the change would not be written on the next world save.
        setDirty();
    }
}
