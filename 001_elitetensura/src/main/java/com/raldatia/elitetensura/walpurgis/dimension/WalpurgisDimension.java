/*
 * Identifies the Walpurgis Hall dimension by its resource key and gives the block where players
 * arrive there. getLevel looks that level up on a running server, and isInDimension compares a
 * level's dimension key with it.
 */
package com.raldatia.elitetensura.walpurgis.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class WalpurgisDimension {

    private WalpurgisDimension() {}

    /** Key of the Walpurgis Hall dimension. */
    public static final ResourceKey<Level> HALL_KEY = ResourceKey.create(
            Registries.DIMENSION,
            ResourceLocation.fromNamespaceAndPath("elitetensura", "walpurgis_hall")
    );


    public static final int SPAWN_X = 0;
    public static final int SPAWN_Y = 65;
    public static final int SPAWN_Z = 0;

    public static ServerLevel getLevel(MinecraftServer server) {
        // Returns null when the server has no level under this key, and the callers check for
        // that.
        return server.getLevel(HALL_KEY);
    }

    public static boolean isInDimension(Level level) {
        return level.dimension().equals(HALL_KEY);
    }
}
