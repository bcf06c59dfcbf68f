/*
 * Holds one nation's counted contributions together with the last computed score and level, as
 * public mutable fields. save and load map each field to a tag key of the same name. The nation
 * store calls them when it writes or reads its aggregate list.
 */
package com.raldatia.elitetensura.nation.storage;

import com.raldatia.elitetensura.api.PublicApi;

import net.minecraft.nbt.CompoundTag;

/**
 * Snapshot of the per-nation values that contribute to the nation score,
 * persisted alongside the rest of {@link NationStorage}.
 */
@PublicApi
public final class NationAggregate {

    public int population;
    public int territoryCount;
    public double totalMemberEP;
    public int awakenedCount;
    public int heroCount;
    public int demonLordCount;
    public int recordsObtained;
    public int worldEventsParticipated;
    public int achievementsEarned;
    public int missionsCompleted;
    public int craftsCompleted;

    /** Cached last computed score and level. */
    public double score;
    /**
     * Both score and level are cached results rather than inputs, and are persisted so they
     * survive a restart without being recomputed.
     */
    public int level;

    /**
     * The returned tag is the one the storage adds a teamId entry to, so none of these keys may be
     * named teamId.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("population", population);
        tag.putInt("territoryCount", territoryCount);
        tag.putDouble("totalMemberEP", totalMemberEP);
        tag.putInt("awakenedCount", awakenedCount);
        tag.putInt("heroCount", heroCount);
        tag.putInt("demonLordCount", demonLordCount);
        tag.putInt("recordsObtained", recordsObtained);
        tag.putInt("worldEventsParticipated", worldEventsParticipated);
        tag.putInt("achievementsEarned", achievementsEarned);
        tag.putInt("missionsCompleted", missionsCompleted);
        tag.putInt("craftsCompleted", craftsCompleted);
        tag.putDouble("score", score);
        tag.putInt("level", level);
        return tag;
    }

    /**
     * Any absent key reads as 0, so an aggregate saved before a field existed loads with that
     * field at zero.
     */
    public static NationAggregate load(CompoundTag tag) {
        NationAggregate a = new NationAggregate();
        a.population              = tag.getInt("population");
        a.territoryCount          = tag.getInt("territoryCount");
        a.totalMemberEP           = tag.getDouble("totalMemberEP");
        a.awakenedCount           = tag.getInt("awakenedCount");
        a.heroCount               = tag.getInt("heroCount");
        a.demonLordCount          = tag.getInt("demonLordCount");
        a.recordsObtained         = tag.getInt("recordsObtained");
        a.worldEventsParticipated = tag.getInt("worldEventsParticipated");
        a.achievementsEarned      = tag.getInt("achievementsEarned");
        a.missionsCompleted       = tag.getInt("missionsCompleted");
        a.craftsCompleted         = tag.getInt("craftsCompleted");
        a.score                   = tag.getDouble("score");
        a.level                   = tag.getInt("level");
        return a;
    }
}
