package com.raldatia.elitetensura.nation.war;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * A bilateral alliance between two nations, formed at {@link #formedAt}.
 */
public final class AllianceEntry {

    /**
     * The order of nationA and nationB carries no meaning. Every query, equals and hashCode treat
     * (A,B) and (B,A) as the same alliance.
     */
    public final UUID nationA;
    public final UUID nationB;
    public final long formedAt;

    public AllianceEntry(UUID nationA, UUID nationB, long formedAt) {
        this.nationA = nationA;
        this.nationB = nationB;
        this.formedAt = formedAt;
    }

    /** {@code true} when this entry links the same pair in either direction. */
    public boolean linksPair(UUID a, UUID b) {
        return (nationA.equals(a) && nationB.equals(b))
                || (nationA.equals(b) && nationB.equals(a));
    }

    /** {@code true} when {@code nationId} is one of the allied nations. */
    public boolean involves(UUID nationId) {
        return nationA.equals(nationId) || nationB.equals(nationId);
    }

    /** The other end of the alliance, or {@code null} if {@code nationId} is not a member. */
    public UUID partnerOf(UUID nationId) {
        // nationA is checked first, so an entry whose two ends are the same nation returns that
        // nation.
        if (nationA.equals(nationId)) {
            return nationB;
        }
        if (nationB.equals(nationId)) {
            return nationA;
        }
        return null;
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("a", nationA);
        tag.putUUID("b", nationB);
        tag.putLong("formed", formedAt);
        return tag;
    }

    /**
     * The keys "a", "b" and "formed" must match toTag. Renaming one side alone breaks reading
     * saved alliances.
     */
    public static AllianceEntry fromTag(CompoundTag tag) {
        return new AllianceEntry(tag.getUUID("a"), tag.getUUID("b"), tag.getLong("formed"));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AllianceEntry o)) {
            return false;
        }
        // Equality is by pair only and ignores formedAt. Two entries for the same pair formed at
        // different times compare equal.
        return linksPair(o.nationA, o.nationB);
    }

    @Override
    public int hashCode() {
        // Order-insensitive: (A,B) and (B,A) collide intentionally.
        return nationA.hashCode() ^ nationB.hashCode();
    }
}
