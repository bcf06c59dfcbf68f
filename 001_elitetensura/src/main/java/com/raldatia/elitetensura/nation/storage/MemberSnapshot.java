/*
 * Holds one player's cached stats and name as public mutable fields, and converts them to and from
 * a compound tag for persistence inside the nation store.
 */
package com.raldatia.elitetensura.nation.storage;

import net.minecraft.nbt.CompoundTag;

/**
 * Lightweight per-member snapshot.
 *
 * <p>Stored as a mutable POJO inside {@link NationStorage}; serialized via
 * {@link net.minecraft.nbt.CompoundTag}.</p>
 */
public final class MemberSnapshot {

    /**
     * Saved under the short key "ep", unlike the other fields, which keep their own names.
     */
    public double energyPoints;
    public boolean awakened;
    public boolean hero;
    public boolean demonLord;
    public int recordsObtained;
    public int craftsCompleted;

    /** Cached player name. */
    public String name = "";

    public net.minecraft.nbt.CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.putDouble("ep", energyPoints);
        tag.putBoolean("awakened", awakened);
        tag.putBoolean("hero", hero);
        tag.putBoolean("demonLord", demonLord);
        tag.putInt("recordsObtained", recordsObtained);
        tag.putInt("craftsCompleted", craftsCompleted);
        tag.putString("name", name);
        return tag;
    }

    /**
     * Missing keys read as the tag getters' defaults (0, false or an empty name), so an older or
     * partial tag still loads.
     */
    public static MemberSnapshot fromNbt(CompoundTag tag) {
        MemberSnapshot s = new MemberSnapshot();
        s.energyPoints     = tag.getDouble("ep");
        s.awakened         = tag.getBoolean("awakened");
        s.hero             = tag.getBoolean("hero");
        s.demonLord        = tag.getBoolean("demonLord");
        s.recordsObtained  = tag.getInt("recordsObtained");
        s.craftsCompleted  = tag.getInt("craftsCompleted");
        s.name             = tag.getString("name");
        return s;
    }
}
