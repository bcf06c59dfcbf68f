/*
 * Holds the persistent state of one nation and converts it to and from a single NBT compound.
 * toTag writes every field under a fixed key, and fromTag reads those keys into a fresh instance,
 * falling back to defaults for keys that are absent. The nested WonderBuild keeps the state of a
 * wonder under construction and serialises itself in the same way. The collection getters return
 * the live sets, maps and lists, so callers change this state directly and those changes are saved
 * with it. Many alias methods read or write the same underlying fields.
 */
package com.raldatia.elitetensura.nation.data;

import com.raldatia.elitetensura.nation.economy.NationTreasury;
import com.raldatia.elitetensura.nation.history.NationHistoryKind;
import com.raldatia.elitetensura.nation.mission.NationMissionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/**
 * Persistent state of one nation, saved to and loaded from NBT by
 * {@link #toTag()} / {@link #fromTag(CompoundTag)}.
 */
public final class NationData {

    /**
     * Several alias getters (isNation, isActive, isEstablished) read this same flag, so they
     * always agree.
     */
    private boolean founded;
    /**
     * May be null. toTag then omits the key, and fromTag leaves the field null when the key is
     * absent.
     */
    private UUID founder;
    private long foundedEpoch;

    /**
     * Never set to null through the setter, which maps null to an empty string.
     */
    private String description = "";
    /**
     * Saved by label. The setter maps null to NEUTRAL.
     */
    private NationAlignment alignment = NationAlignment.NEUTRAL;

    private int level = 0;
    private int reputation = 0;

    // Capital: dimension id and chunk coordinates.
    private boolean hasCapital;
    /**
     * Only meaningful while hasCapital is set. clearCapital resets it to empty and the chunk
     * coordinates to zero.
     */
    private String capitalDim = "";
    private int capitalChunkX;
    private int capitalChunkZ;

    private String bannerId = "";

    private int worldEventsParticipated;
    /**
     * Insertion-ordered sets keep their order across a save and load, and a duplicate id is stored
     * only once.
     */
    private final Set<String> earnedAchievements = new LinkedHashSet<>();
    private final Set<String> unlockedBonuses = new LinkedHashSet<>();
    // perk id -> absolute expiry epoch millis (0 = permanent).
    private final Map<String, Long> activePerks = new LinkedHashMap<>();
    // Extra claim chunks; never negative.
    private int councilClaimChunks;

    /**
     * Replaced on load only when its key is present; otherwise the default built here is kept.
     */
    private NationTreasury treasury = new NationTreasury();
    private NationMissionState missions = new NationMissionState();
    private int missionsCompleted;
    // Last upkeep-billing day (-1 = never billed).
    private int lastBilledDay = -1;
    // Last active day (-1 = never).
    private int lastActiveDay = -1;
    /**
     * Shares its value with the isInDebt, setInDebt and isUpkeepUnpaid aliases.
     */
    private boolean upkeepSuspended;

    // Nation Core: placed block position and its state.
    private boolean hasCore;
    private String coreDimension = "";
    private int coreX;
    private int coreY;
    private int coreZ;
    /**
     * setCore sets this to 1 and clearCore sets it to 0.
     */
    private int coreTier;
    /**
     * setCoreHp keeps this at zero or above, while setCore stores the given value as is.
     */
    private double coreHp;
    private boolean coreShattered;

    /**
     * Saved through getKey and resolved back on load with NationDoctrine.byKey.
     */
    private NationDoctrine doctrine = NationDoctrine.NONE;
    // Epoch millis the doctrine was adopted (0 = no switch lock).
    private long doctrineSince;

    // Newest last; capped at HISTORY_LIMIT entries.
    private final List<HistoryEntry> history = new ArrayList<>();
    /**
     * Enforced by addHistory, which drops entries from the front of the list.
     */
    private static final int HISTORY_LIMIT = 100;

    // Completed wonder ids, and the wonder this nation leads the build of (null = none).
    private final Set<String> wonders = new LinkedHashSet<>();
    /**
     * Omitted from the tag when null, and rebuilt on load only when the wonderBuild key exists.
     */
    private WonderBuild wonderBuild;

