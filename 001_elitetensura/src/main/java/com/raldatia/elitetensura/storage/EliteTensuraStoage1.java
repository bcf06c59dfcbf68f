package com.raldatia.elitetensura.storage;

import com.raldatia.elitetensura.utils.Refs;

import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Awakened players (True Demon Lords and True Heroes) with their name and max EP, for the awakened
 * leaderboard. Cleared for a player by any reset scroll.
 */
public class EliteTensuraStoage1 extends SavedData {
    private static final String DATA_NAME = "elitetensura_awakened";
    private static final String PLAYERS_KEY = "Players";

    public record AwakenedEntry(String name, double ep) {}

    private final Map<UUID, AwakenedEntry> awakened = new HashMap<>();

    public static EliteTensuraStoage1 get(MinecraftServer server) {
        return OverworldSavedData.computeDataFromSuppliers(server, DATA_NAME, EliteTensuraStoage1::new, EliteTensuraStoage1::load);
    }

    public static EliteTensuraStoage1 load(CompoundTag tag, HolderLookup.Provider registries) {
        EliteTensuraStoage1 storage = new EliteTensuraStoage1();
        for (Tag entry : tag.getList(PLAYERS_KEY, Tag.TAG_COMPOUND)) {
            if (entry instanceof CompoundTag player && player.hasUUID("UUID")) {
                storage.awakened.put(player.getUUID("UUID"), new AwakenedEntry(player.getString("Name"), player.getDouble("EP")));
            }
        }
        return storage;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        this.awakened.forEach((uuid, entry) -> {
            CompoundTag player = new CompoundTag();
            player.putUUID("UUID", uuid);
            player.putString("Name", entry.name());
            player.putDouble("EP", entry.ep());
            list.add(player);
        });
        tag.put(PLAYERS_KEY, list);
        return tag;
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

    public Map<UUID, AwakenedEntry> getAll() {
        return Collections.unmodifiableMap(this.awakened);
    }
}
