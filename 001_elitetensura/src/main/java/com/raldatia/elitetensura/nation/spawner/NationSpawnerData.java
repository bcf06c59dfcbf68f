/*
 * Keeps a saved map from spawner block positions, each with its dimension, to the owning team's
 * UUID. The map is obtained once per server through OverworldSavedData. addSpawner and
 * removeSpawner mark the data dirty so changes get written. findNearestSpawner returns the team of
 * the closest matching spawner near a player and prunes entries whose block is no longer a
 * spawner. save and fromTag round-trip the map through an NBT list of dim, x, y, z and team
 * entries.
 */
package com.raldatia.elitetensura.nation.spawner;

import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.storage.OverworldSavedData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;

public class NationSpawnerData extends SavedData {

    public static final String dataName = "elitetensura_nation_spawners";
    /**
     * Holds one team per position, so adding at an occupied position replaces the earlier owner.
     */
    private final Map<GlobalPos, UUID> spawnerPositions = new HashMap<>();

    public static NationSpawnerData get(MinecraftServer server) {
        return OverworldSavedData.computeDataFromSuppliers(server, dataName, NationSpawnerData::new, NationSpawnerData::fromTag);
    }

    public static NationSpawnerData get(ServerLevel level) {
        return get(level.getServer());
    }

    public void addSpawner(GlobalPos pos, UUID teamId) {
        spawnerPositions.put(pos, teamId);
        setDirty();
    }

    public void removeSpawner(GlobalPos pos) {
        // Marks the data dirty only when an entry was actually removed.
        if (spawnerPositions.remove(pos) != null) {
            setDirty();
        }
    }

    public UUID findNearestSpawner(ServerLevel level, BlockPos playerPos) {
        // A negative config value becomes 0, so only a spawner at the player's exact block could
        // match.
        int radius = Math.max(0, ETNationConfig.settings().playerSpawnerSearchRadius);
        ResourceKey<Level> dimension = level.dimension();

        UUID nearestTeam = null;
        double nearestDist = Double.MAX_VALUE;

        Iterator<Map.Entry<GlobalPos, UUID>> it = spawnerPositions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<GlobalPos, UUID> entry = it.next();
            GlobalPos globalPos = entry.getKey();

            if (!globalPos.dimension().equals(dimension)) continue;

            BlockPos pos = globalPos.pos();

            // A cheap per-axis box test runs before the loaded-chunk check and the block lookup.
            if (Math.abs(pos.getX() - playerPos.getX()) > radius) continue;
            if (Math.abs(pos.getY() - playerPos.getY()) > radius) continue;
            if (Math.abs(pos.getZ() - playerPos.getZ()) > radius) continue;

            // Entries in unloaded chunks are skipped without validation, so they survive until
            // they are checked while loaded.
            if (!level.hasChunkAt(pos)) continue;

            // Validate that a spawner block still exists at this position
            if (!level.getBlockState(pos).is(Blocks.SPAWNER)) {
                // Removal goes through the iterator so the map can shrink during this loop without
                // a ConcurrentModificationException.
                it.remove();
                setDirty();
                continue;
            }

            double dist = pos.distSqr(playerPos);
            // The box test lets corners through, and this check makes the search spherical. For
            // example, with radius 16 and an offset of (10,10,10), each axis passes but distSqr is
            // 300, which exceeds 256, so the spawner is skipped. On equal distances, the entry met
            // first in map order is kept.
            if (dist <= (double) radius * radius && dist < nearestDist) {
                nearestDist = dist;
                nearestTeam = entry.getValue();
            }
        }

        return nearestTeam;
    }

    @Nonnull
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider pRegistries) {
        ListTag list = new ListTag();
        spawnerPositions.forEach((pos, teamId) -> {
            CompoundTag entry = new CompoundTag();
            // The dimension is stored as its resource location string, which fromTag parses back
            // into a dimension key.
            entry.putString("dim", pos.dimension().location().toString());
            entry.putInt("x", pos.pos().getX());
            entry.putInt("y", pos.pos().getY());
            entry.putInt("z", pos.pos().getZ());
            entry.putUUID("team", teamId);
            list.add(entry);
        });
        tag.put("spawners", list);
        return tag;
    }

    public static NationSpawnerData fromTag(CompoundTag tag, HolderLookup.Provider pRegistries) {
        NationSpawnerData data = new NationSpawnerData();
        // Type 10 is the compound tag id, and getList returns an empty list unless the stored list
        // holds compounds.
        ListTag list = tag.getList("spawners", 10);
        for (Tag t : list) {
            CompoundTag entry = (CompoundTag) t;
            ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION,
                    ResourceLocation.parse(entry.getString("dim")));
            GlobalPos pos = GlobalPos.of(dim, new BlockPos(entry.getInt("x"), entry.getInt("y"), entry.getInt("z")));
            data.spawnerPositions.put(pos, entry.getUUID("team"));
        }
        return data;
    }

}
