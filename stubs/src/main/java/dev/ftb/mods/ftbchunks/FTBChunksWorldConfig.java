// Stand-in for FTB Chunks' world config: minimap permission (always shown here).
package dev.ftb.mods.ftbchunks;

import net.minecraft.world.entity.player.Player;

public final class FTBChunksWorldConfig {
    private FTBChunksWorldConfig() {
    }

    public static boolean shouldShowMinimap(Player player) {
        return true;
    }
}
