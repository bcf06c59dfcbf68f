// Stand-in for Minecraft's DimensionDataStorage: saved data kept per level and written to data/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Path dataFolder;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Path dataFolder, HolderLookup.Provider registries) {
        this.dataFolder = dataFolder;
        this.registries = registries;
    }

    /**
     * The fixer is ignored, so files load without the DataVersion-based upgrade that Minecraft
     * runs.
     */
    public DimensionDataStorage(java.io.File dataFolder, Object fixerUpper, HolderLookup.Provider registries) {
        this(dataFolder == null ? null : dataFolder.toPath(), registries);
    }

    private Path file(String name) {
        return dataFolder.resolve(name + ".dat");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data == null) {
            data = factory.constructor().get();
            set(name, data);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null && !cache.containsKey(name)) {
            data = readSavedData(factory, name);
            cache.put(name, data);
        }
        return (T) data;
    }

    private <T extends SavedData> T readSavedData(SavedData.Factory<T> factory, String name) {
        if (dataFolder == null || !Files.exists(file(name))) {
            return null;
        }
        try {
            CompoundTag root = NbtIo.readCompressed(file(name), NbtAccounter.unlimitedHeap());
            return factory.deserializer().apply(root.getCompound("data"), registries);
        } catch (IOException e) {
            // Throws when a read fails; Minecraft logs the error and returns null, so
            // computeIfAbsent makes a fresh instance.
            throw new UncheckedIOException(e);
        }
    }

    public void set(String name, SavedData data) {
        cache.put(name, data);
    }

    /** Writes every dirty data to the world folder. */
    public void save() {
        if (dataFolder == null) {
            return;
        }
        cache.forEach((name, data) -> {
            if (data != null) {
                data.save(file(name), registries);
            }
        });
    }
}