    /** One line of the nation's chronicle. */
    public record HistoryEntry(long timestamp, NationHistoryKind type, String message) {
        /**
         * Alias that returns the message component.
         */
        public String text() { return message; }
    }

    /**
     * A wonder under construction, led by this nation. Partners are allied nations that joined the
     * build; contributions are the cash each nation banked toward the current stage (escrow).
     */
    public static final class WonderBuild {
        public String wonderId;
        public int stage;
        public boolean stageReady;
        public long stageStartedAt;
        /**
         * Counts keyed by string id, kept in insertion order like the UUID lists and
         * contributions. paidThisStage is a plain HashMap, so its save order is not fixed.
         */
        public final Map<String, Integer> itemsUsed = new LinkedHashMap<>();
        public final List<UUID> partners = new ArrayList<>();
        public final List<UUID> invited = new ArrayList<>();
        public final List<UUID> contributors = new ArrayList<>();
        /**
         * Saved as a compound whose keys are the nations' UUID strings.
         */
        public final Map<UUID, Long> contributions = new LinkedHashMap<>();
        public final Map<UUID, Long> paidThisStage = new HashMap<>();

        /**
         * A new build starts at stage 0 with stageReady false and every collection empty;
         * stageStartedAt takes the passed time.
         */
        public WonderBuild(String wonderId, long now) {
            this.wonderId = wonderId;
            this.stageStartedAt = now;
        }

        /**
         * Only partners count; a nation that is only invited or only listed as a contributor gives
         * false.
         */
        public boolean involves(UUID nationId) {
            return partners.contains(nationId);
        }

        /**
         * UUID-keyed maps are written as compounds keyed by the UUID string, and UUID lists as
         * lists of string tags, each in the collection's iteration order.
         */
        public CompoundTag toTag() {
            CompoundTag t = new CompoundTag();
            t.putString("wonderId", wonderId);
            t.putInt("stage", stage);
            t.putBoolean("stageReady", stageReady);
            t.putLong("stageStartedAt", stageStartedAt);
            CompoundTag items = new CompoundTag();
            itemsUsed.forEach(items::putInt);
            t.put("itemsUsed", items);
            t.put("partners", uuidList(partners));
            t.put("invited", uuidList(invited));
            t.put("contributors", uuidList(contributors));
            CompoundTag contrib = new CompoundTag();
            contributions.forEach((id, v) -> contrib.putLong(id.toString(), v));
            t.put("contributions", contrib);
            CompoundTag paid = new CompoundTag();
            paidThisStage.forEach((id, v) -> paid.putLong(id.toString(), v));
            t.put("paidThisStage", paid);
            return t;
        }

        /**
         * Missing keys read as defaults: an empty wonderId, stage 0 and empty collections. A key
         * that is not a valid UUID string makes UUID.fromString throw IllegalArgumentException,
         * which aborts the load.
         */
        public static WonderBuild fromTag(CompoundTag t) {
            WonderBuild b = new WonderBuild(t.getString("wonderId"), t.getLong("stageStartedAt"));
            b.stage = t.getInt("stage");
            b.stageReady = t.getBoolean("stageReady");
            CompoundTag items = t.getCompound("itemsUsed");
            for (String k : items.getAllKeys()) b.itemsUsed.put(k, items.getInt(k));
            readUuids(t, "partners", b.partners);
            readUuids(t, "invited", b.invited);
            readUuids(t, "contributors", b.contributors);
            CompoundTag contrib = t.getCompound("contributions");
            for (String k : contrib.getAllKeys()) b.contributions.put(UUID.fromString(k), contrib.getLong(k));
            CompoundTag paid = t.getCompound("paidThisStage");
            for (String k : paid.getAllKeys()) b.paidThisStage.put(UUID.fromString(k), paid.getLong(k));
            return b;
        }

        private static ListTag uuidList(List<UUID> ids) {
            ListTag list = new ListTag();
            for (UUID id : ids) list.add(StringTag.valueOf(id.toString()));
            return list;
        }

