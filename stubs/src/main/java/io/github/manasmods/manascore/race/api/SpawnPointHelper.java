// Stand-in for ManasCore's SpawnPointHelper: moves a player to a position in another dimension.
package io.github.manasmods.manascore.race.api;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class SpawnPointHelper {
    private SpawnPointHelper() {
    }

    public static void teleportToAcrossDimensions(ServerPlayer player, ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        player.teleportTo(level, x, y, z, yaw, pitch);
    }
}
