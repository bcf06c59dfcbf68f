/*
 * Keeps a saved, insertion-ordered set of player UUIDs waiting for a Walpurgis Seal, stored as a
 * list of UUID strings under the "pending" key. The add and remove methods mark the data dirty
 * only when the set really changes, so a duplicate add or a remove of an absent UUID does not
 * request a save.
 */
package com.raldatia.elitetensura.walpurgis;

import com.raldatia.elitetensura.storage.OverworldSavedData;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persists UUIDs of players who should receive the Walpurgis Seal
 * on their next login, in case they were offline when the vote passed.
 */
public class PendingSealStorage extends SavedData {

    public static final String DATA_NAME = "walpurgis_pending_seals";
    private final Set<UUID> pendingSeals = new LinkedHashSet<>();

    public static PendingSealStorage get(MinecraftServer server) {
        // The constructor builds an empty store and load rebuilds one from its tag; both are
        // handed over with the DATA_NAME key.
        return OverworldSavedData.computeDataFromSuppliers(server,
                DATA_NAME, PendingSealStorage::new, PendingSealStorage::load);
    }

    @Nonnull
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        // The LinkedHashSet keeps insertion order, so the saved list lists players in the order
        // they were queued.
        pendingSeals.forEach(uuid -> list.add(StringTag.valueOf(uuid.toString())));
        tag.put("pending", list);
        return tag;
    }

    public static PendingSealStorage load(CompoundTag tag, HolderLookup.Provider provider) {
        PendingSealStorage s = new PendingSealStorage();
        for (Tag t : tag.getList("pending", Tag.TAG_STRING)) {
            // A malformed string here makes UUID.fromString throw, and the load fails.
            s.pendingSeals.add(UUID.fromString(t.getAsString()));
        }
        return s;
    }

    public void add(UUID uuid) {
        // Set.add returns false for a UUID already queued, so a repeat call changes nothing.
        if (pendingSeals.add(uuid)) setDirty();
    }

    /** Returns true if the UUID was present (removed). */
    public boolean remove(UUID uuid) {
        boolean removed = pendingSeals.remove(uuid);
        if (removed) setDirty();
        return removed;
    }
}
