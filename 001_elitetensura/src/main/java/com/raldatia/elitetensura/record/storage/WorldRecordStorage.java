package com.raldatia.elitetensura.record.storage;

import com.raldatia.elitetensura.storage.OverworldSavedData;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-wide world-first claims: for each world-first record, the first player who earned it.
 * A claim is permanent; revoking the record from the player leaves it in place.
 */
public class WorldRecordStorage extends SavedData {

    private static final String saveName = "elitetensura_world_records";

    /** The holder of a world-first record and when it was claimed (epoch millis). */
    public record Claim(UUID playerId, String playerName, long claimedAt) {}

    /** record id -> claim, in claim order. */
    private final Map<String, Claim> claims = new LinkedHashMap<>();

    public static final SavedData.Factory<WorldRecordStorage> FACTORY =
            new SavedData.Factory<>(WorldRecordStorage::new, WorldRecordStorage::load, null);

    public static WorldRecordStorage get(MinecraftServer server) {
        return OverworldSavedData.computeData(server, FACTORY, saveName);
    }

    /**
     * Claims the record for the player if nobody holds it yet.
     *
     * @return true when this call made the claim
     */
    public boolean claim(String recordId, UUID playerId, String playerName) {
        if (claims.containsKey(recordId)) return false;
        claims.put(recordId, new Claim(playerId, playerName, System.currentTimeMillis()));
        setDirty();
        return true;
    }

    public boolean isClaimed(String recordId) { return claims.containsKey(recordId); }

    @Nullable
    public Claim getClaim(String recordId) { return claims.get(recordId); }

    public Map<String, Claim> getClaims() { return Collections.unmodifiableMap(claims); }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Map.Entry<String, Claim> e : claims.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.putString("Id", e.getKey());
            c.putUUID("Player", e.getValue().playerId());
            c.putString("Name", e.getValue().playerName());
            c.putLong("At", e.getValue().claimedAt());
            list.add(c);
        }
        tag.put("Claims", list);
        return tag;
    }

    public static WorldRecordStorage load(CompoundTag tag, HolderLookup.Provider registries) {
        WorldRecordStorage storage = new WorldRecordStorage();
        for (Tag t : tag.getList("Claims", Tag.TAG_COMPOUND)) {
            if (t instanceof CompoundTag c && c.hasUUID("Player")) {
                storage.claims.put(c.getString("Id"),
                        new Claim(c.getUUID("Player"), c.getString("Name"), c.getLong("At")));
            }
        }
        return storage;
    }
}