        /**
         * Tag type 8 is the NBT string type. getList returns an empty list when the stored list
         * holds another element type, so nothing is read in that case.
         */
        private static void readUuids(CompoundTag t, String key, List<UUID> into) {
            for (Tag e : t.getList(key, 8)) into.add(UUID.fromString(e.getAsString()));
        }
    }

    /**
     * Each field goes under its own fixed key, and fromTag must read the same key names. Renaming
     * a key here without changing fromTag loses that value on the next load.
     */
    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("founded", founded);
        if (founder != null) tag.putUUID("founder", founder);
        tag.putLong("foundedEpoch", foundedEpoch);
        tag.putString("description", description);
        // Stored by label and resolved back through NationAlignment.byLabel.
        tag.putString("alignment", alignment.getLabel());
        tag.putInt("level", level);
        tag.putInt("reputation", reputation);
        tag.putBoolean("hasCapital", hasCapital);
        tag.putString("capitalDim", capitalDim);
        tag.putInt("capitalChunkX", capitalChunkX);
        tag.putInt("capitalChunkZ", capitalChunkZ);
        tag.putString("bannerId", bannerId);
        tag.putInt("worldEventsParticipated", worldEventsParticipated);
        tag.putInt("councilClaimChunks", councilClaimChunks);
        tag.put("earnedAchievements", toStringList(earnedAchievements));
        tag.put("unlockedBonuses", toStringList(unlockedBonuses));

