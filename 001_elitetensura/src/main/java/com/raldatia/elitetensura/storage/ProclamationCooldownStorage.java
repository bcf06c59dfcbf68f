/*
 * Keeps the time of each player's last proclamation, keyed by UUID, and saves it in overworld
 * storage. Callers read it with getCooldown or hasCooldown and record a new use with setCooldown.
 */
package com.raldatia.elitetensura.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Tracks the last proclamation timestamp of each player. Kept in the server's overworld data storage.
 */
public class ProclamationCooldownStorage extends SavedData {
    public static final String DATA_NAME = "elitetensura_proclamation_cooldowns";

    private final Map<UUID, Long> cooldowns = new HashMap<>();

    /**
     * Returns the instance held in overworld storage, loading it on first use or starting empty.
     */
    public static ProclamationCooldownStorage get(MinecraftServer server) {
        return OverworldSavedData.computeDataFromSuppliers(
                server,
                DATA_NAME,
                ProclamationCooldownStorage::new,
                ProclamationCooldownStorage::load
        );
    }

    /** The stored timestamp of the player's last proclamation, or 0 when none is stored. */
    public long getCooldown(UUID player) {
        return this.cooldowns.getOrDefault(player, 0L);
    }

    public boolean hasCooldown(UUID player) {
        // Tells an absent player apart from one whose stored time is 0, which getCooldown alone
        // cannot.
        return this.cooldowns.containsKey(player);
    }

    public void setCooldown(UUID player, long lastUseEpochMillis) {
        // Replaces any earlier time for the player; the value is stored as given, with no check
        // against the current time.
        this.cooldowns.put(player, lastUseEpochMillis);
        this.setDirty();
    }

    /**
     * UUIDs are written with putUUID, NBT's own UUID form rather than text, and load reads them
     * back the same way.
     */
    @Override
    @Nonnull
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag stampsTag = new ListTag();
        for (Map.Entry<UUID, Long> entry : this.cooldowns.entrySet()) {
            CompoundTag stampTag = new CompoundTag();
            stampTag.putUUID("player", entry.getKey());
            stampTag.putLong("at", entry.getValue());
            stampsTag.add(stampTag);
        }

        tag.put("stamps", stampsTag);
        return tag;
    }

    public static ProclamationCooldownStorage load(CompoundTag tag, HolderLookup.Provider registries) {
        ProclamationCooldownStorage data = new ProclamationCooldownStorage();
        for (Tag stampTagRaw : tag.getList("stamps", Tag.TAG_COMPOUND)) {
            // Entries without a UUID under "player" are skipped; a missing "at" value loads as 0.
            if (stampTagRaw instanceof CompoundTag stampTag && stampTag.hasUUID("player")) {
                data.cooldowns.put(stampTag.getUUID("player"), stampTag.getLong("at"));
            }
        }

        return data;
    }
}
