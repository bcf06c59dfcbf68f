package com.raldatia.elitetensura.voice.milestone;

import com.raldatia.elitetensura.storage.OverworldSavedData;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persists which {@link VoiceMilestone}s each player has already achieved.
 *
 * <p>Stored as a flat {@code List<CompoundTag>} so the save format is readable:
 * each entry holds a {@code "UUID"} string and a {@code "Milestones"} string list.
 *
 * <p>Access via {@link #get(MinecraftServer)}.
 */
public class VoiceMilestoneStorage extends SavedData {

    private static final String dataName = "elitetensura_voice_milestones";
    private static final String entriesKey = "Entries";
    private static final String uuidKey = "UUID";
    private static final String milestonesKey = "Milestones";

    /**
     * Per-player sets are LinkedHashSets, so milestone order in the save follows achievement
     * order. Player order follows HashMap iteration and is not stable.
     */
    private final Map<UUID, Set<String>> milestonesByPlayer = new HashMap<>();

    // ------------------------------------------------------------------
    // SavedData factory
    // ------------------------------------------------------------------

    public static VoiceMilestoneStorage create() {
        return new VoiceMilestoneStorage();
    }

    public static VoiceMilestoneStorage fromTag(CompoundTag tag, HolderLookup.Provider provider) {
        VoiceMilestoneStorage storage = new VoiceMilestoneStorage();
        // getList returns an empty list when the key is absent or holds another type, so a fresh
        // or foreign tag loads as empty storage.
        ListTag entries = tag.getList(entriesKey, Tag.TAG_COMPOUND);
        for (Tag element : entries) {
            if (!(element instanceof CompoundTag playerTag)) continue;
            try {
                // A missing or malformed UUID makes fromString throw IllegalArgumentException.
                // That entry is dropped and disappears from the file on the next save.
                UUID uuid = UUID.fromString(playerTag.getString(uuidKey));
                Set<String> ids = new LinkedHashSet<>();
                for (Tag id : playerTag.getList(milestonesKey, Tag.TAG_STRING)) {
                    ids.add(id.getAsString());
                }
                // If two entries share a UUID, the later one replaces the earlier; they are not
                // merged.
                storage.milestonesByPlayer.put(uuid, ids);
            } catch (IllegalArgumentException ignored) {
                // Malformed UUID — skip this entry.
            }
        }
        return storage;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag entries = new ListTag();
        for (Map.Entry<UUID, Set<String>> entry : milestonesByPlayer.entrySet()) {
            CompoundTag playerTag = new CompoundTag();
            playerTag.putString(uuidKey, entry.getKey().toString());
            ListTag milestones = new ListTag();
            for (String id : entry.getValue()) {
                milestones.add(StringTag.valueOf(id));
            }
            playerTag.put(milestonesKey, milestones);
            entries.add(playerTag);
        }
        tag.put(entriesKey, entries);
        return tag;
    }

    /**
     * The null third argument means no data-fixer type is applied when loading.
     */
    public static final Factory<VoiceMilestoneStorage> FACTORY = new Factory<>(
            VoiceMilestoneStorage::create,
            VoiceMilestoneStorage::fromTag,
            null
    );

    /**
     * Returns the persistent storage for the given server.
     *
     * @param server the active server
     * @return the shared storage instance
     */
    public static VoiceMilestoneStorage get(MinecraftServer server) {
        return OverworldSavedData.computeData(server, FACTORY, dataName);
    }

    // ------------------------------------------------------------------
    // Accessors
    // ------------------------------------------------------------------

    /**
     * Returns {@code true} if the player has already received this milestone.
     *
     * @param playerUUID  the player's unique ID
     * @param milestoneId the milestone identifier (from {@link VoiceMilestone#id()})
     * @return {@code true} if already achieved
     */
    public boolean hasMilestone(UUID playerUUID, String milestoneId) {
        Set<String> set = milestonesByPlayer.get(playerUUID);
        return set != null && set.contains(milestoneId);
    }

    /**
     * Records that the player has achieved this milestone.
     *
     * @param playerUUID  the player's unique ID
     * @param milestoneId the milestone identifier
     */
    public void addMilestone(UUID playerUUID, String milestoneId) {
        // setDirty() is called even when the ID was already present, which only causes an extra
        // save.
        milestonesByPlayer.computeIfAbsent(playerUUID, k -> new LinkedHashSet<>()).add(milestoneId);
        setDirty();
    }

    /**
     * Removes all milestone records for the given player, allowing them to receive
     * all milestones from scratch.
     *
     * @param playerUUID the player's unique ID
     * @return the number of milestone records cleared (0 if the player had none)
     */
    public int removePlayer(UUID playerUUID) {
        Set<String> removed = milestonesByPlayer.remove(playerUUID);
        // Only marks the data dirty if the player actually had a record, so clearing an unknown
        // player triggers no save.
        if (removed != null) setDirty();
        return removed != null ? removed.size() : 0;
    }

    /**
     * Removes a single milestone record for the given player.
     *
     * @param playerUUID  the player's unique ID
     * @param milestoneId the milestone identifier to clear
     * @return {@code true} if the milestone was present and has been removed
     */
    public boolean removeMilestone(UUID playerUUID, String milestoneId) {
        Set<String> set = milestonesByPlayer.get(playerUUID);
        if (set == null) return false;
        // Removing the last ID leaves an empty set in the map. It is saved as an entry with an
        // empty list.
        boolean changed = set.remove(milestoneId);
        if (changed) setDirty();
        return changed;
    }
}
