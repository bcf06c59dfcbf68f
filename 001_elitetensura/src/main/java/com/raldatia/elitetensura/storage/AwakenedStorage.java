package com.raldatia.elitetensura.storage;

import com.raldatia.elitetensura.utils.Refs;

import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Awakened players (True Demon Lords and True Heroes) with their name and max EP, for the awakened
 * leaderboard. Cleared for a player by any reset scroll.
 */
public class AwakenedStorage extends PerPlayerSavedData<AwakenedStorage.AwakenedEntry> {
    private static final String DATA_NAME = "elitetensura_awakened";
    private static final String PLAYERS_KEY = "Players";

    public record AwakenedEntry(String name, double ep) {
        CompoundTag toTag() {
            CompoundTag tag = new CompoundTag();
            tag.putString("Name", name);
            tag.putDouble("EP", ep);
            return tag;
        }

        static AwakenedEntry fromTag(CompoundTag tag) {
            return new AwakenedEntry(tag.getString("Name"), tag.getDouble("EP"));
        }
    }

    private final Map<UUID, AwakenedEntry> awakened = getEntries();

    public AwakenedStorage() {
        super(PLAYERS_KEY, () -> new AwakenedEntry("", 0), AwakenedEntry::toTag, AwakenedEntry::fromTag);
    }

    public static AwakenedStorage get(MinecraftServer server) {
        return OverworldSavedData.computeDataFromSuppliers(server, DATA_NAME, AwakenedStorage::new, AwakenedStorage::load);
    }

    public static AwakenedStorage load(CompoundTag tag, HolderLookup.Provider registries) {
        AwakenedStorage storage = new AwakenedStorage();
        storage.load(tag);
        return storage;
    }

    /** Stores (or overwrites) the awakening with the max EP the player had at that moment. */
    public void recordAwakening(UUID uuid, String name, double ep) {
        this.awakened.put(uuid, new AwakenedEntry(name, ep));
        this.setDirty();
    }

    /**
     * Catches awakenings made while the storage did not yet exist, and keeps the stored name in
     * step with the login name.
     */
    public void onLogin(ServerPlayer player) {
        if (isAwakened(player.getUUID()) || Refs.isDemonLord(player) || Refs.isTrueHero(player)) {
            onPeriodicUpdate(player);
        }
    }

    /** Refreshes name and EP of an already awakened player; others are left out. */
    public void onPeriodicUpdate(ServerPlayer player) {
        AwakenedEntry old = this.awakened.get(player.getUUID());
        if (old == null && !Refs.isDemonLord(player) && !Refs.isTrueHero(player)) return;
        AwakenedEntry now = new AwakenedEntry(player.getName().getString(), EnergyHelper.getMaxEP(player));
        if (!now.equals(old)) {
            this.awakened.put(player.getUUID(), now);
            this.setDirty();
        }
    }

    public void remove(UUID uuid) {
        if (this.awakened.remove(uuid) != null) this.setDirty();
    }

    public boolean isAwakened(UUID uuid) {
        return this.awakened.containsKey(uuid);
    }

    @Nullable
    public AwakenedEntry getEntry(UUID uuid) {
        return this.awakened.get(uuid);
    }

    public int getCount() {
        return this.awakened.size();
    }
}