        // Perk ids become compound keys holding their expiry millis, written in the map's
        // insertion order.
        CompoundTag perks = new CompoundTag();
        for (Map.Entry<String, Long> perk : activePerks.entrySet()) {
            perks.putLong(perk.getKey(), perk.getValue());
        }
        tag.put("activePerks", perks);
        // Treasury and missions each serialise themselves as a nested compound.
        tag.put("treasury", treasury.toTag());
        tag.put("missions", missions.toTag());
        tag.putInt("missionsCompleted", missionsCompleted);
        tag.putInt("lastBilledDay", lastBilledDay);
        tag.putInt("lastActiveDay", lastActiveDay);
        tag.putBoolean("upkeepSuspended", upkeepSuspended);
        tag.putBoolean("hasCore", hasCore);
        tag.putString("coreDimension", coreDimension);
        tag.putInt("coreX", coreX);
        tag.putInt("coreY", coreY);
        tag.putInt("coreZ", coreZ);
        tag.putInt("coreTier", coreTier);
        tag.putDouble("coreHp", coreHp);
        tag.putBoolean("coreShattered", coreShattered);
        tag.putString("doctrine", doctrine.getKey());
        tag.putLong("doctrineSince", doctrineSince);
        // History is written oldest first, one compound per entry with keys t, kind and msg; the
        // kind is stored by its enum name.
        ListTag hist = new ListTag();
        for (HistoryEntry e : history) {
            CompoundTag h = new CompoundTag();
            h.putLong("t", e.timestamp());
            h.putString("kind", e.type().name());
            h.putString("msg", e.message());
            hist.add(h);
        }
        tag.put("history", hist);
        tag.put("wonders", toStringList(wonders));
        if (wonderBuild != null) tag.put("wonderBuild", wonderBuild.toTag());
        return tag;
    }

    /**
     * An absent key reads as the getter default of zero, false or an empty string. The exceptions
     * are the two day fields, which fall back to -1, and treasury, missions and wonderBuild, which
     * keep their field defaults (null for wonderBuild).
     */
    public static NationData fromTag(CompoundTag tag) {
        NationData d = new NationData();
        d.founded = tag.getBoolean("founded");
        if (tag.hasUUID("founder")) d.founder = tag.getUUID("founder");
        d.foundedEpoch = tag.getLong("foundedEpoch");
        d.description = tag.getString("description");
        d.alignment = NationAlignment.byLabel(tag.getString("alignment"));
        d.level = tag.getInt("level");
        d.reputation = tag.getInt("reputation");
        d.hasCapital = tag.getBoolean("hasCapital");
        d.capitalDim = tag.getString("capitalDim");
        d.capitalChunkX = tag.getInt("capitalChunkX");
        d.capitalChunkZ = tag.getInt("capitalChunkZ");
        d.bannerId = tag.getString("bannerId");
        d.worldEventsParticipated = tag.getInt("worldEventsParticipated");
        d.councilClaimChunks = tag.getInt("councilClaimChunks");
        readStringSet(tag, "earnedAchievements", d.earnedAchievements);
        readStringSet(tag, "unlockedBonuses", d.unlockedBonuses);

        CompoundTag perks = tag.getCompound("activePerks");
        for (String key : perks.getAllKeys()) {
            d.activePerks.put(key, perks.getLong(key));
        }
        if (tag.contains("treasury")) d.treasury = NationTreasury.fromTag(tag.getCompound("treasury"));
        if (tag.contains("missions")) d.missions = NationMissionState.fromTag(tag.getCompound("missions"));
        d.missionsCompleted = tag.getInt("missionsCompleted");
        // The contains check matters because getInt returns 0 for a missing key, which would read
        // as billed on day 0 instead of never billed.
        d.lastBilledDay = tag.contains("lastBilledDay") ? tag.getInt("lastBilledDay") : -1;
        d.lastActiveDay = tag.contains("lastActiveDay") ? tag.getInt("lastActiveDay") : -1;
        d.upkeepSuspended = tag.getBoolean("upkeepSuspended");
        d.hasCore = tag.getBoolean("hasCore");
        d.coreDimension = tag.getString("coreDimension");
        d.coreX = tag.getInt("coreX");
        d.coreY = tag.getInt("coreY");
        d.coreZ = tag.getInt("coreZ");
        d.coreTier = tag.getInt("coreTier");
        d.coreHp = tag.getDouble("coreHp");
        d.coreShattered = tag.getBoolean("coreShattered");
        d.doctrine = NationDoctrine.byKey(tag.getString("doctrine"));
        d.doctrineSince = tag.getLong("doctrineSince");
        // With Tag.TAG_COMPOUND, getList only yields a list of compounds, so the cast below holds.
        // Entries are appended in saved order, oldest first.
        for (Tag t : tag.getList("history", Tag.TAG_COMPOUND)) {
            CompoundTag h = (CompoundTag) t;
            // NationHistoryKind.parse turns the saved enum name back into a kind.
            d.history.add(new HistoryEntry(h.getLong("t"), NationHistoryKind.parse(h.getString("kind")), h.getString("msg")));
        }
        readStringSet(tag, "wonders", d.wonders);
        if (tag.contains("wonderBuild")) d.wonderBuild = WonderBuild.fromTag(tag.getCompound("wonderBuild"));
        return d;
    }

    /**
     * Writes in the set's iteration order, which for the insertion-ordered sets here is the order
     * the ids were added.
     */
    private static ListTag toStringList(Set<String> values) {
        ListTag list = new ListTag();
        for (String value : values) {
            list.add(StringTag.valueOf(value));
        }
        return list;
    }

    /**
     * Adds into the given set rather than replacing it, so duplicate strings in the tag collapse
     * to one.
     */
    private static void readStringSet(CompoundTag tag, String key, Set<String> into) {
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

    /**
     * No clamp is applied, so reputation can become negative.
     */
    public void addReputation(int delta) {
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

    /**
     * Marks the capital as set even when dim is null, storing an empty dimension in that case.
     */
    public void setCapital(String dim, int chunkX, int chunkZ) {
        this.hasCapital = true;
        this.capitalDim = dim == null ? "" : dim;
        this.capitalChunkX = chunkX;
        this.capitalChunkZ = chunkZ;
    }

    public void clearCapital() {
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
        // Negative values clamp to 0.
        this.councilClaimChunks = Math.max(0, chunks);
    }

    public void addCouncilClaimChunks(int chunks) {
        // Example: 3 chunks plus -5 clamps to 0 rather than -2.
        this.councilClaimChunks = Math.max(0, this.councilClaimChunks + chunks);
    }

    /**
     * Returns the live set; anything added through it is saved by toTag.
     */
    public Set<String> getEarnedAchievements() {
        return earnedAchievements;
    }

    public boolean hasAchievement(String id) {
        return earnedAchievements.contains(id);
    }

    /**
     * True only when the id was not already present.
     */
    public boolean addAchievement(String id) {
        return earnedAchievements.add(id);
    }

    public Set<String> getUnlockedBonuses() {
        return unlockedBonuses;
    }

    public boolean hasBonus(String bonusId) {
        return unlockedBonuses.contains(bonusId);
    }

    public boolean addBonus(String bonusId) {
        return unlockedBonuses.add(bonusId);
    }

    public Map<String, Long> getActivePerks() {
        return activePerks;
    }

    /** Whether a perk is present and not yet expired (0 expiry = permanent). */
    public boolean hasActivePerk(String perkId) {
        // An expiry of 0 means permanent; otherwise the perk counts only while its expiry is later
        // than the current wall-clock time. Example: expiry 1000 and now 1500 gives false, but the
        // entry stays in the map until removePerk is called.
        Long expiry = activePerks.get(perkId);
        return expiry != null && (expiry == 0L || expiry > System.currentTimeMillis());
    }

    /**
     * Overwrites any earlier expiry stored for the same id.
     */
    public void putPerk(String perkId, long expiryEpochMillis) {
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
        // Negative counts clamp to 0.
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

    // --- founding, level ---

    public long getFoundedAt() { return foundedEpoch; }
    /**
     * Each alias below reads or writes the same field as an accessor above, so a change made
     * through either name shows in both.
     */
    public void setFoundedAt(long foundedAt) { this.foundedEpoch = foundedAt; }
    public UUID getFounderId() { return founder; }
    public boolean isNation() { return founded; }
    public boolean isActive() { return founded; }
    public boolean isEstablished() { return founded; }
    public void forceLevel(int level) { this.level = level; }
    /**
     * Bonus claim chunks are the council claim chunks.
     */
    public int getBonusClaimChunks() { return councilClaimChunks; }
    public Set<String> getAchievements() { return earnedAchievements; }
    /**
     * The government is the doctrine field.
     */
    public NationDoctrine getGovernment() { return doctrine; }

    /** Capital chunk centre as the nation's home position (y = 64). */
    public boolean hasHome() { return hasCapital; }
    /**
     * Centre block of the capital chunk: chunk X 3 gives 3*16+8 = 56, and chunk -2 gives -24.
     * hasCapital is not checked, so with no capital this gives (8, 64, 8).
     */
    public BlockPos getHomePos() { return new BlockPos(capitalChunkX * 16 + 8, 64, capitalChunkZ * 16 + 8); }

    // --- economy ---

    public int getBillingEpoch() { return lastBilledDay; }
    /**
     * The billing epoch is lastBilledDay, while the paid epoch reads and writes lastActiveDay.
     */
    public void setBillingEpoch(int epoch) { this.lastBilledDay = epoch; }
    public int getPaidEpoch() { return lastActiveDay; }
    public void setPaidEpoch(int epoch) { this.lastActiveDay = epoch; }
    /** The debt flag: set while upkeep went unpaid and nation bonuses are suspended. */
    public boolean isInDebt() { return upkeepSuspended; }
    public void setInDebt(boolean inDebt) { this.upkeepSuspended = inDebt; }
    public boolean isUpkeepUnpaid() { return upkeepSuspended; }
    public NationMissionState getMissionState() { return missions; }

    // --- perks ---

    public boolean hasPerk(String perkId) { return hasActivePerk(perkId); }
    /**
     * Every perk check routes through hasActivePerk, and all three map getters return the same
     * live map.
     */
    public boolean isPerkActive(String perkId) { return hasActivePerk(perkId); }
    public boolean hasBoon(String perkId) { return hasActivePerk(perkId); }
    public Map<String, Long> getPerkExpiries() { return activePerks; }
    public Map<String, Long> getPerkExpiry() { return activePerks; }
    public Map<String, Long> getPerks() { return activePerks; }
    public void setPerkExpiry(String perkId, long expiryEpochMillis) { putPerk(perkId, expiryEpochMillis); }

    // --- core ---

    public boolean hasCore() { return hasCore; }
    public String getCoreDimension() { return coreDimension; }
    public int getCoreX() { return coreX; }
    public int getCoreY() { return coreY; }
    public int getCoreZ() { return coreZ; }
    public int getCoreTier() { return coreTier; }
    public void setCoreTier(int tier) { this.coreTier = tier; }
    public double getCoreHp() { return coreHp; }
    public double getCoreHealth() { return coreHp; }
    /**
     * Goes through setCoreHp, so a negative health value is stored as 0.0.
     */
    public void setCoreHealth(double hp) { setCoreHp(hp); }
    public void setCoreHp(double hp) { this.coreHp = Math.max(0.0, hp); }
    public boolean isCoreShattered() { return coreShattered; }
    public void setCoreShattered(boolean shattered) { this.coreShattered = shattered; }

    /** Places a new tier-1 core at the given block. */
    public void setCore(String dimension, int x, int y, int z, double hp) {
        // Replacing an existing core resets its tier to 1 and clears the shattered flag. A null
        // dimension is stored as empty, and hp is stored without the zero clamp of setCoreHp.
        this.hasCore = true;
        this.coreDimension = dimension == null ? "" : dimension;
        this.coreX = x;
        this.coreY = y;
        this.coreZ = z;
        this.coreTier = 1;
        this.coreHp = hp;
        this.coreShattered = false;
    }

    public void clearCore() {
        // Resets every core field to its no-core default.
        this.hasCore = false;
        this.coreDimension = "";
        this.coreX = this.coreY = this.coreZ = 0;
        this.coreTier = 0;
        this.coreHp = 0.0;
        this.coreShattered = false;
    }

    // --- doctrine ---

    public NationDoctrine getDoctrine() { return doctrine; }
    public long getDoctrineSince() { return doctrineSince; }

    public void setDoctrine(NationDoctrine doctrine, long since) {
        // Null falls back to NONE. The since value is stored as given, even when the doctrine does
        // not change.
        this.doctrine = doctrine == null ? NationDoctrine.NONE : doctrine;
        this.doctrineSince = since;
    }

    // --- history ---

    public List<HistoryEntry> getHistory() { return history; }

    public void addHistory(NationHistoryKind kind, String message) {
        // Stamped with the current wall-clock millis; a null message becomes empty. Example: at
        // 100 entries, adding one makes 101, and the loop below removes index 0, leaving 100.
        history.add(new HistoryEntry(System.currentTimeMillis(), kind, message == null ? "" : message));
        // Oldest entries drop off first.
        while (history.size() > HISTORY_LIMIT) history.remove(0);
    }

    // --- wonders ---

    public Set<String> getWonders() { return wonders; }
    /**
     * All four lookups perform the same completed-wonder check.
     */
    public boolean hasWonder(String wonderId) { return wonders.contains(wonderId); }
    public boolean hasCompletedWonder(String wonderId) { return wonders.contains(wonderId); }
    public boolean hasBuiltWonder(String wonderId) { return wonders.contains(wonderId); }
    public boolean hasBuilding(String wonderId) { return wonders.contains(wonderId); }
    /**
     * Both return false when nothing changed: add when the id was already present, remove when it
     * was absent.
     */
    public boolean addWonder(String wonderId) { return wonders.add(wonderId); }
    public boolean removeWonder(String wonderId) { return wonders.remove(wonderId); }
    public WonderBuild getWonderBuild() { return wonderBuild; }
    /**
     * Passing null ends the build, and toTag then writes no wonderBuild key.
     */
    public void setWonderBuild(WonderBuild build) { this.wonderBuild = build; }

    // --- serialisation aliases ---

    public CompoundTag toNbt() { return toTag(); }
    /**
     * All three return a new compound built by toTag.
     */
    public CompoundTag serialize() { return toTag(); }
    public CompoundTag toTagString() { return toTag(); }

    /** A detached copy of this state. */
    public NationData snapshot() { return fromTag(toTag()); }
}
