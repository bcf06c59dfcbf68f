package com.raldatia.elitetensura.nation.data;

import com.raldatia.elitetensura.nation.economy.NationTreasury;
import com.raldatia.elitetensura.nation.mission.NationMissionState;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/**
 * Persistent state of one nation, saved to and loaded from NBT by
 * {@link #toTag()} / {@link #fromTag(CompoundTag)}.
 */
public final class NationData {

    private boolean founded;
    private UUID founder;
    private long foundedEpoch;

    private String description = "";
    private NationAlignment alignment = NationAlignment.NEUTRAL;

    private int level = 0;
    private int reputation = 0;

    // Capital: dimension id and chunk coordinates.
    private boolean hasCapital;
    private String capitalDim = "";
    private int capitalChunkX;
    private int capitalChunkZ;

    private String bannerId = "";

    private int worldEventsParticipated;
    private final Set earnedAchievements = new LinkedHashSet();
    private final Set unlockedBonuses = new LinkedHashSet();
    // perk id -> absolute expiry epoch millis (0 = permanent).
    private final Map activePerks = new LinkedHashMap();
    // Extra claim chunks; never negative.
    private int councilClaimChunks;

    private NationTreasury treasury = new NationTreasury();
    private NationMissionState missions = new NationMissionState();
    private int missionsCompleted;
    // Last upkeep-billing day (-1 = never billed).
    private int lastBilledDay = -1;
    // Last active day (-1 = never).
    private int lastActiveDay = -1;
    private boolean upkeepSuspended;

    /**
     * Key names here must match fromTag. Fields not in the tag load with their defaults.
     */
    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("founded", founded);
        // Omitted when null. fromTag checks hasUUID, so a null founder round-trips.
        if (founder != null) tag.putUUID("founder", founder);
        tag.putLong("foundedEpoch", foundedEpoch);
        tag.putString("description", description);
        // Stored by id string and resolved back through NationAlignment.fromId.
        tag.putString("alignment", alignment.getId());
        tag.putInt("level", level);
        tag.putInt("reputation", reputation);
        tag.putBoolean("hasCapital", hasCapital);
        tag.putString("capitalDim", capitalDim);
        tag.putInt("capitalChunkX", capitalChunkX);
        tag.putInt("capitalChunkZ", capitalChunkZ);
        tag.putString("bannerId", bannerId);
        tag.putInt("worldEventsParticipated", worldEventsParticipated);
        tag.putInt("councilClaimChunks", councilClaimChunks);
        // LinkedHashSet keeps insertion order, so the saved list and the reloaded set keep the
        // order items were added.
        tag.put("earnedAchievements", toStringList(earnedAchievements));
        tag.put("unlockedBonuses", toStringList(unlockedBonuses));

