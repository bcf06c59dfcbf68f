// Stand-in for FTB Chunks' client: minimap updates do nothing.
package dev.ftb.mods.ftbchunks.client;

public class FTBChunksClient {
    public static final FTBChunksClient INSTANCE = new FTBChunksClient();

    public void scheduleMinimapUpdate() {
    }
}
