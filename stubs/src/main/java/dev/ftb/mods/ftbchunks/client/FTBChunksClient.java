// Stand-in for FTB Chunks' client: minimap updates and drawing do nothing.
package dev.ftb.mods.ftbchunks.client;

import dev.ftb.mods.ftbchunks.FTBChunksWorldConfig;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;

public class FTBChunksClient {
    public static final FTBChunksClient INSTANCE = new FTBChunksClient();

    public void scheduleMinimapUpdate() {
    }

    /** Draws the minimap when the world config shows it to the player (drawing does nothing here). */
    public void renderHud(GuiGraphics graphics, DeltaTracker delta) {
        Player player = Minecraft.getInstance().player;
        if (player == null || !FTBChunksWorldConfig.shouldShowMinimap(player)) return;
        // The minimap itself draws nothing in the stand-in.
    }
}