        CompoundTag perks = new CompoundTag();
        for (Map.Entry perk : (Set<Map.Entry>) activePerks.entrySet()) {
            // Values must be Long. putPerk is the only writer shown and boxes a long. Any other
            // value type would fail this cast.
            perks.putLong((String) perk.getKey(), ((long) perk.getValue()));
        }
        tag.put("activePerks", perks);
        tag.put("treasury", treasury.toTag());
        tag.put("missions", missions.toTag());
        tag.putInt("missionsCompleted", missionsCompleted);
        tag.putInt("lastBilledDay", lastBilledDay);
        tag.putInt("lastActiveDay", lastActiveDay);
        tag.putBoolean("upkeepSuspended", upkeepSuspended);
        return tag;
    }

    public static NationData fromTag(CompoundTag tag) {
        NationData d = new NationData();
        // Missing keys read as false, 0 or empty, so tags without them still load.
        d.founded = tag.getBoolean("founded");
        if (tag.hasUUID("founder")) d.founder = tag.getUUID("founder");
        d.foundedEpoch = tag.getLong("foundedEpoch");
        d.description = tag.getString("description");
        d.alignment = NationAlignment.fromId(tag.getString("alignment"));
        d.level = tag.getInt("level");
        d.reputation = tag.getInt("reputation");
        d.hasCapital = tag.getBoolean("hasCapital");
        d.capitalDim = tag.getString("capitalDim");
        d.capitalChunkX = tag.getInt("capitalChunkX");
        d.capitalChunkZ = tag.getInt("capitalChunkZ");
        d.bannerId = tag.getString("bannerId");
        d.worldEventsParticipated = tag.getInt("worldEventsParticipated");
        d.councilClaimChunks = tag.getInt("councilClaimChunks");
        // Fills the existing final sets instead of replacing them.
        readStringSet(tag, "earnedAchievements", d.earnedAchievements);
        readStringSet(tag, "unlockedBonuses", d.unlockedBonuses);

        CompoundTag perks = tag.getCompound("activePerks");
        for (String key : perks.getAllKeys()) {
            // Expired perks load too. Expiry is only checked in hasActivePerk.
            d.activePerks.put(key, perks.getLong(key));
        }
        // When absent, the fresh instances from the field initialisers are kept.
        if (tag.contains("treasury")) d.treasury = NationTreasury.fromTag(tag.getCompound("treasury"));
        if (tag.contains("missions")) d.missions = NationMissionState.fromTag(tag.getCompound("missions"));
        d.missionsCompleted = tag.getInt("missionsCompleted");
        // The contains check is needed because getInt returns 0 for a missing key. Without it,
        // "never" (-1) would read as day 0.
        d.lastBilledDay = tag.contains("lastBilledDay") ? tag.getInt("lastBilledDay") : -1;
        d.lastActiveDay = tag.contains("lastActiveDay") ? tag.getInt("lastActiveDay") : -1;
        d.upkeepSuspended = tag.getBoolean("upkeepSuspended");
        return d;
    }

    private static ListTag toStringList(Set values) {
        ListTag list = new ListTag();
        for (String value : (Set<String>) values) {
            list.add(StringTag.valueOf(value));
        }
        return list;
    }

    private static void readStringSet(CompoundTag tag, String key, Set into) {
        // 8 is the NBT string tag type. A list stored with another element type reads as empty.
        for (Tag entry : tag.getList(key, 8)) {
            into.add(entry.getAsString());
        }
    }

    // --- plain accessors ---

    public boolean isFounded() {
        return founded;
    }

    public void setFounded(boolean founded) {
        this.founded = founded;
    }

    public UUID getFounder() {
        return founder;
    }

    public void setFounder(UUID founder) {
        this.founder = founder;
    }

    public long getFoundedEpoch() {
        return foundedEpoch;
    }

    public void setFoundedEpoch(long foundedEpoch) {
        this.foundedEpoch = foundedEpoch;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        // Null becomes empty, so toTag never writes a null string. The same holds for the banner
        // and capital setters.
        this.description = description == null ? "" : description;
    }

    public NationAlignment getAlignment() {
        return alignment;
    }

    public void setAlignment(NationAlignment alignment) {
        this.alignment = alignment == null ? NationAlignment.NEUTRAL : alignment;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getReputation() {
        return reputation;
    }

    public void setReputation(int reputation) {
        this.reputation = reputation;
    }

    public void addReputation(int delta) {
        // Unbounded. Reputation can go negative.
        this.reputation += delta;
    }

    public boolean hasCapital() {
        return hasCapital;
    }

    public String getCapitalDim() {
        return capitalDim;
    }

    public int getCapitalChunkX() {
        return capitalChunkX;
    }

    public int getCapitalChunkZ() {
        return capitalChunkZ;
    }

    public void setCapital(String dim, int chunkX, int chunkZ) {
        // Always marks the capital as set, even with a null dimension, which is stored as empty.
        this.hasCapital = true;
        this.capitalDim = dim == null ? "" : dim;
        this.capitalChunkX = chunkX;
        this.capitalChunkZ = chunkZ;
    }

    public void clearCapital() {
        // Coordinates are reset as well, so a saved tag carries no old capital position.
        this.hasCapital = false;
        this.capitalDim = "";
        this.capitalChunkX = 0;
        this.capitalChunkZ = 0;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId == null ? "" : bannerId;
    }

    public int getWorldEventsParticipated() {
        return worldEventsParticipated;
    }

    public void setWorldEventsParticipated(int worldEventsParticipated) {
        this.worldEventsParticipated = worldEventsParticipated;
    }

    public void incrementWorldEvents() {
        this.worldEventsParticipated++;
    }

    public int getCouncilClaimChunks() {
        return councilClaimChunks;
    }

    public void setCouncilClaimChunks(int chunks) {
        this.councilClaimChunks = Math.max(0, chunks);
    }

    public void addCouncilClaimChunks(int chunks) {
        // Clamped at zero. With 3 chunks, adding -5 gives 0, not -2.
        this.councilClaimChunks = Math.max(0, this.councilClaimChunks + chunks);
    }

    public Set getEarnedAchievements() {
        // Returns the live set. Changes made through it are saved by toTag.
        return earnedAchievements;
    }

    public boolean hasAchievement(String id) {
        return earnedAchievements.contains(id);
    }

    public boolean addAchievement(String id) {
        // Returns false when the id was already earned.
        return earnedAchievements.add(id);
    }

    public Set getUnlockedBonuses() {
        return unlockedBonuses;
    }

    public boolean hasBonus(String bonusId) {
        return unlockedBonuses.contains(bonusId);
    }

    public boolean addBonus(String bonusId) {
        return unlockedBonuses.add(bonusId);
    }

    public Map getActivePerks() {
        // Returns the live map. Values must stay Long for toTag.
        return activePerks;
    }

    /** Whether a perk is present and not yet expired (0 expiry = permanent). */
    public boolean hasActivePerk(String perkId) {
        Long expiry = (Long) activePerks.get(perkId);
        // 0 means permanent. Any other value is compared with wall-clock millis. Expired entries
        // stay in the map until removed.
        return expiry != null && (expiry == 0L || expiry > System.currentTimeMillis());
    }

    public void putPerk(String perkId, long expiryEpochMillis) {
        // An existing id has its expiry replaced, not extended.
        activePerks.put(perkId, expiryEpochMillis);
    }

    public void removePerk(String perkId) {
        activePerks.remove(perkId);
    }

    public NationTreasury getTreasury() {
        return treasury;
    }

    public NationMissionState getMissions() {
        return missions;
    }

    public int getMissionsCompleted() {
        return missionsCompleted;
    }

    public void setMissionsCompleted(int missionsCompleted) {
        this.missionsCompleted = Math.max(0, missionsCompleted);
    }

    public void incrementMissionsCompleted() {
        this.missionsCompleted++;
    }

    public int getLastBilledDay() {
        return lastBilledDay;
    }

    public void setLastBilledDay(int lastBilledDay) {
        this.lastBilledDay = lastBilledDay;
    }

    public int getLastActiveDay() {
        return lastActiveDay;
    }

    public void setLastActiveDay(int lastActiveDay) {
        this.lastActiveDay = lastActiveDay;
    }

    public boolean isUpkeepSuspended() {
        return upkeepSuspended;
    }

    public void setUpkeepSuspended(boolean upkeepSuspended) {
        this.upkeepSuspended = upkeepSuspended;
    }
}
