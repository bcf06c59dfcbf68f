package com.raldatia.elitetensura.nation.war.terms;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * Peace terms between the victor and the vanquished nation of a war, persisted as NBT.
 */
public final class PeaceTerms
{
    /**
     * 86,400,000 ms.
     */
    public static final long MILLIS_PER_DAY = 24L * 60L * 60L * 1000L;

    public final UUID id;
    public final UUID victor;
    public final UUID vanquished;
    public final String victorName;
    public final String vanquishedName;
    /** The highest tier that may be chosen. */
    public final TermsTier maxTier;
    public final long created;
    /** Deadline by which a tier must be chosen. */
    public final long pickDeadline;

    /** The chosen tier; NONE while no tier has been chosen. */
    public TermsTier tier = TermsTier.NONE;
    /** Duration of the terms in days. */
    public int days = 0;
    /** Time at which the terms expire. */
    public long endTime = 0L;
    /** Tribute owed per day. */
    public long tributePerDay = 0L;
    /** Number of days of tribute already paid. */
    public int daysPaid = 0;
    public long totalPaid = 0L;

    public PeaceTerms(UUID id, UUID victor, UUID vanquished, String victorName, String vanquishedName,
        TermsTier maxTier, long created, long pickDeadline)
    {
        this.id = id;
        this.victor = victor;
        this.vanquished = vanquished;
        this.victorName = victorName;
        this.vanquishedName = vanquishedName;
        this.maxTier = maxTier;
        this.created = created;
        this.pickDeadline = pickDeadline;
    }

    /** True while no tier has been chosen yet. */
    public boolean isNone()
    {
        return tier == TermsTier.NONE;
    }

    public boolean involves(UUID nation)
    {
        return victor.equals(nation) || vanquished.equals(nation);
    }

    public boolean isBetween(UUID first, UUID second)
    {
        // The order of first and second does not matter.
        return (victor.equals(first) && vanquished.equals(second)) || (victor.equals(second) && vanquished.equals(first));
    }

    public UUID opponentOf(UUID nation)
    {
        // Any nation that is not the victor gets the victor back, including nations not in these
        // terms. Check involves first.
        return victor.equals(nation) ? vanquished : victor;
    }

    /** Start time of the term, derived from its expiry and length in days. */
    public long getStartTime()
    {
        // Example: 7 term days ends 604,800,000 ms before endTime. With no tier chosen, both
        // fields are 0, so this returns 0.
        return endTime - (long) days * MILLIS_PER_DAY;
    }

    public CompoundTag toTag()
    {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", id);
        tag.putUUID("victor", victor);
        tag.putUUID("vanquished", vanquished);
        tag.putString("victorName", victorName);
        tag.putString("vanquishedName", vanquishedName);
        // Tiers are stored by enum name, so renaming a TermsTier constant breaks loading of saved
        // terms.
        tag.putString("maxTier", maxTier.name());
        tag.putLong("created", created);
        tag.putLong("chooseBy", pickDeadline);
        tag.putString("tier", tier.name());
        tag.putInt("termDays", days);
        tag.putLong("expires", endTime);
        tag.putLong("dailyTribute", tributePerDay);
        tag.putInt("daysPaid", daysPaid);
        tag.putLong("totalPaid", totalPaid);
        return tag;
    }

    /**
     * Parses a stored max tier; NONE falls back to NON_AGGRESSION.
     */
    private static TermsTier tierOrDefault(String name)
    {
        TermsTier tier = TermsTier.fromString(name);
        // maxTier caps the choice, so it is never NONE after loading.
        return tier == TermsTier.NONE ? TermsTier.NON_AGGRESSION : tier;
    }

    public static PeaceTerms fromTag(CompoundTag tag)
    {
        PeaceTerms terms = new PeaceTerms(
            tag.getUUID("id"),
            tag.getUUID("victor"),
            tag.getUUID("vanquished"),
            tag.getString("victorName"),
            tag.getString("vanquishedName"),
            tierOrDefault(tag.getString("maxTier")),
            tag.getLong("created"),
            tag.getLong("chooseBy")
        );
        // Unlike maxTier, tier keeps NONE, meaning no tier has been chosen yet.
        terms.tier = TermsTier.fromString(tag.getString("tier"));
        terms.days = tag.getInt("termDays");
        terms.endTime = tag.getLong("expires");
        terms.tributePerDay = tag.getLong("dailyTribute");
        terms.daysPaid = tag.getInt("daysPaid");
        terms.totalPaid = tag.getLong("totalPaid");
        return terms;
    }
}
