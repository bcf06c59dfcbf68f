package com.raldatia.elitetensura.walpurgis.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Per-player Walpurgis state kept in the player's persistent data: where the player stood before
 * entering the banquet hall, so leaving it returns them there.
 */
public final class WalpurgisPlayerData {

    private static final String key = "elitetensura_walpurgis_return";

    private WalpurgisPlayerData() {}

    /** Remembers the player's current dimension, position and facing. */
    public static void saveReturnPosition(ServerPlayer player) {
        CompoundTag tag = new CompoundTag();
        tag.putString("dim", player.level().dimension().location().toString());
        tag.putDouble("x", player.getX());
        tag.putDouble("y", player.getY());
        tag.putDouble("z", player.getZ());
        tag.putFloat("yaw", player.getYRot());
        tag.putFloat("pitch", player.getXRot());
        player.getPersistentData().put(key, tag);
    }

    /**
     * Sends the player back to the saved position and forgets it. Without a saved position, or
     * when its dimension is gone, the player goes to the overworld spawn.
     */
    public static void returnToSavedPosition(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        ServerLevel target = null;
        if (data.contains(key)) {
            CompoundTag tag = data.getCompound(key);
            ResourceLocation dim = ResourceLocation.tryParse(tag.getString("dim"));
            if (dim != null) {
                target = player.server.getLevel(ResourceKey.create(Registries.DIMENSION, dim));
            }
            if (target != null) {
                player.teleportTo(target, tag.getDouble("x"), tag.getDouble("y"), tag.getDouble("z"),
                        tag.getFloat("yaw"), tag.getFloat("pitch"));
            }
        }
        if (target == null) {
            ServerLevel overworld = player.server.overworld();
            var spawn = overworld.getSharedSpawnPos();
            player.teleportTo(overworld, spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0f, 0f);
        }
        data.remove(key);
    }

    /** Ends the player's session state: returns them from the hall if still inside. */
    public static void reset(ServerPlayer player) {
        if (WalpurgisDimension.isInDimension(player.level())) {
            returnToSavedPosition(player);
        } else {
            player.getPersistentData().remove(key);
        }
    }
}
