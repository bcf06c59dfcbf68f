/*
 * Persists two per-level booleans that record whether the banquet hall and the arena have been
 * built. get fetches or creates the instance in the level's data storage under a fixed id: it uses
 * the no-argument constructor for a fresh level and load for saved NBT. The mark methods set a
 * flag and call setDirty, so the next save writes it out.
 */
package com.raldatia.elitetensura.walpurgis.dimension;

import javax.annotation.Nonnull;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**<p> Stores generation flags so neither structure is built more than once
 *
 */
public class WalpurgisLevelDataHelper extends SavedData {

    private static final String DATA_ID = "walpurgis_level_meta";

    private boolean hallGenerated  = false;
    private boolean arenaGenerated = false;

    public static WalpurgisLevelDataHelper get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new Factory<>(WalpurgisLevelDataHelper::new, WalpurgisLevelDataHelper::load),
                DATA_ID
        );
    }

    @Override
    public @Nonnull CompoundTag save(@Nonnull CompoundTag tag,
                                     @Nonnull HolderLookup.Provider registries) {
        tag.putBoolean("hallGenerated",  hallGenerated);
        tag.putBoolean("arenaGenerated", arenaGenerated);
        return tag;
    }

    public static WalpurgisLevelDataHelper load(@Nonnull CompoundTag tag,
                                                @Nonnull HolderLookup.Provider registries) {
        WalpurgisLevelDataHelper data = new WalpurgisLevelDataHelper();
        // A missing key reads as false, so an empty tag counts as not yet built.
        data.hallGenerated  = tag.getBoolean("hallGenerated");
        data.arenaGenerated = tag.getBoolean("arenaGenerated");
        return data;
    }

    public boolean isHallGenerated()  { return hallGenerated; }
    public void markHallGenerated()   { hallGenerated = true; setDirty(); }

    public boolean isArenaGenerated() { return arenaGenerated; }
    public void markArenaGenerated()  { arenaGenerated = true; setDirty(); }
}
