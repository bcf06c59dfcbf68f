package com.raldatia.elitetensura.storage;

import com.raldatia.elitetensura.title.network.TitleSyncHelper;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Counts each player's full resets (reset leaderboard; extra title slots per resets_per_slot).
 */
public class ResetCountStorage extends PerPlayerSavedData<ResetCountStorage.ResetEntry> {
    private static final String DATA_NAME = "elitetensura_resets";
    private static final String PLAYERS_KEY = "Players";

    public record ResetEntry(String name, int resets) {
        CompoundTag toTag() {
            CompoundTag tag = new CompoundTag();
            tag.putString("Name", name);
            tag.putInt("Resets", resets);
            return tag;
        }

        static ResetEntry fromTag(CompoundTag tag) {
            return new ResetEntry(tag.getString("Name"), tag.getInt("Resets"));
        }
    }

    private final Map<UUID, ResetEntry> resets = getEntries();

    public ResetCountStorage() {
        super(PLAYERS_KEY, () -> new ResetEntry("", 0), ResetEntry::toTag, ResetEntry::fromTag);
    }

    public static ResetCountStorage get(MinecraftServer server) {
        return OverworldSavedData.computeDataFromSuppliers(server, DATA_NAME, ResetCountStorage::new, ResetCountStorage::load);
    }

    public static ResetCountStorage load(CompoundTag tag, HolderLookup.Provider registries) {
        ResetCountStorage storage = new ResetCountStorage();
        storage.load(tag);
        return storage;
    }

    /** The reset count of an online player; 0 when the player has no server. */
    public static int getResetCount(ServerPlayer player) {
        MinecraftServer server = player.getServer();
        return server == null ? 0 : get(server).getResetCount(player.getUUID());
    }

    public int getResetCount(UUID uuid) {
        ResetEntry entry = this.resets.get(uuid);
        return entry == null ? 0 : entry.resets();
    }

    /** Counts one more full reset for the player. */
    public void reset(ServerPlayer player) {
        setResetCount(player, getResetCount(player.getUUID()) + 1);
    }

    public void setResetCount(ServerPlayer player, int count) {
        this.resets.put(player.getUUID(), new ResetEntry(player.getName().getString(), count));
        this.setDirty();
        syncPlayer(player);
    }

    /** Keeps the stored name in step with the login name. */
    public void refreshPlayer(ServerPlayer player) {
        ResetEntry entry = this.resets.get(player.getUUID());
        String name = player.getName().getString();
        if (entry != null && !entry.name().equals(name)) {
            this.resets.put(player.getUUID(), new ResetEntry(name, entry.resets()));
            this.setDirty();
        }
    }

    /** The title slot limit follows the reset count, so the client's title data is re-sent. */
    public void syncPlayer(ServerPlayer player) {
        TitleSyncHelper.sendTitleData(player);
    }

    public void remove(UUID uuid) {
        if (this.resets.remove(uuid) != null) this.setDirty();
    }
}
