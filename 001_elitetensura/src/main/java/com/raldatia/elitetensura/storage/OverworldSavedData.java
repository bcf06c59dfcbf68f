/*
 * Helpers that fetch a named SavedData from the overworld's data storage, which returns the
 * instance it already holds for that name or else loads it from disk or builds it with the
 * factory. One takes a ready Factory; the other builds one from a constructor and a loader.
 */
package com.raldatia.elitetensura.storage;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class OverworldSavedData {
    private OverworldSavedData() {
    }

    public static <T extends SavedData> T computeData(MinecraftServer server, SavedData.Factory<T> factory, String dataName) {
        return server.overworld().getDataStorage().computeIfAbsent(factory, dataName);
    }

    public static <T extends SavedData> T computeDataFromSuppliers(
            MinecraftServer server,
            String dataName,
            Supplier<T> constructor,
            BiFunction<CompoundTag, HolderLookup.Provider, T> loader
    ) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(constructor, loader),
                dataName
        );
    }
}
