/*
 * Generic base for saved data that holds one value per player UUID, stored as a list of compounds
 * under a key the subclass picks. Subclasses supply how to make a default value and how to turn a
 * value into NBT and back. load fills the map, save writes it out, and getOrCreate adds players on
 * first use.
 */
package com.raldatia.elitetensura.storage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;

public abstract class PerPlayerSavedData<T> extends SavedData {
    protected static final String UUID_KEY = "UUID";
    protected static final String DATA_KEY = "Data";

    private final String listKey;
    private final Supplier<T> defaultFactory;
    private final Function<T, ? extends Tag> serializer;
    private final Function<CompoundTag, T> deserializer;
    private final Map<UUID, T> entries = new HashMap<>();

    protected PerPlayerSavedData(
            String listKey,
            Supplier<T> defaultFactory,
            Function<T, ? extends Tag> serializer,
            Function<CompoundTag, T> deserializer
    ) {
        this.listKey = listKey;
        this.defaultFactory = defaultFactory;
        this.serializer = serializer;
        this.deserializer = deserializer;
    }

    /**
     * Adds to the existing map; an entry whose UUID text does not parse is skipped instead of
     * failing the whole load, and a UUID already present is overwritten.
     */
    protected final void load(CompoundTag tag) {
        for (Tag entry : tag.getList(this.listKey, Tag.TAG_COMPOUND)) {
            if (entry instanceof CompoundTag entryTag) {
                try {
                    UUID uuid = UUID.fromString(entryTag.getString(UUID_KEY));
                    this.entries.put(uuid, this.deserializer.apply(entryTag.getCompound(DATA_KEY)));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, T> entry : this.entries.entrySet()) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.putString(UUID_KEY, entry.getKey().toString());
            entryTag.put(DATA_KEY, this.serializer.apply(entry.getValue()));
            list.add(entryTag);
        }

        tag.put(this.listKey, list);
        return tag;
    }

    public T getOrCreate(UUID uuid) {
        // Stores a new default on first access, so later changes to the returned value go into the
        // saved map; they are only written once the data is marked dirty.
        return this.entries.computeIfAbsent(uuid, ignored -> this.defaultFactory.get());
    }

    public T getOrDefault(UUID uuid) {
        // Builds a default on each call but leaves it out of the map, so changes to it are never
        // saved.
        return this.entries.getOrDefault(uuid, this.defaultFactory.get());
    }

    public void markDirty(UUID uuid) {
        this.setDirty();
    }

    public Map<UUID, T> getAll() {
        // Read-only live view; later changes to the map show through it.
        return Collections.unmodifiableMap(this.entries);
    }

    /**
     * The mutable map itself, for subclasses that add or remove players directly.
     */
    protected final Map<UUID, T> getEntries() {
        return this.entries;
    }
}
