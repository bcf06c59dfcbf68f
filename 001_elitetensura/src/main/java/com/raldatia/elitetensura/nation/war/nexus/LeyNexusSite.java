package com.raldatia.elitetensura.nation.war.nexus;

import net.minecraft.nbt.CompoundTag;

/**
 * One Ley Nexus site of a war with its capture state; round-trips through NBT via
 * {@link #toTag()}/{@link #fromTag(CompoundTag)}.
 */
public final class LeyNexusSite {
    /** Number of the site within its war. */
    public final int index;
    /** Level id of the containing dimension, e.g. "minecraft:overworld". */
    public final String dimension;
    /** Block position of the nexus block. */
    public final int blockX, blockY, blockZ;

    /** Current holder, as the block state shows it. */
    public NexusControl controller = NexusControl.NEUTRAL;
    /** Capture meter in ticks: positive favours the attacker, negative the defender. */
    public int meter = 0;
    /** Game time of the last minute payout (minute timing is per site, not global). */
    public long lastPayoutTime = 0L;

    // ==================== Episode statistics ====================

    /** Minutes paid out to the attacker for this site. */
    public int attackerMinutes = 0;
    /** Minutes paid out to the defender for this site. */
    public int defenderMinutes = 0;
    /** Game time of the last seizure announcement — controls the 5-minute re-broadcast cooldown. */
    public long lastAnnounceTime = 0L;
    /** History entries already written: bit 0 = attacker seized, bit 1 = defender seized. */
    public int seizedFlags = 0;

    /**
     * A new site starts NEUTRAL with meter 0 and no statistics.
     */
    public LeyNexusSite(int index, String dimension, int blockX, int blockY, int blockZ) {
        this.index = index;
        this.dimension = dimension;
        this.blockX = blockX;
        this.blockY = blockY;
        this.blockZ = blockZ;
    }

    /** "Ley Nexus " followed by the site's numeral. */
    public String getDisplayName() {
        return "Ley Nexus " + NexusControl.toRomanNumeral(index);
    }

    // ==================== Serialization ====================

    /** Writes the full site state to NBT. */
    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Index", index);
        tag.putString("Dim", dimension);
        tag.putInt("X", blockX);
        tag.putInt("Y", blockY);
        tag.putInt("Z", blockZ);
        // Stored by enum constant name, so renaming a NexusControl constant changes what is
        // written here.
        tag.putString("Controller", controller.name());
        tag.putInt("Meter", meter);
        tag.putLong("LastPayout", lastPayoutTime);
        tag.putInt("AtkMin", attackerMinutes);
        tag.putInt("DefMin", defenderMinutes);
        tag.putLong("LastAnnounce", lastAnnounceTime);
        tag.putInt("Seized", seizedFlags);
        return tag;
    }

    /** Rebuilds a site from {@link #toTag()} output. */
    public static LeyNexusSite fromTag(CompoundTag tag) {
        // CompoundTag getters return 0 or "" for missing keys, so a tag without a statistics key
        // loads that field as 0. Every key read here must match the one written in toTag.
        LeyNexusSite site = new LeyNexusSite(tag.getInt("Index"), tag.getString("Dim"),
                tag.getInt("X"), tag.getInt("Y"), tag.getInt("Z"));
        site.controller = NexusControl.fromString(tag.getString("Controller"));
        site.meter = tag.getInt("Meter");
        site.lastPayoutTime = tag.getLong("LastPayout");
        site.attackerMinutes = tag.getInt("AtkMin");
        site.defenderMinutes = tag.getInt("DefMin");
        site.lastAnnounceTime = tag.getLong("LastAnnounce");
        // Bit 0 is written by announceSeized with flag 1 for the attacker, bit 1 with flag 2 for
        // the defender.
        site.seizedFlags = tag.getInt("Seized");
        return site;
    }
}
